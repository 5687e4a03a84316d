package com.evvalor.educomp.smartclasspro.ajussal.cipher.spi;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;

/**
 * Key migration and removal of the stored retailer key.
 */
public interface MigrationCipherProvider {
	/**
	 * Migration key Service
	 * @return
	 * @throws SecurityException 
	 */
	public byte[] migrateKey(byte[] key) throws SecurityException;
	
	/**
	 * Purge Retailer Key SERVICE
	 * @throws SecurityException 
	 */
	
	public void purgeRetailerKey() throws SecurityException;
}
