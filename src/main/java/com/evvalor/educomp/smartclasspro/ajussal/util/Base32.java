package com.evvalor.educomp.smartclasspro.ajussal.util;

/**
 * Base32 (RFC 4648 alphabet A-Z, 2-7) without padding, as the watermarks use it: 3 bytes give 5
 * characters, 8 bytes give 13.
 */
public class Base32 {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".toCharArray();

	public static String encode(byte[] data) {
		StringBuilder encoded = new StringBuilder((data.length * 8 + 4) / 5);
		int buffer = 0;
		int bits = 0;
		for (byte b : data) {
			buffer = (buffer << 8) | (b & 0xFF);
			bits += 8;
			while (bits >= 5) {
				encoded.append(ALPHABET[(buffer >> (bits - 5)) & 0x1F]);
				bits -= 5;
			}
		}
		if (bits > 0) {
			encoded.append(ALPHABET[(buffer << (5 - bits)) & 0x1F]);
		}
		return encoded.toString();
	}
}
