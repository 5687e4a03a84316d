/*
 * ORs all three values; the grouping does not matter, so 1, 2 and 4 give 7.
 */
package com.evvalor.educomp.smartclasspro.ajussal.validate.impl;

import com.evvalor.educomp.smartclasspro.ajussal.validate.spi.BitwiseOR;

public class BitWiseORImpl implements BitwiseOR {
    @Override
    public int bitWiseOR(int opr1,int opr2, int result) {
        return opr1 | (opr2 | result);
    }
}
