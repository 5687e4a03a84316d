/*
 * Shifts a value by one bit: left doubles it and drops the top bit, and right is arithmetic, so -5
 * becomes -3.
 */
package com.evvalor.educomp.smartclasspro.ajussal.validate.impl;

import com.evvalor.educomp.smartclasspro.ajussal.validate.spi.ShiftOperator;

public class ShiftOperatorImpl implements ShiftOperator {

    @Override
    public int leftShift(int result) {
        return result<<1;
    }

    @Override
    public int rightShift(int result) {
        return result>>1;
    }
}
