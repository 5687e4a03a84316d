package com.evvalor.educomp.smartclasspro.ajussal.keyderivations;

import android.content.Context;

public class RandomNumberGenerator {
	/**
	 * This method shall build the random number data from both key derivations
	 * 
	 * @param context
	 * @return
	 */
	public static byte[] checkForRandomNumber(Context context) {
		// The result is always the same 8 bytes: DeriveKey1's four at 0 to 3, then DeriveKey2's
		// four at 4 to 7.
		byte[] randomNumber = new byte[8];
        // WARNING don't change
        System.arraycopy(DeriveKey1.getRandomBytes(), 0, randomNumber, 0, DeriveKey1.getRandomBytes().length);
        // Offset 4 assumes DeriveKey1 returns exactly four bytes. Longer arrays would overlap or
        // overflow the 8-byte buffer.
        System.arraycopy(DeriveKey2.getRandomBytes(), 0, randomNumber, 4, DeriveKey2.getRandomBytes().length);
		return randomNumber;
	}
}
