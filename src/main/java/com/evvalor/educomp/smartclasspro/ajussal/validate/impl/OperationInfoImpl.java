/*
 * Builds a random operation string: generateNumOfOperations gives 9 or 10, the loop appends one
 * fewer random values from 0 to 10, and Mapper removes repeated digits.
 */
package com.evvalor.educomp.smartclasspro.ajussal.validate.impl;

import com.evvalor.educomp.smartclasspro.ajussal.validate.spi.OperationInfo;
import com.evvalor.educomp.smartclasspro.ajussal.validate.util.Utility;

public class OperationInfoImpl implements OperationInfo {
    @Override
    public String getOperations() {
        int numOfOpr = Utility.generateNumOfOperations();
        StringBuffer sb = new StringBuffer();
        Mapper mapper = new Mapper();
        for(int idx=1;idx<numOfOpr;idx++){
            sb.append(Utility.generateRandomDigit());
        }
        return mapper.replaceDuplicate(sb.toString());
    }
}
