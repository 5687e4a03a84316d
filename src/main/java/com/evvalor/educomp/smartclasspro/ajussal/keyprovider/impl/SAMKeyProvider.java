/*
 * Implements KeyProvider through the SAM. The constructor builds one ContentSAMCipher that keeps
 * the context and server date, and each decryptKey call sends its input to the SAM with them.
 */
package com.evvalor.educomp.smartclasspro.ajussal.keyprovider.impl;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMException;
import com.evvalor.educomp.smartclasspro.ajussal.keyprovider.spi.KeyProvider;
import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.ContentSAMCipher;

/**
 * This class shall act as key provider which decrypts keys through the SAM
 * 
 */
public class SAMKeyProvider implements KeyProvider {
    private ContentSAMCipher contentSAMCipher = null;

    public SAMKeyProvider(Context context, byte[] serverDate) throws SecurityException {
        contentSAMCipher = new ContentSAMCipher(context, serverDate);
    }

    @Override
    public byte[] decryptKey(byte[] input) throws SAMException, SecurityException {
        // Passes the ciphertext through unchanged; any SAMException or IOException-wrapped failure
        // comes from the cipher.
        return contentSAMCipher.decryptKey(input);
    }
}
