package com.evvalor.educomp.smartclasspro.ajussal.keyderivations;

/**
 * Supplies bytes 4 to 7 of the fixed eight-byte value built by RandomNumberGenerator. Changing any
 * byte changes every key that DerivedKeys produces.
 */
public class DeriveKey2 {
    private static byte index1 =(byte)0x9B;
    private static byte index2 =(byte)0x95;
    private static byte index3 =(byte)0xEA;
    private static byte index4 =(byte)0x81;

    /**
     * This method shall return random bytes from this derivation.
     * 
     * @return
     */
    public static byte[] getRandomBytes() {
        // The order index1 to index4 is hashed into each derived key. A new array is built per
        // call, so callers cannot alter these fields.
        byte[] b = new byte[]{getIndex1(),getIndex2(),getIndex3(),getIndex4()};
        return b;
    }

    /**
     * 0x9B - index1
     * @return
     */
    private static byte getIndex1() {
        return index1;
    }
    /**
     * 0x95 - index2
     * @return
     */
    private static byte getIndex2() {
        return index2;
    }
    /**
     * 0xEA - index3
     * @return
     */
    private static byte getIndex3() {
        return index3;
    }
    /**
     * 0x81 - index4
     * @return
     */
    private static byte getIndex4() {
        return index4;
    }
}
