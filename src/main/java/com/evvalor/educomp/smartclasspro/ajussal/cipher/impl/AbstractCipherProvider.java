/*
 * Base for CipherProvider implementations that makes each interface method throw SecurityException
 * unless a subclass overrides it. A provider therefore exposes only the operations it actually
 * implements.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher.impl;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.spi.CipherProvider;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;

abstract class AbstractCipherProvider implements CipherProvider {

    /**
     * AESCipherProviderImpl does not override this method, so calling it on that provider always
     * ends in this exception.
     */
    public byte[] decryptReEncryptKey(byte[] encryptedData) throws SecurityException {
        throw new SecurityException("Not allowed direct calling.");
    }

    public byte[] decryptContent(byte[] encryptedData, int offset, int length) throws SecurityException {
        throw new SecurityException("Not allowed direct calling.");
    }

    public byte[] decryptDoFinal() throws SecurityException {
        throw new SecurityException("Not allowed direct calling.");
    }
    
    public byte[] decryptDoFinal(byte[] encryptedData, int offset, int length) throws SecurityException {
        throw new SecurityException("Not allowed direct calling.");
    }
}
