package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils;

import java.util.Random;

public class NumberUtils {

    private static final Random RANDOM = new Random();

    /**
     * A random whole number from min to max, both included; min when max is not above min.
     */
    public static int getRandomNumber(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min + 1);
    }
}
