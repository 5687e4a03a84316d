/*
 * Contract for combining three ints with bitwise AND.
 */
package com.evvalor.educomp.smartclasspro.ajussal.validate.spi;

public interface BitWiseAND {

    int bitWiseAND(int num1, int num2, int k);
}
