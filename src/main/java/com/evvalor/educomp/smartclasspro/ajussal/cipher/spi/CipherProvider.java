package com.evvalor.educomp.smartclasspro.ajussal.cipher.spi;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;

/**
 * Block-wise decryption with the intermediate key. Callers feed full blocks through decryptContent
 * and finish with one decryptDoFinal call, which handles the padding.
 */
public interface CipherProvider {
	/**
	 * Decrypts the given chunk of data, using intermediate decryption key
	 * Does Block wise (here 128 bit wise) decryption, without padding
	 * @param data
	 * @param startIndex
	 * @param noOfBlocks
	 * @return
	 */
	public byte[] decryptContent(byte[] data, int startIndex, int noOfBlocks) throws SecurityException;

	/**
	 * Completes the decryption, using intermediate decryption key
	 * Does cipher do final operation, with padding
	 * @return
	 */
	public byte[] decryptDoFinal() throws SecurityException;

	/**
	 * Decrypts the given chunk of data, using intermediate decryption key
	 * Does cipher do final operation, with padding
	 * @param data
	 * @param startIndex
	 * @param noOfBlocks
	 * @return
	 */
	public byte[] decryptDoFinal(byte[] data, int startIndex, int noOfBlocks) throws SecurityException;

	/**
	 * Decrypts the re-encrypt key
	 * @param key
	 * @return
	 */
	public byte[] decryptReEncryptKey(byte[] key) throws SecurityException;
}
