package com.evvalor.educomp.smartclasspro.ajussal.validate.impl;

import com.evvalor.educomp.smartclasspro.ajussal.validate.spi.OperationInfo;
import com.evvalor.educomp.smartclasspro.ajussal.validate.spi.ValidateCodeProvider;
import com.evvalor.educomp.smartclasspro.ajussal.validate.util.Utility;

/**
 * Class to generate Validation info for performing request on server.
 */
public class ValidateCodeProviderImpl implements ValidateCodeProvider {

    /**
     *
     * Contains the resultant value byte array for computed validation information:
     * 1st number, 2nd number, derived value, then the operations.
     */
    @Override
    public byte[] getRequestAccessCode() {
        int stNum = Utility.generateRandomNumber();
        int ndNum = Utility.generateRandomNumber();
        OperationInfo oprInfo = new OperationInfoImpl();
        String opsList = oprInfo.getOperations();
        Operator opr = new Operator();
        int derivedVal = opr.derivedValue(stNum, ndNum, opsList);
        // numStBytes holds ndNum; mergeStream puts its second argument first, so derived is stNum
        // then ndNum.
        byte[] numStBytes = Utility.intToByteArray(ndNum);
        byte[] numNdBytes = Utility.intToByteArray(stNum);
        byte[] derivedBytes = Utility.intToByteArray(derivedVal);
        byte[] derived = Utility.mergeStream(numStBytes, numNdBytes);
        // Final layout is stNum, ndNum and derivedVal, each as 4 big-endian bytes, then one byte
        // per operation digit.
        byte[] result = Utility.mergeStream(opsList.getBytes(), Utility.mergeStream(derivedBytes, derived));
        return result;
    }
}
