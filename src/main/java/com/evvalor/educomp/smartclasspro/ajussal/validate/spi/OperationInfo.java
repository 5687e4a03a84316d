package com.evvalor.educomp.smartclasspro.ajussal.validate.spi;

/**
 * An interface to provide a String of operation codes, one digit per operation.
 */
public interface OperationInfo {

    /**
     * Method to provide the String of operation codes.
     * @return : String of operation digits
     */
    String getOperations();
}
