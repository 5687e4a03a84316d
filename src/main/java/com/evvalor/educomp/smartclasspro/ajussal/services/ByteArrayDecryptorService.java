package com.evvalor.educomp.smartclasspro.ajussal.services;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.ByteArrayDecryptorHelper;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;

/**
 * This class takes encrypted bytes as input and returns the decrypted bytes.
 * 
 */
public class ByteArrayDecryptorService {
    private FileReader reader;
    private LicenseValidator licenseValidator;
    private ContentValidator contentValidator;
    private Context context;
    private boolean isHardwareBased = false;

    /**
     * Constructor for creating the DecryptService.
     * @param context The Context.
     * 
     * @param noOfMonths No of Months for which the content is expected to be valid.
     * @param isHardwareBased Specify if you want to use Hardware based encryption.
     * @throws SecurityException If the license data cannot be read.
     */
	public ByteArrayDecryptorService(final Context context, final int noOfMonths, final boolean isHardwareBased) throws SecurityException {
		this.context = context;
		reader = new FileReader();
		licenseValidator = new LicenseValidator(context, noOfMonths, isHardwareBased);
		contentValidator = new ContentValidator();
		this.isHardwareBased = isHardwareBased;
	}
	
	/**
	 * This method takes an array of encrypted bytes.
	 * Separates Encrypted Bytes and Keys and returns the decrypted byte[].
	 * @param encryptedBytes The byte[] containing both the KEY and Encrypted Bytes.
	 * @return The decrypted byte[].
	 * @throws SecurityException Any wrong bytes found it returns the Security Exception.
	 */
	public byte[] getDecryptedData(final byte[] encryptedBytes) throws SecurityException {
		licenseValidator.validate();
		ByteParser byteParser = new ByteParser(encryptedBytes);
		ByteArrayDecryptorHelper decryptor = new ByteArrayDecryptorHelper(context, isHardwareBased);
	return decryptor.getDecryptedBytes(byteParser.getEncBytes(), byteParser.getKeyBytes());
	}
	
	/**
	 * This method takes the file path as input for the encrypted file.
	 * @param filePath The path of file including the file name.
	 * @return The decrypted byte[].
	 * @throws SecurityException Any wrong file or wrong data found returns Security Exception.
	 */
	public byte[] getDecryptedData(final String filePath) throws SecurityException {
		licenseValidator.validate();
		contentValidator.validate(filePath);
		long time = System.currentTimeMillis();
		ByteParser byteParser = new ByteParser(reader.readBytesFromFile(filePath));
		Log.i("READ_FILE-->", (System.currentTimeMillis() - time) + "");
		ByteArrayDecryptorHelper decryptor = new ByteArrayDecryptorHelper(context, isHardwareBased);
		return decryptor.getDecryptedBytes(byteParser.getEncBytes(), byteParser.getKeyBytes());
	}
	
	/**
	 * Splits the input into a 6 byte version block, a 16 byte key and the encrypted bytes.
	 */
	private static class ByteParser {
		private final byte[] keyBytes;
		private final byte[] encBytes;
		public ByteParser(final byte[] encryptedBytes) {
			keyBytes = new byte[16];
			encBytes = new byte[encryptedBytes.length - keyBytes.length - 6];
			System.arraycopy(encryptedBytes, 6, keyBytes, 0, keyBytes.length);
			System.arraycopy(encryptedBytes, keyBytes.length + 6, encBytes, 0, encBytes.length);
		}
		public byte[] getKeyBytes() {
			return keyBytes;
		}
		public byte[] getEncBytes() {
			return encBytes;
		}		
	}
}
