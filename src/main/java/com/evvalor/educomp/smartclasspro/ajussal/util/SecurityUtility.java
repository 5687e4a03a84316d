/*
 * Static helpers used by the security code. They cover null-tolerant length checks, hex encoding
 * and decoding, quiet stream closing, random values, hashing, AES key generation, date bytes and
 * device identity. Because nothing imports another SecurityException, the one thrown here is
 * java.lang's unchecked class.
 */
package com.evvalor.educomp.smartclasspro.ajussal.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class SecurityUtility {
	private static final String UTILITY_TAG = "SecurityUtility";
	public static final int IMEI_ROTATE_NO = 4;
	private static final int START_PORT_NO = 10000;
	private static final int RANDOM_BYTES_LEN = 32;
	private static final String RANDOM_ALGORITH_NAME = "SHA1PRNG";
	private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
			'f' };

	public static boolean isFileExist(String filePath) {
		if (SecurityUtility.length(filePath) == 0) {
			return false;
		} else {
			File file = new File(filePath);
			return file.exists();
		}
	}

	/**
	 * Whitespace counts as empty: "  " gives 0, and null gives 0.
	 */
	public static int length(String str) {
		if (str == null) {
			return 0;
		} else {
			return str.trim().length();
		}
	}

	public static int length(byte[] byteArray) {
		if (byteArray == null) {
			return 0;
		} else {
			return byteArray.length;
		}
	}

	public static int length(Object[] obj) {
		if (obj == null) {
			return 0;
		} else {
			return obj.length;
		}
	}

	/**
	 * Expects an even number of hex digits, two per byte. For "ff", 15<<4 is 240, which becomes
	 * -16 as a byte, and adding 15 gives -1, that is 0xff.
	 */
	public static byte[] decodeBase16(String data) {
		byte[] bytes = new byte[data.length() / 2];

		for (int i = 0, j = 0; i < data.length(); j++) {
			bytes[j] = (byte) (Character.digit(data.charAt(i++), 16) << 4);
			bytes[j] += (byte) Character.digit(data.charAt(i++), 16);
		}

		return bytes;
	}

	public static String encodeBase16(byte[] data) {
		char[] out = new char[data.length * 2];

		for (int i = 0; i < data.length; i++) {
			// A negative byte is shifted up by 128 and 8 is added back to the high nibble. For -1:
			// 127/16+8=15 and 127%16=15, giving "ff". For 31 the result is "1f".
			out[i * 2] = DIGITS[(data[i] < 0) ? (data[i] + 128) / 16 + 8 : data[i] / 16];
			out[i * 2 + 1] = DIGITS[((data[i] < 0) ? data[i] + 128 : data[i]) % 16];
		}

		return new String(out);
	}

	public static void closeInputStream(InputStream stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException ioException) {
			Log.e(UTILITY_TAG, ioException.getMessage());
		}
	}

	public static void closeOutputStream(OutputStream stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException ioException) {
			Log.e(UTILITY_TAG, ioException.getMessage());
		}
	}

	public static String generateRandomString() throws SecurityException {
		SecureRandom random = null;
		try {
			random = SecureRandom.getInstance(RANDOM_ALGORITH_NAME);
			random.setSeed(random.nextLong());

			byte[] randomValue = new byte[RANDOM_BYTES_LEN];
			random.nextBytes(randomValue);
			// 32 random bytes become a 64-character lowercase hex string.
			return encodeBase16(randomValue);
		} catch (NoSuchAlgorithmException algo) {
			Log.e(UTILITY_TAG, algo.getMessage());
			throw new SecurityException(algo.getMessage());
		}
	}

	public static int generateRandomNumber() throws SecurityException {
		int no = 0;

		Random rand = new Random();
		// nextDouble lies in [0,1), so the result falls between 10000 and 19999 inclusive.
		no = (int) (rand.nextDouble() * START_PORT_NO);
		return no + START_PORT_NO;
	}

	public static byte[] generateSecureRandom() {
		byte[] randomBuffer = null;

		try {
			// Left to self-seed; an explicit seed would make the output predictable
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");

			// 16 bytes; a missing algorithm becomes an unchecked RuntimeException rather than a
			// declared one.
			randomBuffer = new byte[16];

			random.nextBytes(randomBuffer);
		} catch (NoSuchAlgorithmException algo) {
			throw new RuntimeException("Random Number Generation Error.");
		}
		return randomBuffer;
	}

	public static byte[] getCurrentDateBytes() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());

		short day = (short) calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar months are zero-based, so January gives 0.
		short month = (short) calendar.get(Calendar.MONTH);
		short year = (short) calendar.get(Calendar.YEAR);

		// Three little-endian shorts, low byte first. Day 5 is stored as 5,0.
		return new byte[] { (byte) (day & 0xFF), (byte) ((day >> 8) & 0xFF), (byte) (month & 0xFF),
				(byte) ((month >> 8) & 0xFF), (byte) (year & 0xFF), (byte) ((year >> 8) & 0xFF) };
	}

	public static short convertBytesToShort(byte[] data) {
		// Reads data[0] as the low byte and data[1] as the high byte, so {0x34,0x12} gives 0x1234.
		// It reverses one pair written by getCurrentDateBytes.
		return (short) ((((short) data[1] << 8) + (((short) data[0]) & 0xFF)) & 0xFFFF);
	}

	public static void printByteArray(byte[] data, String derivationName) {
		StringBuffer buffer = new StringBuffer();
		// Bytes print as signed decimals, so {-1,16} logs "-1,16".
		for (byte b : data) {
			if (buffer.length() > 0) {
				buffer.append(",");
			}
			buffer.append(b);
		}
		Log.d(UTILITY_TAG, derivationName + ":" + buffer.toString());
	}

	public static String getDeviceIMEI(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return manager.getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	public static long getCurrentTime() {
		Date date = new Date();
		return date.getTime();
	}

	public static byte[] hashSHA2(byte[] dataToHash) throws SecurityException {
		return hash(dataToHash, "SHA-256");
	}

	public static byte[] hashSHA1(byte[] dataToHash) throws SecurityException {
		return hash(dataToHash, "SHA-1");
	}

	public static byte[] hash(byte[] dataToHash, String hashAlgorithName) throws SecurityException {
		MessageDigest md = null;

		try {
			md = MessageDigest.getInstance(hashAlgorithName);

			return md.digest(dataToHash);
		} catch (NoSuchAlgorithmException e) {
			Log.e(UTILITY_TAG, e.getMessage(), e);
			throw new SecurityException(e.getMessage(), e);
		}
	}

	public static byte[] generateRandomAESKey(int key_size) {
		KeyGenerator keyGen = null;
		try {
			keyGen = KeyGenerator.getInstance("AES");
			// key_size is in bits, so 128 gives a 16-byte key. Any failure, including an
			// unsupported size, becomes a RuntimeException.
			keyGen.init(key_size);
			SecretKey key = keyGen.generateKey();
			return key.getEncoded();
		} catch (Exception e) {
			throw new RuntimeException("Not able to Generate Key.");
		}
	}

	public static byte[] generateRandomBytes(int noOfBytes) throws NoSuchAlgorithmException {
		// Left to self-seed; an explicit seed would make the output predictable
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG");

		// A negative noOfBytes throws NegativeArraySizeException.
		byte[] randomBuffer = new byte[noOfBytes];

		random.nextBytes(randomBuffer);

		return randomBuffer;
	}
}
