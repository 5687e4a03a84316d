package com.evvalor.educomp.smartclasspro.ajussal.cipher.impl;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.spi.ChallengeCipherProvider;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.ChallengeSAMCipher;

/**
 * Default implementation of ChallengeCipherProvider API. Depending on registered mode, all challenge related
 * encryption-decryption operations are by default carried out by SAM card.
 */
public class ChallengeCipherProviderImpl implements ChallengeCipherProvider {

    private ChallengeSAMCipher samCipher;

    public ChallengeCipherProviderImpl(Context context) {
        samCipher = new ChallengeSAMCipher(context);
    }

    /**
     * Encrypts provided data using sam key.
     *
     * @param encryptedChallengeData challenge code
     * @return encrypted data
     * @throws SecurityException if unable to encrypt data
     */
    public byte[] encrypt(byte[] encryptedChallengeData) throws SecurityException {
        return samCipher.encryptChallengeInSAM(encryptedChallengeData);
    }

    /**
     * Decrypts provided data using sam key.
     *
     * @param encryptedChallengeData encrypted data
     * @return decrypted data (challenge code)
     * @throws SecurityException if unable to decrypt data
     */
    public byte[] decrypt(byte[] encryptedChallengeData) throws SecurityException {
        return samCipher.decryptChallengeInSAM(encryptedChallengeData);
    }
}
