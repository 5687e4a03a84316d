/*
 * Encrypts and decrypts whole files and byte arrays with DES in CBC mode with PKCS5 padding, using
 * the key bytes both as the DES key and as the IV. Each encryption builds a local Cipher.
 * Decryption first calls initKey, which replaces the shared desCipher, then calls doFinal on it,
 * so initKey must run before desCipher is used. File methods read the entire file with one read of
 * available() bytes. The decrypt-to-file helpers write plaintext under external storage /temp/ts
 * and return the path. One-argument forms take the key from EducompKeyGenerator.
 */
package com.evvalor.educomp.smartclasspro.ctssal.security.modes;

import android.os.Environment;

import com.evvalor.educomp.smartclasspro.ctssal.security.EducompKeyGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ChiperModeDES implements InterfaceChiperMode {
    /**
     * Decrypting cipher set by initKey; it is null until the first initKey call.
     */
    private Cipher desCipher;

    /**
     * PKCS5 padding rounds the ciphertext up to the next multiple of 8, adding a full block when
     * the input is already a multiple: 100 bytes become 104, and 16384 become 16392.
     */
    private String ALGO_CODE = "DES/CBC/PKCS5Padding";

    public byte[] getData(String path)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException
    {
        return getData(path, EducompKeyGenerator.getEncryptionDecrytionKey());
    }

    /**
     * Same as getData, but uses the device key instead of the default key.
     */
    public byte[] getTabData(String path)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException
    {
        return getData(path, EducompKeyGenerator.getDeviceKey());
    }

    /**
     * Decrypts with the default key into a new temp file with prefix abc and returns its path; the
     * temp folder must already exist. Key-spec, parameter, block-size and padding errors are
     * wrapped in IOException, and the output stream is closed either way.
     */
    public String decryptVideo(String path) throws InvalidKeyException, IOException, NoSuchAlgorithmException, NoSuchPaddingException {
        String videofile = "";
        String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
        String tempFolder = externalStoragePath + "/temp/ts";
        File tempFile = File.createTempFile("abc", null, new File(tempFolder));
        videofile = tempFile.getAbsolutePath();
        FileOutputStream fileOutputStream = new FileOutputStream(videofile, false);
        try {
            fileOutputStream.write(getData(path));
        } catch (InvalidKeySpecException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            throw new IOException(e);
        } finally {
            fileOutputStream.close();
        }
        return videofile;
    }

    /**
     * Same steps and result as decryptVideo.
     */
    public String decryptFile(String path) throws InvalidKeyException, IOException, NoSuchAlgorithmException, NoSuchPaddingException {
        String videofile = "";
        String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
        String tempFolder = externalStoragePath + "/temp/ts";
        File tempFile = File.createTempFile("abc", null, new File(tempFolder));
        videofile = tempFile.getAbsolutePath();
        FileOutputStream fileOutputStream = new FileOutputStream(videofile, false);
        try {
            fileOutputStream.write(getData(path));
        } catch (InvalidKeySpecException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            throw new IOException(e);
        } finally {
            fileOutputStream.close();
        }
        return videofile;
    }

    /**
     * Writes to the fixed name abc.<extension> in the temp folder, overwriting what an earlier
     * call left there, and returns that path.
     */
    public String decryptFileDataForDefaultCase(String path,String extension) throws InvalidKeyException, IOException, NoSuchAlgorithmException, NoSuchPaddingException {
        String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
        String tempFolder = externalStoragePath + "/temp/ts";
        File tempFile = new File(tempFolder, "abc"+"."+extension);
        FileOutputStream fileOutputStream = new FileOutputStream(tempFile, false);
        try {
            fileOutputStream.write(getData(path));
        } catch (InvalidKeySpecException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            throw new IOException(e);
        } finally {
            fileOutputStream.close();
        }
        return tempFile.toString();
    }

    public byte[] encryptFile(String path)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException
    {
        return encryptFile(path, EducompKeyGenerator.getEncryptionDecrytionKey());
    }

    /**
     * Encrypts the whole file in one doFinal. DESKeySpec needs at least 8 key bytes and uses the
     * first 8, while the whole array is the IV, which DES in CBC mode takes as 8 bytes, so the key
     * is in practice exactly 8 bytes long.
     */
    public byte[] encryptFile(String path, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException {
        File file = new File(path);
        FileInputStream fileInputStream = new FileInputStream(file);
        int i = fileInputStream.available();
        Cipher cipher = Cipher.getInstance(ALGO_CODE);
        DESKeySpec dESKeySpec = new DESKeySpec(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(dESKeySpec);
        IvParameterSpec iv = new IvParameterSpec(key);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        byte bufferedEncrData[] = new byte[i];
        fileInputStream.read(bufferedEncrData);
        byte encrData[] = cipher.doFinal(bufferedEncrData);
        fileInputStream.close();
        return encrData;
    }

    /**
     * Builds its own Cipher, so desCipher is left untouched.
     */
    public byte[] getEncryptData(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance(ALGO_CODE);
        DESKeySpec dESKeySpec = new DESKeySpec(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(dESKeySpec);
        IvParameterSpec iv = new IvParameterSpec(key);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        byte encrData[] = cipher.doFinal(data);
        return encrData;
    }

    public byte[] encryptData(byte[] data)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        return getEncryptData(data, EducompKeyGenerator.getEncryptionDecrytionKey());
    }

    public byte[] encryptData(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        return getEncryptData(data, key);
    }

    /**
     * Re-initialising on every call means the key passed here replaces the one desCipher held, and
     * the instance keeps the last key used.
     */
    private byte[] getDecryptData(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        initKey(key);
        return desCipher.doFinal(data);
    }


    public byte[] decryptData(byte[] data)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        return getDecryptData(data, EducompKeyGenerator.getEncryptionDecrytionKey());
    }

    public byte[] decryptData(byte[] data, byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
    {
        return getDecryptData(data, key);
    }

    /**
     * Replaces desCipher with a new cipher in DECRYPT_MODE; the same key-length rules as
     * encryptFile apply.
     */
    public void initKey(byte[] key)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidKeyException, InvalidAlgorithmParameterException
    {
        desCipher = Cipher.getInstance(ALGO_CODE);
        DESKeySpec desKeySpec = new DESKeySpec(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(key);
        desCipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
    }

    /**
     * A file length that is not a multiple of 8 gives IllegalBlockSizeException, and a wrong key
     * or damaged data usually ends in BadPaddingException. The input is closed in finally even
     * when decryption fails.
     */
    public byte[] getData(String path, byte[] key) throws FileNotFoundException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, IOException, IllegalBlockSizeException, BadPaddingException {
        byte decrData[] = null;
        FileInputStream fileInputStream = new FileInputStream(path);
        try {
            int i = fileInputStream.available();
            initKey(key);
            byte bufferedDecrData[] = new byte[i];
            fileInputStream.read(bufferedDecrData);
            decrData = desCipher.doFinal(bufferedDecrData);
        } finally {
            fileInputStream.close();
        }
        return decrData;
    }
}
