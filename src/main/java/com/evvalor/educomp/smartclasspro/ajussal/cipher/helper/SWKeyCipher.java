/*
 * Provides AES helpers for the SW key handlers and ciphers. Each helper builds a key from a byte
 * pin with KeyBuilder, pairs it with a transformation, and runs it through CipherHelper's encrypt
 * or decryptDoFinal. The block methods use CBC with PKCS5 padding and an IV given by the caller,
 * while the key methods use ECB without padding. The overloads that take a Cipher, together with
 * getCipherObject, let one initialised cipher be reused across many keys, as the migration flow
 * does.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher.helper;

import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.CipherHelper;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.CipherException;
import com.evvalor.educomp.smartclasspro.ajussal.sam.keyprovider.KeyBuilder;

import java.security.Key;

import javax.crypto.Cipher;

public class SWKeyCipher extends CipherHelper {

	private static final String LOG_TAG = "SWKeyCipher";

	private static final String INITIAL_VECTOR = "9788e8c40bcb4efc5af730ea9888f63a";
    /**
     * CBC with PKCS5 padding always pads the output up to the next multiple of 16 bytes, so 20
     * bytes of input give 32, and 16 bytes also give 32.
     */
    private static final String BLOCK_ALGO_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * ECB without padding needs input made of whole 16-byte blocks and keeps the output the same
     * length, so a 32-byte key stays 32 bytes.
     */
    private static final String KEY_ALGO_TRANSFORMATION = "AES/ECB/NoPadding";
	
    /**
	 * 
	 * @param input
	 * @param initialVector
	 * @param pin
	 * @return
	 * @throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException
	 */
	public byte[] decryptBlock(final byte[] input, final byte[] initialVector, final byte[] pin) throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
		
		// Create a cipher object to perform decrypt operation
		try {
			
			
		    final KeyBuilder builder = new KeyBuilder();
		    final Key key = builder.buildKey(pin);
            // For AES in CBC mode the IV must be 16 bytes and must match the IV used when the data
            // was encrypted.
            final Cipher cipher = getCipherObject(BLOCK_ALGO_TRANSFORMATION, key, initialVector, Cipher.DECRYPT_MODE);
			
			// Perform the decrypt operation
			final byte[] decryptedData = decryptDoFinal(cipher, input, 0, input.length);
			
			return decryptedData;
		} catch (CipherException e) {
		    
			Log.i(LOG_TAG, e.getMessage());
			// The failure is logged at info level and rethrown as a new CipherException that
			// carries the original as its cause.
			throw new CipherException(e.getMessage(),e);
		}
	}

    public byte[] encryptBlock(final byte[] input, final byte[] initialVector, final byte[] pin) throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {

        // Create a cipher object to perform encrypt operation
        try {

            final KeyBuilder builder = new KeyBuilder();
            final Key key = builder.buildKey(pin);
            // Decryption must use the same IV and pin as this call, or decryptBlock will not
            // recover the input.
            final Cipher cipher = getCipherObject(BLOCK_ALGO_TRANSFORMATION, key, initialVector, Cipher.ENCRYPT_MODE);

            // Perform the encrypt operation
            final byte[] encryptedData = encrypt(cipher, input);
            return encryptedData;
        } catch (CipherException e) {

            Log.i(LOG_TAG, e.getMessage());
            throw new CipherException(e.getMessage(),e);
        }
    }

	/**
	 * 
	 * @param input
	 * @param pin
	 * @return
	 * @throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException
	 */
	public byte[] decryptKey(final byte[] input, final byte[] pin) throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
		
		// Create a cipher object to perform decrypt operation
		try {
		    final KeyBuilder builder = new KeyBuilder();
		    final Key key = builder.buildKey(pin);
			// No IV is passed because ECB has none, so each 16-byte block is decrypted on its own.
			final Cipher cipher = getCipherObject(KEY_ALGO_TRANSFORMATION, key, null, Cipher.DECRYPT_MODE);
			
			// Perform the decrypt operation
			final byte[] decryptedData = decryptDoFinal(cipher, input, 0, input.length);
			return decryptedData;
		} catch (CipherException e) {
		    
			Log.i(LOG_TAG, e.getMessage());
			throw new CipherException(e.getMessage(),e);
		}
	}
	
	public byte[] encryptKey(final byte[] input, final byte[] pin) throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
		
		// Create a cipher object to perform encrypt operation
		try {

            final KeyBuilder builder = new KeyBuilder();
            final Key key = builder.buildKey(pin);
            final Cipher cipher = getCipherObject(KEY_ALGO_TRANSFORMATION, key, null, Cipher.ENCRYPT_MODE);
			
			// Perform the encrypt operation
			final byte[] encryptedData = encrypt(cipher, input);
			return encryptedData;
		} catch (CipherException e) {
		    
			Log.i(LOG_TAG, e.getMessage());
			throw new CipherException(e.getMessage(),e);
		}
	}
	
	/**
	 * Unlike the other methods, this returns the initialised cipher instead of running it, so a
	 * caller can build the key once and reuse it for many inputs.
	 */
	public Cipher getCipherObject(final byte[] pin, final int mode) throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
		
		// Create a cipher object in the given mode
		try {
		    final KeyBuilder builder = new KeyBuilder();
            final Key key = builder.buildKey(pin);
			// The caller supplies the mode, for example Cipher.DECRYPT_MODE or
			// Cipher.ENCRYPT_MODE.
			final Cipher cipher = getCipherObject(KEY_ALGO_TRANSFORMATION, key, null, mode);
			return cipher;
		} catch (CipherException e) {
		    
			Log.i(LOG_TAG, e.getMessage());
			throw new CipherException(e.getMessage(),e);
		}
	}
	
	/**
	 * Runs a cipher that is already initialised, such as one from getCipherObject, over the whole
	 * input; the cipher must have been created in decrypt mode.
	 */
	public byte[] decryptKey(final Cipher cipher, final byte[] input) throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
		
		try {
			// Perform the decrypt operation
			final byte[] decryptedData = decryptDoFinal(cipher, input, 0, input.length);
			return decryptedData;
		} catch (CipherException e) {
		    
			Log.i(LOG_TAG, e.getMessage());
			throw new CipherException(e.getMessage(),e);
		}
	}
	
	/**
	 * Counterpart for a cipher created in encrypt mode. With ECB and no padding there is no
	 * chaining, so the same cipher can process one input after another.
	 */
	public byte[] encryptKey(final Cipher cipher, final byte[] input) throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
		
		try {
			// Perform the encrypt operation
			final byte[] encryptedData = encrypt(cipher, input);
			return encryptedData;
		} catch (CipherException e) {
		    
			Log.i(LOG_TAG, e.getMessage());
			throw new CipherException(e.getMessage(),e);
		}
	}
	
	/**
	 * Follows the same steps as decryptKey(byte[], byte[]): it builds a key from the pin and
	 * decrypts the whole input with ECB and no padding.
	 */
	public byte[] getRetailerKey(final byte[] input, final byte[] pin) throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
		
		// Create a cipher object to perform decrypt operation
		try {
            final KeyBuilder builder = new KeyBuilder();
            final Key key = builder.buildKey(pin);
			final Cipher cipher = getCipherObject(KEY_ALGO_TRANSFORMATION, key, null, Cipher.DECRYPT_MODE);
			
			// Perform the decrypt operation
			final byte[] decryptedData = decryptDoFinal(cipher, input, 0, input.length);
			return decryptedData;
		} catch (CipherException e) {
		    
			Log.i(LOG_TAG, e.getMessage());
			throw new CipherException(e.getMessage(),e);
		}
	}
}
