/*
 * Adapts MigrationSAMCipher to MigrationCipherProvider. The constructor hands it the session key
 * and the isDPAuthentication flag, migrateKey delegates key migration, and purgeRetailerKey
 * delegates purgeMigrationKey. An UnknownSAMResponseException during migration is logged and
 * turned into an empty array instead of being thrown. Callers must therefore treat a zero-length
 * result as a failed migration.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher.impl;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.spi.MigrationCipherProvider;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.UnknownSAMResponseException;
import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.MigrationSAMCipher;

/**
 * Provides migrate / retailer key purge functionality with SAM.
 */
public class MigrationSAMCipherProviderImpl implements MigrationCipherProvider {

    private static final String MIGRATION_ERROR = "MigrationError";

    private MigrationSAMCipher samCipher;

    public MigrationSAMCipherProviderImpl(Context context, byte[] sessionKey, boolean isDPAuthentication)
            throws SecurityException {
        samCipher = new MigrationSAMCipher(context, sessionKey, isDPAuthentication);
    }

    public byte[] migrateKey(byte[] encryptedKey) throws SecurityException {

        try {
            return samCipher.migrateKey(encryptedKey);
        } catch (UnknownSAMResponseException usre) {
            // log error and return empty array
            Log.e(MIGRATION_ERROR, usre.getMessage(), usre);
            // Only UnknownSAMResponseException is caught here; any other exception from migrateKey
            // still propagates to the caller.
            return new byte[0];
        }
    }

    public void purgeRetailerKey() throws SecurityException {
        samCipher.purgeMigrationKey();
    }
}
