/*
 * Reads the server date in two steps. It first gets the derived file key from SWFileKeyHandler,
 * then hands that key to SWKeyHandler, which returns the date. A fresh lookup runs on each call.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.helper.SWKeyCipher;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.keyhandler.SWFileKeyHandler;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.keyhandler.SWKeyHandler;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMException;

/**
 * Reads the server date kept by the SW key handler.
 *
 */
public class SWServerDateReader {

	private static final String LOG_TAG = "SWServerDateReader";
	
	private SWKeyHandler swKeyHandler = null;
    private SWFileKeyHandler swFileKeyHandler = null;
	private SWKeyCipher swKeyCipher = null;

	public SWServerDateReader(final Context applicationContext) {

	    // The cipher is built before the handlers because both take it as a constructor argument.
	    swKeyCipher = new SWKeyCipher();
        swKeyHandler = new SWKeyHandler(applicationContext, swKeyCipher);
        swFileKeyHandler = new SWFileKeyHandler(applicationContext, swKeyCipher);
	}
	
	public byte[] readServerDateFromSAM() throws SAMException, com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
		
		final byte[] fileKey = swFileKeyHandler.getSWDerivedFileKey();
		// The date lookup needs the file key from the previous line, so the two calls must stay in
		// this order.
		final byte[] serverDate = swKeyHandler.getSWServerDate(fileKey);
		
		return serverDate;
	}
}
