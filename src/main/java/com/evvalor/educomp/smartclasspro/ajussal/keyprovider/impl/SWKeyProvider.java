/*
 * Implements KeyProvider in software by building one ContentSWCipher from the context and server
 * date, then passing each ciphertext to its decryptKey.
 */
package com.evvalor.educomp.smartclasspro.ajussal.keyprovider.impl;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.ContentSWCipher;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMException;
import com.evvalor.educomp.smartclasspro.ajussal.keyprovider.spi.KeyProvider;

public class SWKeyProvider  implements KeyProvider {

    private ContentSWCipher contentSWCipher = null;

    /**
     * Here SecurityException is the application's own exceptions type, named in full, whereas
     * SAMKeyProvider's unqualified name resolves to java.lang.SecurityException.
     */
    public SWKeyProvider(Context context, byte[] serverDate)
            throws com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
        contentSWCipher = new ContentSWCipher(context, serverDate);
    }

    @Override
    public byte[] decryptKey(byte[] input) throws SAMException,
            com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException {
        return contentSWCipher.decryptKey(input);
    }
}
