/*
 * Constants used for key handling: a property name, the software key file location, the random
 * generator algorithm name, and fixed byte offsets and lengths for slicing key, date, hash, vector
 * and encrypted content fields out of byte arrays.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher.spi;

public interface SecurityConstants {
	public static final String USE_SAM_PROPERTY_KEY = "USE_SAM";

	public static final String SOFTWARE_KEY_FILE_NAME = "SWKey.key";
	public static final String SWKEY_FILE_PATH = "/mnt/sdcard/"
			+ SOFTWARE_KEY_FILE_NAME;
	public static final String RANDOMKEY_ALG = "SHA1PRNG";
	public static final int KEY_LENGTH = 16;
	public static final int SERVER_DATE_LENGTH = 6;
	public static final int SERVER_DATE_START_INDEX = 16;
	public static final int SWKEY_FILE_HASH_START_INDEX = 16;
	public static final int SWKEY_FILE_HASH_LENGTH = 32;
	public static final int LAST_ACCESSED_DATE_LENGTH = 6;
	public static final int LAST_ACCESSED_DATE_START_INDEX = 22;
	public static final int SWKEY_START_INDEX = 0;
	public static final int SWKEY_LENGTH = 16;
	/**
	 * Encrypted content starts at byte 48, right after the 32-byte hash that begins at 16. Its 28
	 * bytes grow to 32 once padded to the next multiple of 16.
	 */
	public static final int SWKEY_ENCRYPTED_CONTENT_START_INDEX = 48;
	public static final int SWKEY_ENCRYPTED_CONTENT_LENGTH = 28;
	public static final int SWKEY_ENCRYPTED_CONTENT_PADDED_LENGTH = 32;

	public static final int INITITAL_VECTOR_LENGTH = 16;
	public static final int INITIAL_VECTOR_START_INDEX = 0;
}
