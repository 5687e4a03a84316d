package com.evvalor.educomp.smartclasspro.ajussal.cipher;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.helper.SWKeyCipher;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.CipherHelper;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.keyhandler.SWFileKeyHandler;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.keyhandler.SWKeyHandler;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMException;

/**
 * Decrypts content keys with the SW derived key.
 * Cleaning of data bytes, Display object/instance are to be handled by callers.
 *
 */
public class ContentSWCipher extends CipherHelper {

	private static final String LOG_TAG = "ContentSWCipher";
	
	private Context context = null;
	private byte[] currentDate = null;
	
	private SWKeyHandler swKeyHandler = null;
    private SWKeyCipher swKeyCipher = null;
    private SWFileKeyHandler swFileKeyHandler = null;
    
	public ContentSWCipher(final Context applicationContext, final byte[] date) {
		
		this.context = applicationContext;
		this.currentDate = date;
		
		swKeyCipher = new SWKeyCipher();
		swKeyHandler = new SWKeyHandler(applicationContext, swKeyCipher);
		swFileKeyHandler = new SWFileKeyHandler(applicationContext, swKeyCipher);
	}
	
	/**
     * Decrypts an encrypted content key with the SW derived key
     *
     * @param contentKey - The encrypted content key
     * @return The decrypted content key
     */
	public byte[] decryptKey(final byte[] contentKey) throws SAMException, com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
		
	    final byte[] fKey = swFileKeyHandler.getSWDerivedFileKey();
        final byte[] key = swKeyHandler.getSWDerivedKey(fKey);        
        
		final byte[] decryptedKey = swKeyCipher.decryptKey(contentKey, key);
			
		return decryptedKey;
	}
}
