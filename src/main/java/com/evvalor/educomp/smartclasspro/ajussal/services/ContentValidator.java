/*
 * Checks the six-byte version header at the start of an encrypted content file before it is used:
 * the last header byte must be 1. A 0 there is reported as a file not yet migrated, and any other
 * value as an invalid file.
 */
package com.evvalor.educomp.smartclasspro.ajussal.services;

import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.FileInvalidException;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 *  Content Validator class. Checks the version block of an encrypted content file.
 */
final class ContentValidator {
	
	private static final String LOG_TAG = "ContentValidator";
	
	/**
	 * This array is reused by every call on this instance. getVersionBlock fills it and returns
	 * it, so the returned bytes change on the next validation.
	 */
	private byte[] versionBlock = new byte[6];
	
	ContentValidator() throws SecurityException {

	}
	
	void validate(String contentPath) throws SecurityException {
		File file = new File(contentPath);
		byte [] tempVersionBytes = getVersionBlock(file);
		// Index 5 is the last byte of the six-byte block. For example, a header ending in 0x01
		// passes.
		byte version = tempVersionBytes[5];
		//0 is for version in old file, i.e before migration	
		if ( version == 0 ) {
			throw new FileInvalidException("Migration not done");
		}
		//1 is the only supported version
		if ( version != 1 ) {
			throw new FileInvalidException("Invalid File");
		} 
	}
	
	private byte[] getVersionBlock(File file) throws SecurityException {
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(file);
			// A single read call is made. If it returns fewer than six bytes, or -1 for an empty
			// file, the file is rejected.
			int bytesRead = fileInputStream.read(versionBlock, 0, versionBlock.length);
			if (bytesRead < versionBlock.length) {
				throw new FileInvalidException("Invalid File");
			}
		} catch (IOException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
			throw new SecurityException (e.getMessage());
		} finally {
			SecurityUtility.closeInputStream(fileInputStream);
		} 
		return versionBlock;	
	}
}
