/*
 * Turns an encrypted content key into a ready AES/CBC/PKCS5Padding decrypting cipher and exposes
 * it for streaming or one-shot decryption. The constructor first has ContentKeyCipher recover the
 * key through the SAM or software key provider. KeyBuilder then wraps the key, and CipherHelper
 * initialises the cipher with the Base16-decoded IV constant. Callers either feed chunks through
 * decryptContent and finish with the no-argument decryptDoFinal, or decrypt a whole buffer with
 * the three-argument decryptDoFinal. Every call shares the one cipher instance, so two streams
 * must not be interleaved on the same object.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher.impl;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.sam.keyprovider.KeyBuilder;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import javax.crypto.Cipher;

import org.simalliance.openmobileapi.SEService;

public class AESCipherProviderImpl extends AbstractCipherProvider {
    private static final String ALGO_TRANSFOMRATION = "AES/CBC/PKCS5Padding";
    private static final String INITIAL_VECTOR = "9788e8c40bcb4efc5af730ea9888f63a";

    /**
     * Stays in decrypt mode for the object's lifetime. After doFinal, a JCE Cipher returns to its
     * initialised state, so the next message reuses the same key and IV.
     */
    private Cipher cipher = null;

    public AESCipherProviderImpl(Context context, byte[] encryptedKey, SEService seService, byte[] dateBytes,
                                 boolean isSAMBased) throws SecurityException
    {
        // Decrypt key first
        ContentKeyCipher keyCipher = new ContentKeyCipher(context, seService, dateBytes, isSAMBased);
        // decryptKey throws CipherException when SecurityUtility.length of the key is zero, before
        // the key provider is ever called.
        byte[] decryptedKey = keyCipher.decryptKey(encryptedKey);

        // Build Cipher object
        KeyBuilder keyBuilder = new KeyBuilder();
        this.cipher = CipherHelper.getCipherObject(ALGO_TRANSFOMRATION, keyBuilder.buildKey(decryptedKey),
                SecurityUtility.decodeBase16(INITIAL_VECTOR), Cipher.DECRYPT_MODE);
    }

    public byte[] decryptContent(byte[] encryptedData, int offset, int length) throws SecurityException {
        return CipherHelper.decryptContent(cipher, encryptedData, offset, length);
    }
    
    public byte[] decryptDoFinal() throws SecurityException {
        return CipherHelper.decryptDoFinal(cipher);
    }

    public byte[] decryptDoFinal(byte[] encryptedData, int offset, int length) throws SecurityException {
    	
    	long startTime = System.currentTimeMillis();
    	
        byte[] dataBytes = CipherHelper.decryptDoFinal(cipher, encryptedData, offset, length);
        // Logs the elapsed milliseconds of the doFinal call. This line runs only on success,
        // because a failed doFinal throws first.
        Log.i("DATA_DECRYPTION-->", ""+(System.currentTimeMillis()-startTime));
        
        return dataBytes;
    }
}
