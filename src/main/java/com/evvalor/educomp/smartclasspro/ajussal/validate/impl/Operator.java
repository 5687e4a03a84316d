/*
 * Folds an operation string into one int. Each character is parsed as a digit that picks a step,
 * and the steps run in order on a running result that starts at 0. Digits follow the Mapper names,
 * 0 for ADD through 9 for SUM. Steps 0 to 4 use both numbers, steps 5 and 6 use only the result,
 * and an empty string yields 0.
 */
package com.evvalor.educomp.smartclasspro.ajussal.validate.impl;

import com.evvalor.educomp.smartclasspro.ajussal.validate.spi.ArithmeticOperator;
import com.evvalor.educomp.smartclasspro.ajussal.validate.spi.BitWiseAND;
import com.evvalor.educomp.smartclasspro.ajussal.validate.spi.BitwiseOR;
import com.evvalor.educomp.smartclasspro.ajussal.validate.spi.ShiftOperator;
import com.evvalor.educomp.smartclasspro.ajussal.validate.util.Utility;

public class Operator {

    public int derivedValue(int stNumber,int ndNumber,String operations){
        ArithmeticOperator arthOpr = new ArithmeticOperatorImpl();
        BitWiseAND bitWiseAND = new BitWiseANDImpl();
        BitwiseOR bitWiseOR = new BitWiseORImpl();
        ShiftOperator shiftOperator = new ShiftOperatorImpl();
        int res = 0;
        // With stNumber 3, ndNumber 5 and "015": step 0 sets 11, step 1 adds 5 - 3 for 13, and
        // step 5 doubles it to 26.
        for(int idx=0;idx<operations.length();idx++){
            int oprValue = getIntValue(operations, idx);
            switch(oprValue){
                case 0:
                    // Overwrites res, discarding every earlier step.
                    res = arthOpr.add(stNumber,ndNumber);
                    break;
                case 1:
                    res += arthOpr.substract(ndNumber,stNumber);
                    break;
                case 2:
                    res = arthOpr.mod(ndNumber, stNumber, res);
                    break;
                case 3:
                    // Throws ArithmeticException when stNumber is 0.
                    res = arthOpr.division(stNumber, ndNumber, res);
                    break;
                case 4:
                    res = arthOpr.multipy(stNumber,ndNumber,res);
                    break;
                case 5:
                    res = shiftOperator.leftShift(res);
                    break;
                case 6:
                    res = shiftOperator.rightShift(res);
                    break;
				case 7:
                    res = res + bitWiseAND.bitWiseAND(stNumber,ndNumber,res);
					break;	
                case 8:
                    res = res + bitWiseOR.bitWiseOR(ndNumber,stNumber, res);
                    break;
                case 9:
                    res = res+Utility.sumOfDigit(res);
                    break;
            }
        }
        return res;
    }

    private int getIntValue(String operations, int idx) {
        // A non-digit character makes parseInt throw NumberFormatException.
        return Integer.parseInt(operations.substring(idx, idx + 1));
    }
}
