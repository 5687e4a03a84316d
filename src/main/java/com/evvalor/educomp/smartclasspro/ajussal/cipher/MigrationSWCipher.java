package com.evvalor.educomp.smartclasspro.ajussal.cipher;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.helper.SWKeyCipher;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.CipherHelper;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.keyhandler.SWFileKeyHandler;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.keyhandler.SWKeyHandler;
import com.evvalor.educomp.smartclasspro.ajussal.db.helper.ServerDateHelper;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMException;

import javax.crypto.Cipher;

import org.simalliance.openmobileapi.SEService;

/**
 * Re-encrypts content keys encrypted with the retailer key so that they are encrypted with the SW derived key.
 * <p/>
 * It is meant to exist only while existing retailer keys are migrated and to be purged after use.
 *
 */
public class MigrationSWCipher extends CipherHelper {

    private static final String MIGRATION_SW_TAG = "MigrationSWCipherTag";
	
	private static final byte[] BLANK_BYTES = new byte[16];
	
	private static final String SUCCESS_SAM_RESPONSE = "9000";
	
	private static final String INITIAL_VECTOR = "9788e8c40bcb4efc5af730ea9888f63a";
	
	private SEService seService = null;
	
	// SW key objects
	private SWKeyHandler swKeyHandler = null;
    private SWKeyCipher swKeyCipher = null;
    private SWFileKeyHandler swFileKeyHandler = null;
    
    // Cipher objects to be used between init and purge steps
    private Cipher retailerKeyCipher = null;
    private Cipher derivedKeyCipher = null;

    
    public MigrationSWCipher(final Context applicationContext, final byte[] encryptedRetailerKey, boolean isTest) throws SAMException, com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
    	
    	// Initialize SW key objects
		swKeyCipher = new SWKeyCipher();
		swKeyHandler = new SWKeyHandler(applicationContext, swKeyCipher);
		swFileKeyHandler = new SWFileKeyHandler(applicationContext, swKeyCipher);
    	
		// Get the server date from the cache database
    	byte[] serverDate = ServerDateHelper.getServerDateFromDb(applicationContext);
		initMigration(encryptedRetailerKey, applicationContext, serverDate);
    }
    
    
    private void initMigration(final byte[] encryptedContentKey, final Context applicationContext, final byte[] date) throws SAMException, com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
		
    	// Get File Key
        final byte[] fileKey = swFileKeyHandler.getSWDerivedFileKey();
    	
        // Get the SW key and store the server date
        final byte[] initKey = swKeyHandler.getSWKeyAndSetServerDate(fileKey, date);
        
        // Decrypt the retailer key with the SW key
        final byte[] retailerKey = swKeyCipher.getRetailerKey(encryptedContentKey, initKey);
        
        // Get the SW derived key used to encrypt migrated content keys
        final byte[] migrationKey = swKeyHandler.getSWDerivedKey(fileKey);

        // Create Two Cipher Object in Decrypt and Encrypt mode respectively to be used in migrating all retailer keys
        retailerKeyCipher = swKeyCipher.getCipherObject(retailerKey, Cipher.DECRYPT_MODE);
        derivedKeyCipher = swKeyCipher.getCipherObject(migrationKey, Cipher.ENCRYPT_MODE);
	}
    
	public byte[] migrateKey(final byte[] encryptedContentKey) throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
		
		// Decrypt retailer Key
        final byte[] retailerDecryptedContentKey = swKeyCipher.decryptKey(retailerKeyCipher, encryptedContentKey);

        // Encrypt content decrypted Key
        final byte[]  migratedContentKey = swKeyCipher.encryptKey(derivedKeyCipher, retailerDecryptedContentKey);
        
        return migratedContentKey;
	}
	
	public void purgeMigrationKey() throws SAMException {
		
		// Release the migration cipher objects
        retailerKeyCipher = null;
        derivedKeyCipher = null;
	}
}
