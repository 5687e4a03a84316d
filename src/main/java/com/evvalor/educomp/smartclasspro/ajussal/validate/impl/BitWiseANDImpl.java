/*
 * ANDs all three values; the grouping does not change the result, so 6, 5 and 7 give 4.
 */
package com.evvalor.educomp.smartclasspro.ajussal.validate.impl;

import com.evvalor.educomp.smartclasspro.ajussal.validate.spi.BitWiseAND;

public class BitWiseANDImpl implements BitWiseAND {
    @Override
    public int bitWiseAND(int opr1, int opr2 , int result) {
        return opr1 & (opr2 & result);
    }
}
