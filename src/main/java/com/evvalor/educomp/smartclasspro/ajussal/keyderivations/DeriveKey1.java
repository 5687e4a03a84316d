package com.evvalor.educomp.smartclasspro.ajussal.keyderivations;

/**
 * Supplies the first four bytes of the fixed eight-byte value built by RandomNumberGenerator. The
 * fields are never reassigned, so every call returns the same bytes.
 */
public class DeriveKey1 {
	private static byte index1 =(byte)0x4F;
	private static byte index2 =(byte)0xF3;
	private static byte index3 =(byte)0xFE;
	private static byte index4 =(byte)0x0F;

	/**
	 * This method shall return random bytes from this derivation.
	 * 
	 * @return
	 */
	public static byte[] getRandomBytes() {
        // The order index1 to index4 is part of every derived key, so reordering or editing a byte
        // changes all keys. A new array is built on each call.
        byte[] b = new byte[]{getIndex1(),getIndex2(),getIndex3(),getIndex4()};
		return b;
	}

    /**
     * 0x4F - index1
     * @return
     */
	private static byte getIndex1() {
		return index1;
	}
    /**
     * 0xF3 - index2
     * @return
     */
    private static byte getIndex2() {
        return index2;
    }
    /**
     * 0xFE - index3
     * @return
     */
    private static byte getIndex3() {
        return index3;
    }
    /**
     * 0x0F - index4
     * @return
     */
    private static byte getIndex4() {
        return index4;
    }
}
