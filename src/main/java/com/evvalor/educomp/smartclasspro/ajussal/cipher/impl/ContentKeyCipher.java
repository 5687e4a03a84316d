package com.evvalor.educomp.smartclasspro.ajussal.cipher.impl;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.CipherException;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.keyprovider.impl.SAMKeyProvider;
import com.evvalor.educomp.smartclasspro.ajussal.keyprovider.impl.SWKeyProvider;
import com.evvalor.educomp.smartclasspro.ajussal.keyprovider.spi.KeyProvider;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import org.simalliance.openmobileapi.SEService;

/**
 * Provides API to decrypt content keys. Depending on used registration mode (sam/sw based) the cryptographic
 * operations are delegated either to SAM card or to application.
 */
class ContentKeyCipher {

    private static final String CONTENT_CIPHER_TAG = "ContentCipher";

    private Context context;
    private KeyProvider keyProvider;

    /**
     * Constructor initializes the key provider for the given registration mode.
     *
     * @param context    context
     * @param seService  connection with service provider
     * @param dateBytes  date bytes passed to the key provider
     * @param isSAMBased true to use the SAM key provider, false for the software one
     * @throws SecurityException if unable to initialize key provider
     */
    protected ContentKeyCipher(Context context, SEService seService, byte[] dateBytes, boolean isSAMBased)
            throws SecurityException {

        this.context = context;

        // initialize key provider
        if (isSAMBased) {
            keyProvider = new SAMKeyProvider(context, dateBytes);
        } else {
            keyProvider = new SWKeyProvider(context, dateBytes);
        }
    }

    /**
     * Decrypts provided key using the key provider.
     *
     * @param encryptedData key in encrypted format
     * @return decrypted data (key)
     * @throws SecurityException if unable to decrypt key
     */
    public byte[] decryptKey(byte[] encryptedData) throws SecurityException {
        if (SecurityUtility.length(encryptedData) == 0) {
            Log.e(CONTENT_CIPHER_TAG, "Encrypted data cannot be null.");
            throw new CipherException("Encrypted data cannot be null.");
        }

        return keyProvider.decryptKey(encryptedData);
    }
}
