/*
 * Same contract as the SAM migration provider, but backed by MigrationSWCipher, which receives the
 * session key and the isDPAuthentication flag at construction. migrateKey turns an
 * UnknownSAMResponseException into a logged, zero-length result. In both providers, then, an empty
 * array is how a failed migration reaches callers.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher.impl;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.MigrationSWCipher;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.spi.MigrationCipherProvider;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.UnknownSAMResponseException;

/**
 * Provides migrate / retailer key purge functionality with the software cipher.
 */
public class MigrationSWCipherProviderImpl implements MigrationCipherProvider {

    private static final String MIGRATION_ERROR = "MigrationError";

    /**
     * Built once in the constructor and shared by both methods, so purgeRetailerKey acts on the
     * same cipher that migrateKey uses.
     */
    private MigrationSWCipher swCipher;

    public MigrationSWCipherProviderImpl(Context context, byte[] sessionKey, boolean isDPAuthentication)
            throws SecurityException {
        swCipher = new MigrationSWCipher(context, sessionKey, isDPAuthentication);
    }

    public byte[] migrateKey(byte[] encryptedKey) throws SecurityException {

        try {
            return swCipher.migrateKey(encryptedKey);
        } catch (UnknownSAMResponseException usre) {
            // log error and return empty array
            Log.e(MIGRATION_ERROR, usre.getMessage(), usre);
            // Only UnknownSAMResponseException is swallowed; any other exception thrown by
            // swCipher.migrateKey propagates unchanged.
            return new byte[0];
        }
    }

    public void purgeRetailerKey() throws SecurityException {
        swCipher.purgeMigrationKey();
    }
}
