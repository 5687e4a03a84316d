/*
 * Reads and rewrites a key file on external storage laid out as a 16-byte initialization vector at
 * offset 0, a 32-byte file-key hash at offset 16, and an encrypted block from offset 48 to the
 * end. getSWKeyFileBytes loads the whole file, and the slicing methods cut those regions out of
 * the loaded array. replaceBlock writes new bytes in place at a fixed offset. validateSWFileKey
 * checks a candidate key by hashing it and comparing the result with the stored hash.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher.keyhandler;

import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class SWFileHandler {

	private static final String LOG_TAG = "SWFileHandler";
	
	public static byte[] getSWKeyFileBytes() throws SecurityException
	{		
		byte[] swKeyFileBytes = null;
		FileInputStream fileInputStream = null;
		
		try 
		{
			fileInputStream = new FileInputStream(getSWFilePath());
		    // The buffer is sized from the byte count the stream reports as available, and is
		    // filled by a single read.
		    swKeyFileBytes = new byte[fileInputStream.available()];
			fileInputStream.read(swKeyFileBytes);
			fileInputStream.close();	        
		} catch (FileNotFoundException e) {
			Log.e(LOG_TAG,"SWKey File Not Found");
			// Both failures are rethrown as SecurityException, so callers handle a missing file
			// and an unreadable file through one type.
			throw new SecurityException("SWKey File Not Found",e);
		} catch (IOException e) {
			Log.e(LOG_TAG,"Cannot Read SWKey File contents");
			throw new SecurityException("Cannot Read SWKey File contents",e);
		} finally {
			if(null != fileInputStream) {
				try {
					fileInputStream.close();
				} catch (IOException exception) {
					Log.e(LOG_TAG, exception.getMessage(), exception);
				}
			}
		}  
		
		return swKeyFileBytes;
	}
	
	public static void replaceFileKeyHash(byte[] fileKeyHash) throws SecurityException
	{
		// The hash region starts right after the 16-byte IV.
		replaceBlock(fileKeyHash, 16);
	}
	
	public static void replaceEncryptedBlock(byte[] encryptedBlock) throws SecurityException
	{
		replaceBlock(encryptedBlock, 48);
	}
	
	/**
	 * Opens the file read-write and overwrites block.length bytes starting at position, leaving
	 * bytes before and after the block as they were. Unlike getSWKeyFileBytes, a failure on close
	 * is rethrown here rather than only logged.
	 */
	private static void replaceBlock(byte[] block, int position) throws SecurityException
	{
		File file = null;
		RandomAccessFile f = null;
		
		try 
		{
			file = new File(getSWFilePath()); 
			f = new RandomAccessFile(file, "rw");
			f.seek(position);
			f.write(block,0,block.length);							
		} catch (IOException ioe) {			
			Log.e(LOG_TAG, ioe.getMessage(), ioe);
			throw new SecurityException(ioe.getMessage(), ioe);
		} finally {
			if(null != f) {
				try {
					f.close();
				} catch (IOException exception) {
					Log.e(LOG_TAG, exception.getMessage(), exception);
					throw new SecurityException(exception.getMessage(), exception);
				}
			}
		}
	}
	
	public static byte[] getEncryptedBlockFromByteArray(byte[] swKeyFileBytes)
	{
		// Everything from offset 48 on is the encrypted block, so a 96-byte file gives 48 bytes; a
		// file shorter than 48 bytes makes the length negative and the allocation throws.
		int length = swKeyFileBytes.length - 48;
		byte[] encryptedBlock = new byte[length];
		System.arraycopy(swKeyFileBytes, 48, encryptedBlock, 0, length);
		return encryptedBlock;
	}
	
	public static byte[] getInitialVectorFromByteArray(byte[] swKeyFileBytes)
	{
		int length = 16;
		byte[] iv = new byte[length];
		System.arraycopy(swKeyFileBytes, 0, iv, 0, length);
		return iv;
	}
	
	public static byte[] getFileKeyHashFromByteArray(byte[] swKeyFileBytes)
	{
		int length = 32;
		byte[] fileKeyHash = new byte[length];
		System.arraycopy(swKeyFileBytes, 16, fileKeyHash, 0, length);
		return fileKeyHash;
	}
	
	public static boolean validateSWFileKey(byte[] enteredFileKey, byte[] swKeyFileBytes) throws SecurityException
	{
		// Returns true only when the SHA-2 hash of the entered key equals the 32 bytes stored at
		// offsets 16 to 47.
		byte[] swfileKeyHash = getFileKeyHashFromByteArray(swKeyFileBytes);
		byte[] enteredFileKeyHash = SecurityUtility.hashSHA2(enteredFileKey);
		return (Arrays.equals(enteredFileKeyHash, swfileKeyHash));
	}
	
	private static String getSWFilePath()
	{
		return "/mnt/sdcard/SWKey.key";
	}	
}
