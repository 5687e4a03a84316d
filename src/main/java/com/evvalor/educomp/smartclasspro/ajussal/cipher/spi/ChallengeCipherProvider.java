package com.evvalor.educomp.smartclasspro.ajussal.cipher.spi;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;

/**
 * Counterpart of CipherProvider for the challenge key; both directions use the same untampered
 * re-encrypt key.
 */
public interface ChallengeCipherProvider {
	/**
	 * Decrypts the given chunk of data using the challenge key (untampered re-encrypt key)
	 * @param data
	 * @return
	 */
	public byte[] decrypt(byte[] data) throws SecurityException;

	/**
	 * Encrypts the given chunk of data using the challenge key (untampered re-encrypt key)
	 * @param data
	 * @return
	 */
	public byte[] encrypt(byte[] data) throws SecurityException;
}
