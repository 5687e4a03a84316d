/*
 * Loads a whole file into a byte array in one call. Files whose available byte count is above 10
 * MiB are refused, and I/O errors are turned into SecurityException.
 */
package com.evvalor.educomp.smartclasspro.ajussal.services;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class handles the job of reading the files.
 * 
 */
public class FileReader {
    /**
     * 10485760 = 10 × 1024 × 1024 bytes.
     */
    private static final int FILE_SIZE_LIMIT = 10485760;
	protected byte[] readBytesFromFile(final String filePath) throws SecurityException {
		byte[] bytes = null;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(filePath);
			checkFileSize(fin);
			// The array length comes from available(), the same count the size check compared
			// against the limit.
			bytes = new byte[fin.available()];
			fin.read(bytes, 0, bytes.length);
		} catch (IOException e) {
			throw new SecurityException(e.getMessage());
		} finally {
			// The stream is closed on both success and failure.
			SecurityUtility.closeInputStream(fin);
		}
		return bytes;
	}
	
	private void checkFileSize(FileInputStream fin) throws SecurityException {
	    try {
            if (fin.available() > FILE_SIZE_LIMIT) {
                throw new SecurityException("Can not decrypt more than 10Mb file.");    
            }
        } catch (IOException e) {
            throw new SecurityException(e.getMessage());
        }	    
	}
}
