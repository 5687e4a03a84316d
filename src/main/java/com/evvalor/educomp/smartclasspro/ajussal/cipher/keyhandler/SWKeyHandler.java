/*
 * Decrypts and updates the encrypted block of the key file to hand out a software key and to keep
 * two dates inside that block. Most public methods first go through getSWDecryptedBlock, which
 * loads the file, rejects a file key whose hash does not match, and decrypts the block with the
 * stored IV. The plain block holds the 16-byte software key at offset 0, a 6-byte server date at
 * 16 and a 6-byte last-access date at 22. Each date is three 2-byte shorts for day, month and
 * year. The save methods re-encrypt with the file's IV and write the block back at offset 48.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher.keyhandler;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.helper.SWKeyCipher;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.LicenseExpiredException;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.keyderivations.DerivedKeys;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.util.Arrays;
import java.util.Calendar;

public class SWKeyHandler {

	private static final int DEFAULT_TIME = 0;
	private static final String LOG_TAG = "SWKeyHandler";
	private SWKeyCipher swKeyCipher = null;
	private Context context = null;
	
	public SWKeyHandler(Context context, SWKeyCipher sWKeyCipher)
	{
		this.context = context;
		this.swKeyCipher = sWKeyCipher;
	}
	
	public byte[] getSWKey(byte[] fileKey) throws SecurityException
	{		
		byte[] decryptedBlock = getSWDecryptedBlock(fileKey);
		
		// The clock check runs on the stored block before the last-access date is overwritten with
		// today. A device clock set earlier than the recorded day therefore throws
		// LicenseExpiredException before anything is written.
		checkCurrentDateValidity(decryptedBlock);	
		
		byte[] currentTimeBytes = SecurityUtility.getCurrentDateBytes();
		
		saveLastAccessToFile(decryptedBlock,currentTimeBytes,fileKey);
				
		return getSWKeyFromBlock(decryptedBlock);
	}
	
	public byte[] getSWKeyForChallenge(byte[] fileKey) throws SecurityException
	{		
		// Reads the key without the clock check and without writing to the file.
		byte[] decryptedBlock = getSWDecryptedBlock(fileKey);
						
		return getSWKeyFromBlock(decryptedBlock);
	}
	
	public byte[] getSWKeyAndSetServerDate(byte[] fileKey, byte[] serverDateBytes) throws SecurityException
	{		
		// Stores the given server date and also refreshes the last-access date before returning
		// the key; no clock check is made on this path.
		byte[] decryptedBlock = getSWDecryptedBlock(fileKey);
		
		saveServerDateToFile(decryptedBlock,serverDateBytes,fileKey);
				
		return getSWKeyFromBlock(decryptedBlock);
	}
	
	public byte[] getSWDerivedKey(byte[] fileKey) throws SecurityException
	{
		// Goes through getSWKey, so it also enforces the clock check and updates the last-access
		// date before deriving.
		byte[] swKey = getSWKey(fileKey);
		
		byte[] derivedKey = DerivedKeys.getDerivedKey(context, swKey);
		
		return derivedKey;
	}
	
	public byte[] getSWServerDate(byte[] fileKey) throws SecurityException
	{		
		byte[] decryptedBlock = getSWDecryptedBlock(fileKey);
				
		return getServerDateFromBlock(decryptedBlock);
	}
	
	public byte[] getSWFileHash() throws SecurityException
	{
		// Reads the stored hash directly, without any file key.
		byte[] swKeyFileBytes = SWFileHandler.getSWKeyFileBytes();  
		return SWFileHandler.getFileKeyHashFromByteArray(swKeyFileBytes);		
	}
	
	public void encryptSWFileWithDerivedKey(byte[] enteredFileKey, byte[] newFileKey) throws SecurityException
	{
		// Re-keys the file: the block is decrypted with the current key and re-encrypted under
		// newFileKey with the unchanged IV. The new hash is then written as well, because
		// validation compares against the stored hash, and without it newFileKey would be rejected
		// afterward.
		byte[] decryptedBlock = getSWDecryptedBlock(enteredFileKey);				
		
		byte[] swKeyFileBytes = SWFileHandler.getSWKeyFileBytes();  
		byte[] iv = SWFileHandler.getInitialVectorFromByteArray(swKeyFileBytes);
		
		byte[] encryptedBlock = swKeyCipher.encryptBlock(decryptedBlock, iv, newFileKey);
		byte[] newFileKeyHash = SecurityUtility.hashSHA2(newFileKey);
		
		SWFileHandler.replaceEncryptedBlock(encryptedBlock);
		SWFileHandler.replaceFileKeyHash(newFileKeyHash);
	}
	
	private byte[] getSWDecryptedBlock(byte[] fileKey) throws SecurityException
	{
		byte[] swKeyFileBytes = SWFileHandler.getSWKeyFileBytes();  
		byte[] encryptedBlock = SWFileHandler.getEncryptedBlockFromByteArray(swKeyFileBytes);
		byte[] iv = SWFileHandler.getInitialVectorFromByteArray(swKeyFileBytes);
		
		// The key is checked against the stored hash before decryption, so a wrong key fails with
		// SecurityException instead of reaching the cipher.
		if (!SWFileHandler.validateSWFileKey(fileKey, swKeyFileBytes))
			throw new SecurityException("SW File Key is not valid");
		else
		{
			return this.swKeyCipher.decryptBlock(encryptedBlock, iv, fileKey); 
		}
	}
	
	private void checkCurrentDateValidity(byte[] decryptedBlock) throws SecurityException
	{
		byte[] lastAccessBytes = getLastAccessDateFromBlock(decryptedBlock);
		
		short lastAccessDay = getDateValues(lastAccessBytes, 0);
		short lastAccessMonth = getDateValues(lastAccessBytes, 2);
		short lastAccessYear = getDateValues(lastAccessBytes, 4);
		
		long lastAccessTime = getTimeInMillis(lastAccessDay,lastAccessMonth,lastAccessYear);
		
		// The current time is compared with the start of the last-access day, so any time on that
		// day or later passes.
		if(SecurityUtility.getCurrentTime() < lastAccessTime)
			throw new LicenseExpiredException("The device time is inconsistent.");
			
	}
	
	private short getDateValues(byte[] dateBuffer, int offset)
	{
	    byte[] valueBuffer = new byte[2];
	    System.arraycopy(dateBuffer, offset, valueBuffer, 0, valueBuffer.length);
	    return SecurityUtility.convertBytesToShort(valueBuffer);
	}
	
	private long getTimeInMillis(short date, short month, short year) throws SecurityException
	{
		Calendar c = Calendar.getInstance();
		// The stored month is passed straight to Calendar, whose months count from 0. Hours,
		// minutes and seconds are set to 0, and milliseconds keep their value from the current
		// time.
		c.set(year, month, date, DEFAULT_TIME, DEFAULT_TIME, DEFAULT_TIME);
		return c.getTimeInMillis();
	}
	
	private byte[] getSWKeyFromBlock(byte[] decryptedBlock)
	{		
		return getIndexedDataFromBlock(decryptedBlock,0,16);
	}
	
	private byte[] getServerDateFromBlock(byte[] decryptedBlock)
	{
		return getIndexedDataFromBlock(decryptedBlock,16,6);
	}
	
	private byte[] getLastAccessDateFromBlock(byte[] decryptedBlock)
	{
		int offset = 22;
		return getIndexedDataFromBlock(decryptedBlock,offset, 6);
	}
	
	private byte[] setServerDateToBlock(byte[] decryptedBlock, byte[] serverDate)
	{		
		// The block is copied into a fresh 28-byte array (16 key bytes plus 6 plus 6), so the
		// caller's block is left unchanged. A block longer than 28 bytes makes the copy throw.
		byte[] tempByteArray = new byte[28];
		
		System.arraycopy(decryptedBlock, 0, tempByteArray, 0, decryptedBlock.length);
		
		return setDataInBlock(tempByteArray, 
							  serverDate, 
							  16, 
							  6);
	}
	
	private byte[] setLastAccessDateToBlock(byte[] decryptedBlock,byte[] lastAccessDate)
	{
		int offset = 22;
		// Unlike setServerDateToBlock, this writes into the array that is passed in.
		return setDataInBlock(decryptedBlock, 
							  lastAccessDate, 
							  offset, 
							  6);
	}
	
	private byte[] getIndexedDataFromBlock(byte[] decryptedData, int position, int length)
	{
	    byte[] dataBuffer = new byte[length];
	    System.arraycopy(decryptedData, position, dataBuffer, 0, dataBuffer.length);
	    
	    return dataBuffer;
	}
	
	private byte[] setDataInBlock(byte[] decryptedBlock, byte[] dataBytes, int position, int length)
	{
	    // Copies length bytes of dataBytes into the block in place and returns that same array.
	    System.arraycopy(dataBytes, 0, decryptedBlock, position, length);
	    
	    return decryptedBlock;
	}
	
	private void saveServerDateToFile(byte[] decryptedBlock,byte[] serverDateBytes,byte[] fileKey) throws SecurityException
	{
		byte[] tempByteArray = setServerDateToBlock(decryptedBlock,serverDateBytes);
		byte[] currentTimeBytes = SecurityUtility.getCurrentDateBytes();
		
		tempByteArray = setLastAccessDateToBlock(tempByteArray, currentTimeBytes);
		
		byte[] swKeyFileBytes = SWFileHandler.getSWKeyFileBytes();
		byte[] iv = SWFileHandler.getInitialVectorFromByteArray(swKeyFileBytes);
		
		byte[] encryptedBlock = swKeyCipher.encryptBlock(tempByteArray, iv, fileKey);
		
		SWFileHandler.replaceEncryptedBlock(encryptedBlock);
	}
	
	private void saveLastAccessToFile(byte[] decryptedBlock, byte[] currentTimeBytes, byte[] fileKey) throws SecurityException
	{
		// Skips the encrypt-and-write step when the stored date already equals today's bytes, so
		// repeated calls on one day leave the file untouched.
		if(Arrays.equals(getLastAccessDateFromBlock(decryptedBlock),currentTimeBytes))
			return;
		
		byte[] tempByteArray = setLastAccessDateToBlock(decryptedBlock, currentTimeBytes);
		
		byte[] swKeyFileBytes = SWFileHandler.getSWKeyFileBytes();
		// The IV is read again from the file, so the block is re-encrypted under the same IV it
		// was stored with.
		byte[] iv = SWFileHandler.getInitialVectorFromByteArray(swKeyFileBytes);
		
		byte[] encryptedBlock = swKeyCipher.encryptBlock(tempByteArray, iv, fileKey);
		
		SWFileHandler.replaceEncryptedBlock(encryptedBlock);
	}
}
