/*
 * Static helpers for building the access code: random values, digit sums, big-endian conversion
 * between int and byte array, joining and copying byte arrays, and Android logging. Each random
 * helper creates a new Random per call.
 */
package com.evvalor.educomp.smartclasspro.ajussal.validate.util;

import android.util.Log;

import java.util.Random;

public class Utility {

    private static final int MAX = 6;
    private static final int MIN = 9;

    public static int sumOfDigit(int n)
    {
        int sum = 0;
        // Returns 0 for zero or negative n; 123 gives 6.
        while(n > 0) {
            sum += n % 10;
            n /= 10;
        }
        return sum;
    }

    public static byte[] intToByteArray(int i)
    {
        byte[] result = new byte[4];
        for(int idx=0;idx<result.length;idx++){
            // Writes the most significant byte first, so 258 becomes {0, 0, 1, 2}.
            result[idx] = (byte) ((i >>> (8 * (result.length - 1 - idx))) & 0xFF);
        }
        return result;
    }

    public static final int byteArrayToInt(final byte[] buffer){
        // Reverses intToByteArray; needs at least four bytes.
        return ((buffer[0]) << 24) + ((buffer[1]& 0xff) << 16) + ((buffer[2]& 0xff) << 8) + ((buffer[3]& 0xff));
    }
    public static int generateRandomNumber(){
        try {
            // Returns 0 up to Integer.MAX_VALUE - 1.
            return new Random().nextInt(Integer.MAX_VALUE);
        } catch (Exception e) {
            throw new RuntimeException("Random Number Generation Error.");
        }
    }
    public static int generateRandomDigit(){
        try {
            // Returns 0 to 10, so a 10 adds two characters to the operation string.
            return new Random().nextInt(11);
        } catch (Exception e) {
            throw new RuntimeException("Random Number Generation Error.");
        }
    }
    public static int generateNumOfOperations(){
        int stNum;
        try {
            // nextInt(6) gives 0 to 5 and the divisor works out to -2; Java's remainder takes the
            // sign of the dividend, so stNum is 0 or 1 and the result is 9 or 10.
            stNum = new Random().nextInt(MAX)%-(MIN-(MIN-2));
        } catch (Exception e) {
            throw new RuntimeException("Random Number Generation Error.");
        }
        return stNum+MIN;
    }
    /**
     * Returns the second array followed by the first one.
     */
    public static byte[] mergeStream(byte[] first,byte[] second){
        byte[] target = new byte[first.length + second.length];
        System.arraycopy(second, 0, target, 0, second.length);
        System.arraycopy(first, 0, target, second.length, first.length);
        return target;
    }
    public static void copyByteArray(byte [] fullBuffer, int startIndex,int aPartLen,byte [] aPartBuff){

        try {
            System.arraycopy(fullBuffer, startIndex, aPartBuff, 0, aPartLen);
        } catch (Exception e) {
            // Any copy failure, such as an index out of range, is rethrown without its cause.
            throw new RuntimeException("Random Number Generation Error.");
        }
    }
    public static void debug(String debugMsg){
        Log.i("EducompDebugLog",debugMsg);
    }
}
