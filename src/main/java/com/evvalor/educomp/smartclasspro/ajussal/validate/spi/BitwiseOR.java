/*
 * Contract for combining three ints with bitwise OR.
 */
package com.evvalor.educomp.smartclasspro.ajussal.validate.spi;

public interface BitwiseOR {
    int bitWiseOR(int num1, int num2, int k);
}
