package com.evvalor.educomp.smartclasspro.ajussal.services;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.impl.ByteArrayDecryptorHelper;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class is a utility class to get the decrypted file for WhiteList Process file.
 * It reads the encrypted file from the private data location
 * and returns byte array of decrypted file.
 *
 */
public class WhiteListProcessFileDecryptorService {

	private static final String WHITE_LIST_SERVICE_TAG = "WhiteListServiceTag";
	private Context context;
    private boolean isHardwareBased;
	
	public WhiteListProcessFileDecryptorService(Context context, boolean isHardwareBased) {
		this.context = context;
		this.isHardwareBased = isHardwareBased;
	}
	/**
	 * Reads the WhiteList Process file from the private data location
	 * and gets the decrypted byte array.
	 * @return decrypted byte array.
	 * @throws SecurityException Any Issue all exception related to IO is thrown.
	 */
	public byte[] getDecryptedData() throws SecurityException {
		byte [] data;
		data = getBytesFromFile();
		ByteParser byteParser = new ByteParser(data);
		ByteArrayDecryptorHelper decryptor = new ByteArrayDecryptorHelper(context, isHardwareBased);
		return decryptor.getDecryptedBytes(byteParser.getEncBytes(), byteParser.getKeyBytes());
	}
	
	private byte[] getBytesFromFile() throws SecurityException {
		FileInputStream fin = null;
		byte[] bytes = null;
		try {
			fin = context.openFileInput("processesList.txt");
			bytes = new byte[fin.available()];
			fin.read(bytes, 0, bytes.length);
		} catch (IOException e) {
			Log.e(WHITE_LIST_SERVICE_TAG, e.getMessage());
			throw new SecurityException(e.getMessage());
		} finally {
			SecurityUtility.closeInputStream(fin);
		}
		return bytes;
	}
	
	/**
	 * Splits the input into a 16 byte key and the encrypted bytes.
	 */
	private static class ByteParser {
		private final byte[] keyBytes;
		private final byte[] encBytes;
		public ByteParser(byte[] encryptedBytes) {
			keyBytes = new byte[16];
			encBytes = new byte[encryptedBytes.length - 16];
			System.arraycopy(encryptedBytes, 0, keyBytes, 0, keyBytes.length);
			System.arraycopy(encryptedBytes, keyBytes.length, encBytes, 0, encBytes.length);
		}
		public byte[] getKeyBytes() {
			return keyBytes;
		}
		public byte[] getEncBytes() {
			return encBytes;
		}
	}
}
