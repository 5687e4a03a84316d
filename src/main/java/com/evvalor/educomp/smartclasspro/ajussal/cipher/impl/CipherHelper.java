/*
 * Wraps JCE Cipher creation and use so that checked crypto exceptions are logged under the
 * CipherHelper tag and rethrown as CipherException. getCipherObject must run first to produce an
 * initialised cipher. The other methods then either stream data through it with decryptContent and
 * close it with the no-argument decryptDoFinal, or process one buffer in a single doFinal. encrypt
 * and the decrypt methods call the same doFinal, so the mode given to getCipherObject decides
 * which operation actually happens.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher.impl;

import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.CipherException;

import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;

/**
 * Utility methods for content encryption / decryption.
 */

public class CipherHelper {

    private static final String CIPHER_HELPER_TAG = "CipherHelper";

    public static Cipher getCipherObject(String transformation, Key key, byte[] iv, int mode)
            throws CipherException {
        Cipher cipher = null;

        try {
            cipher = Cipher.getInstance(transformation);
            // A null iv selects init without parameters, as the ECB cipher in RKDecryptor needs.
            // CBC decryption callers must supply the IV, or init fails.
            if (iv == null) {
                cipher.init(mode, key);
            } else {
                cipher.init(mode, key, new IvParameterSpec(iv));
            }
        } catch (GeneralSecurityException gse) {
            // A missing algorithm or padding, an invalid key and a bad IV all arrive here as
            // GeneralSecurityException. CipherException keeps only the message, not the cause.
            Log.e(CIPHER_HELPER_TAG, gse.getMessage(), gse);
            throw new CipherException(gse.getMessage());
        }

        return cipher;
    }

    protected static byte[] encrypt(Cipher cipher, byte[] plainData)
            throws CipherException {
        try {
            return cipher.doFinal(plainData, 0, plainData.length);
        } catch (IllegalBlockSizeException e) {
            Log.e(CIPHER_HELPER_TAG, e.getMessage(), e);
            throw new CipherException(e.getMessage());
        } catch (BadPaddingException e) {
            Log.e(CIPHER_HELPER_TAG, e.getMessage(), e);
            throw new CipherException(e.getMessage());
        }
    }

    protected static byte[] decryptDoFinal(Cipher cipher, byte[] encryptedData, int offset, int length)
            throws CipherException {

        try {
            // On a decrypting AES cipher, an input length that is not a multiple of 16 (for
            // example 30 bytes) gives IllegalBlockSizeException. A wrong key or a corrupted last
            // block under PKCS5 usually gives BadPaddingException.
            return cipher.doFinal(encryptedData, offset, length);
        } catch (IllegalBlockSizeException e) {
            Log.e(CIPHER_HELPER_TAG, e.getMessage(), e);
            throw new CipherException(e.getMessage());
        } catch (BadPaddingException e) {
            Log.e(CIPHER_HELPER_TAG, e.getMessage(), e);
            throw new CipherException(e.getMessage());
        }
    }
    
    protected static byte[] decryptDoFinal(Cipher cipher)
    		throws CipherException {

    	try {
    		return cipher.doFinal();
        } catch (IllegalBlockSizeException e) {
            Log.e(CIPHER_HELPER_TAG, e.getMessage(), e);
            throw new CipherException(e.getMessage());
        } catch (BadPaddingException e) {
            Log.e(CIPHER_HELPER_TAG, e.getMessage(), e);
            throw new CipherException(e.getMessage());
        }
    }

    protected static byte[] decryptContent(Cipher cipher, byte[] encryptedData, int offset, int length)
            throws CipherException {

        // update returns only whole decrypted blocks and may return null while data is still
        // buffered. The padded tail comes out only in the no-argument decryptDoFinal. Unlike the
        // other methods, no exceptions are caught here.
        return cipher.update(encryptedData, offset, length);
    }
}
