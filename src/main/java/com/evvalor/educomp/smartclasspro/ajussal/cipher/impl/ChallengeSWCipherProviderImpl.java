package com.evvalor.educomp.smartclasspro.ajussal.cipher.impl;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.ChallengeSWCipher;
import com.evvalor.educomp.smartclasspro.ajussal.cipher.spi.ChallengeCipherProvider;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;

/**
 * Implementation of ChallengeCipherProvider API where all challenge related
 * encryption-decryption operations are carried out with the software key.
 */
public class ChallengeSWCipherProviderImpl implements ChallengeCipherProvider {

    private ChallengeSWCipher swCipher;

    public ChallengeSWCipherProviderImpl(Context context) {
        swCipher = new ChallengeSWCipher(context);
    }

    /**
     * Encrypts provided data using software key.
     *
     * @param encryptedChallengeData challenge code
     * @return encrypted data
     * @throws SecurityException if unable to encrypt data
     */
    public byte[] encrypt(byte[] encryptedChallengeData) throws SecurityException {
        return swCipher.encryptWithSWKey(encryptedChallengeData);
    }

    /**
     * Decrypts provided data using software key.
     *
     * @param encryptedChallengeData encrypted data
     * @return decrypted data (challenge code)
     * @throws SecurityException if unable to decrypt data
     */
    public byte[] decrypt(byte[] encryptedChallengeData) throws SecurityException {
        return swCipher.decryptWithSWKey(encryptedChallengeData);
    }
}
