/*
 * Contract for shifting a running result one bit left or right.
 */
package com.evvalor.educomp.smartclasspro.ajussal.validate.spi;

public interface ShiftOperator {

    int leftShift(int result);

    int rightShift(int result);
}
