/*
 * Encrypts and decrypts challenge data under a key obtained in two steps. The derived file key
 * from SWFileKeyHandler is passed to SWKeyHandler, which returns the challenge key, and
 * SWKeyCipher applies that key. Both methods repeat the whole lookup on every call, so no key is
 * kept in fields between calls.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.helper.SWKeyCipher;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.CipherHelper;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.keyhandler.SWFileKeyHandler;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.keyhandler.SWKeyHandler;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMException;

/**
 * Encrypts and decrypts challenge data with the SW challenge key.
 *
 */
public class ChallengeSWCipher extends CipherHelper {

	private static final String LOG_TAG = "ChallengeSWCipher";
	
	private SWKeyHandler swKeyHandler = null;
    private SWKeyCipher swKeyCipher = null;
    private SWFileKeyHandler swFileKeyHandler = null;
    
	public ChallengeSWCipher(final Context applicationContext) {
		
		// The cipher is created first because both key handlers are given this same SWKeyCipher
		// instance.
		swKeyCipher = new SWKeyCipher();
		swKeyHandler = new SWKeyHandler(applicationContext, swKeyCipher);
		swFileKeyHandler = new SWFileKeyHandler(applicationContext, swKeyCipher);
	}
	
	public byte[] decryptWithSWKey(final byte[] challenge) throws SAMException, com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
		
	    final byte[] fKey = swFileKeyHandler.getSWDerivedFileKey();
        // The challenge key is obtained from the file key, so this call must come after the file
        // key lookup.
        final byte[] key = swKeyHandler.getSWKeyForChallenge(fKey);
        
		final byte[] decryptedKey = swKeyCipher.decryptKey(challenge, key);
			
		return decryptedKey;
	}
	
	public byte[] encryptWithSWKey(final byte[] fileKey) throws SAMException, com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
		
	    final byte[] fKey = swFileKeyHandler.getSWDerivedFileKey();
        final byte[] key = swKeyHandler.getSWKeyForChallenge(fKey);

        // Uses ECB without padding, so fileKey must be a multiple of 16 bytes long and the result
        // has the same length.
        final byte[] encryptedKey = swKeyCipher.encryptKey(fileKey, key);
			
		return encryptedKey;
	}
}
