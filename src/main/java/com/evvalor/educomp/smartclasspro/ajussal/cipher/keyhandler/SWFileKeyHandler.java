/*
 * Produces a 16-byte device-bound file key and persists a raw file key in the local database.
 * getSWDerivedFileKey concatenates the CPU serial, the device IMEI and the hex-encoded stored key,
 * hashes that string with SHA-1 and keeps its first 16 bytes. setSWFileKey hex-encodes a key and
 * stores it through RetailerKeyHandler only when no non-blank key is stored yet. As a result, the
 * first key stored is the one later derivations use.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher.keyhandler;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.helper.SWKeyCipher;
import com.evvalor.educomp.smartclasspro.ajussal.db.dao.RetailerKeys;
import com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler.RetailerKeyHandler;
import com.evvalor.educomp.smartclasspro.ajussal.keyderivations.DerivedKeys;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

public class SWFileKeyHandler {

	private static final String LOG_TAG = "SWFileKeyHandler";
	
	private static final byte[] SAMPLE_SW_FILE_KEY_BYTES = 
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private SWKeyCipher swKeyCipher = null;
	private Context context = null;
	private RetailerKeyHandler keyHandler;
	
	public SWFileKeyHandler(Context context, SWKeyCipher swKeyCipher)
	{
		this.context = context;
		this.swKeyCipher = swKeyCipher;
		this.keyHandler = new RetailerKeyHandler(this.context, "educomp.db", null, 1);
	}
	
	public byte[] getSWDerivedFileKey() throws SecurityException
	{
		byte[] rawFileKey = new byte[16];
		
		// When no key is stored the hex part is empty, and the result then depends only on the CPU
		// serial and IMEI.
		String temporaryDerivedKey = DerivedKeys.getCPUSerialNumber() + 
									 SecurityUtility.getDeviceIMEI(this.context) + 
									 SecurityUtility.encodeBase16(getSWFileKey());
		
		byte[] temporaryDerivedKeyBytes = SecurityUtility.hashSHA1(temporaryDerivedKey.getBytes());
		
		// SHA-1 yields 20 bytes, and the last 4 are dropped to get a 16-byte key.
		System.arraycopy(temporaryDerivedKeyBytes, 0, rawFileKey, 0, 16);
		
		return rawFileKey;
	}
	
	private byte[] getSWFileKey() 
	{
		RetailerKeys retailerKey = keyHandler.getSWFileKeyFromDb();
		// Returns an empty array when no row is stored, and otherwise decodes the stored hex text
		// back into bytes.
		if(retailerKey == null)
			return (new byte[0]);
		
		return SecurityUtility.decodeBase16( retailerKey.getRetailerKey() );
		
	}
	
	public void setSWFileKey(byte[] swFileKey)
	{
		// The boolean from the store step is not passed on, so callers cannot tell whether the key
		// was written.
		setSWFileKeyInDB(SecurityUtility.encodeBase16(swFileKey));
	}  	
	
	private boolean setSWFileKeyInDB(String key) 
	{
		// An empty encoded key gives false, while a key that is already stored is left in place
		// and true is still returned.
		if(key == null || key.equals(""))
			return false;
		
		RetailerKeys retailerKey = new RetailerKeys(key, "sw_file_key");
		// Only store the key if none is stored yet
		RetailerKeys fetchedRetailerKey = keyHandler.getSWFileKeyFromDb();
        if (fetchedRetailerKey == null || fetchedRetailerKey.getRetailerKey() == null || fetchedRetailerKey.getRetailerKey().trim().length() <= 0 ) { 
        	keyHandler.insert( retailerKey );
        }
		return true;		
	}

}
