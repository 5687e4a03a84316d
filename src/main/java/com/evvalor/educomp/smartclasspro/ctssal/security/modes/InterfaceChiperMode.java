/*
 * Declares the operations of a cipher mode: encrypting and decrypting byte arrays, encrypting a
 * file to bytes, reading a file back as decoded bytes, and decrypting a file into a temp file
 * whose path is returned. getData, encryptFile, encryptData and decryptData each come in a form
 * with an explicit key and a one-argument form. In the two classes shown, the one-argument form
 * uses the default key from EducompKeyGenerator.
 */
package com.evvalor.educomp.smartclasspro.ctssal.security.modes;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract interface InterfaceChiperMode
{
    public abstract byte[] decryptData(byte[] data) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException;

    public abstract byte[] decryptData(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException;

    /**
     * Returns the path of the decoded output; ChiperModeCustom returns an empty string on some
     * crypto errors.
     */
    public abstract String decryptVideo(String path) throws InvalidKeyException, IOException, NoSuchAlgorithmException, NoSuchPaddingException;

    public abstract byte[] encryptData(byte[] data) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException;

    public abstract byte[] encryptData(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException;

    public abstract byte[] encryptFile(String path) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, FileNotFoundException, IOException, IllegalBlockSizeException, BadPaddingException;

    public abstract byte[] encryptFile(String path, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException;

    public abstract byte[] getData(String path) throws FileNotFoundException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException;

    public abstract byte[] getData(String path, byte[] key) throws FileNotFoundException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException;

    /**
     * ChiperModeDES uses this to prepare its decrypting cipher; ChiperModeCustom ignores it.
     */
    public abstract void initKey(byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidKeyException, InvalidAlgorithmParameterException;
}
