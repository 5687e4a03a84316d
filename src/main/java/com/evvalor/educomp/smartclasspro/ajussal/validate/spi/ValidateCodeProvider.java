package com.evvalor.educomp.smartclasspro.ajussal.validate.spi;

/**
 * Interface to define the validation information needs to be created on the client side application.
 */
public interface ValidateCodeProvider {

    /**
     * Method to return the byte array contain the required validation stream of information.
     * @return : byte[] contain information as per defination.
     */
    byte[] getRequestAccessCode();
}
