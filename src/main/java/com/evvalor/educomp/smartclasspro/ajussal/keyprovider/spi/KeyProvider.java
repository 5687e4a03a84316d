package com.evvalor.educomp.smartclasspro.ajussal.keyprovider.spi;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMException;

/**
 * Interface for providing the means for providing binary key which is protected in persistance and
 * volatility state
 * 
 * 
 */
public interface KeyProvider {
    /**
     * This method shall decrypt the key and its cyphered data.
     * 
     * @param cyphertext input protected key cyphered data.
     * @return binary clear key without protection in volatility.
     * @throws SAMException SAM error.
     * @throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException local application error.
     */
    byte[] decryptKey(byte[] cyphertext) throws SAMException,
            com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
}
