/*
 * Implements the arithmetic steps as int expressions over two operands and, in most methods, a
 * running result; overflow wraps.
 */
package com.evvalor.educomp.smartclasspro.ajussal.validate.impl;

import com.evvalor.educomp.smartclasspro.ajussal.validate.spi.ArithmeticOperator;

public class ArithmeticOperatorImpl implements ArithmeticOperator {

    @Override
    public int add(int opr1, int opr2) {
        // Adds opr1 twice, so add(3, 5) gives 5 + 3 + 3 = 11.
        return  opr2 + opr1 + opr1;
    }
    @Override
    public int substract(int opr1, int opr2) {
        return  opr1 - opr2;
    }
    @Override
    public int swapNumbers(int opr1, int opr2, int result) {
        return result+opr2;
    }
    @Override
    public int multipy(int opr1, int opr2, int result) {
        return opr1*opr2*result;
    }

    @Override
    public int mod(int opr1, int opr2, int result) {
        // Picks the first pair whose values are both nonzero: (opr2, result), then (opr1, result),
        // then (opr1, opr2), else returns 0; mod(7, 10, 4) gives 10 % 4 = 2.
        if(opr2 != 0 && result != 0){
            return opr2%result;
        }else{
            if(opr1 != 0 && result != 0){
                return opr1%result;
            }else{
                if(opr1 != 0 && opr2 != 0){
                    return opr1%opr2;
                }
            }
        }
        return 0;
    }
    @Override
    public int division(int opr1, int opr2,int result) {
        // Throws ArithmeticException when opr1 is 0; division(4, 6, 10) gives 60 / 4 = 15.
        return (result*opr2)/opr1;
    }
}
