/*
 * Encrypts and decrypts files with AES, and every method here that runs a cipher keys it with
 * EducompKeyGenerator.getEncryptionDecrytionKey(), fetched anew on each call. getData and
 * encryptFile build their Cipher from ALGO_CODE and return the result in memory. Both decryptVideo
 * overloads ask for plain "AES" instead and write the plaintext to a new temp file whose path they
 * return. Decryption streams the file through a CipherOutputStream via doCopy, which closes both
 * ends, so the cipher's last block is only written once doCopy returns.
 */
package com.evvalor.educomp.fliplearnctssal.security.modes;

import com.evvalor.educomp.smartclasspro.ctssal.security.EducompKeyGenerator;
import com.evvalor.educomp.smartclasspro.ctssal.security.modes.InterfaceChiperMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

class ChiperModeAES implements InterfaceChiperMode {
    /**
     * Transformation used by getData and encryptFile: AES in OFB mode with PKCS5 padding; the
     * decryptVideo overloads do not read it.
     */
    private String ALGO_CODE = "AES/OFB/PKCS5PADDING";

    /**
     * Copies everything from the input stream to the output stream, then flushes and closes both.
     *
     * @throws java.io.IOException
     */
    public static void doCopy(InputStream is, OutputStream os)
            throws IOException {
        // Reads at most 64 bytes per pass and writes only the numBytes actually read, so a short
        // final read of, say, 10 bytes writes just those 10.
        byte[] bytes = new byte[64];
        while (true) {
            int numBytes = is.read(bytes);
            // read returns -1 only at end of stream, which is the loop's single exit.
            if (numBytes == -1)
                break;
            os.write(bytes, 0, numBytes);
        }
        // When os is a CipherOutputStream, close runs the cipher's final step and writes the last
        // block with its padding, so the output is complete only after this point.
        os.flush();
        os.close();
        // The input is closed too, so callers hand over both streams and must not use either after
        // doCopy.
        is.close();
    }

    /**
     * Reads the whole file, decrypts it in memory with ALGO_CODE and returns the plaintext; a
     * missing path fails with FileNotFoundException before any cipher is created.
     */
    @Override
    public byte[] getData(String filePath) throws FileNotFoundException, NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException {
        File file = new File(filePath);
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Cipher cipher = Cipher.getInstance(ALGO_CODE);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(EducompKeyGenerator.getEncryptionDecrytionKey(), "AES"));
        // toByteArray must come after doCopy, because only the close inside doCopy pushes the
        // cipher's last output into byteArrayOutputStream.
        doCopy(fis, new CipherOutputStream(byteArrayOutputStream, cipher));
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * Decrypts filePath into a fresh file in the default temp directory and returns its absolute
     * path; nothing here deletes that file, so the caller owns it.
     */
    @Override
    public String decryptVideo(String filePath) throws InvalidKeyException, IOException, NoSuchAlgorithmException, NoSuchPaddingException {
        //taking cipher instance
        Cipher cipher = Cipher.getInstance("AES");
        //Reading key
        SecretKeySpec secretKeySpec = new SecretKeySpec(EducompKeyGenerator.getEncryptionDecrytionKey(), "AES");
        //creating temp file
        String temp = File.createTempFile("abc", "xyz").getAbsolutePath();
        //taking the main file for decryption
        File file = new File(filePath);
        //establishing inputstream with the main file
        FileInputStream fis = new FileInputStream(file);
        //Initilaizing Cipher
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        //taking outputsream for the temp file
        FileOutputStream fos = new FileOutputStream(temp, false);
        //decryption start
        doCopy(fis, new CipherOutputStream(fos, cipher));
        //closing the outputstream
        fos.close();
        //returning the path of the decrypted file
        return temp;
    }

    /**
     * Runs the same steps as decryptVideo(String), creating a new temp file on every call, so two
     * calls on one file leave two decrypted copies.
     */
    public String decryptVideo(String filePath, Boolean askPermissionFlag) throws InvalidKeyException, IOException, NoSuchAlgorithmException, NoSuchPaddingException {
        //taking cipher instance
        Cipher cipher = Cipher.getInstance("AES");
        //Reading key
        SecretKeySpec secretKeySpec = new SecretKeySpec(EducompKeyGenerator.getEncryptionDecrytionKey(), "AES");
        //creating temp file
        String temp = File.createTempFile("abc", "xyz").getAbsolutePath();
        //taking the main file for decryption
        File file = new File(filePath);
        //establishing inputstream with the main file
        FileInputStream fis = new FileInputStream(file);
        //Initilaizing Cipher
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        //taking outputsream for the temp file
        FileOutputStream fos = new FileOutputStream(temp, false);
        //decryption start
        doCopy(fis, new CipherOutputStream(fos, cipher));
        //closing the outputstream
        fos.close();
        //returning the path of the decrypted file
        return temp;
    }

    @Override
    public void initKey(byte[] key) {

    }

    @Override
    public byte[] decryptData(byte[] data) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {


        return null;
    }

    @Override
    public byte[] decryptData(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return null;
    }

    @Override
    public byte[] encryptData(byte[] data) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return null;
    }


    @Override
    public byte[] encryptData(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return null;
    }


    /**
     * Encrypts a whole file in memory with ALGO_CODE and returns the ciphertext without writing it
     * anywhere.
     */
    @Override

    public byte[] encryptFile(String filePath) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException {
        File file = new File(filePath);
        FileInputStream fis = new FileInputStream(file);
        Cipher cipher = Cipher.getInstance(ALGO_CODE);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(EducompKeyGenerator.getEncryptionDecrytionKey(), "AES"));
        byte[] encryptedData = new byte[fis.available()];
        fis.read(encryptedData);
        // doFinal encrypts and pads in one step; PKCS5 padding rounds the length up to the next
        // multiple of 16 and adds a full block when already aligned, so 20 bytes give 32 and 16
        // give 32.
        byte[] encrypted = cipher.doFinal(encryptedData);
        fis.close();
        return encrypted;


    }

    @Override
    public byte[] encryptFile(String filePath, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException {
        return null;
    }

    @Override
    public byte[] getData(String filePath, byte[] key) throws FileNotFoundException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException {
        return null;
    }
}
