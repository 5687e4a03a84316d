/*
 * Forwards challenge encryption and decryption straight to a ChallengeSAMCipher built from the
 * given context. It adds no checks or conversions of its own, and exceptions from that cipher pass
 * through unchanged.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher.impl;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.spi.ChallengeCipherProvider;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.ChallengeSAMCipher;

/**
 * Provides encrypt / decrypt functionality in SAM.
 */
public class ChallengeSAMCipherProviderImpl implements ChallengeCipherProvider {

    /**
     * Created once per provider, so every encrypt and decrypt call reuses the same
     * ChallengeSAMCipher.
     */
    private ChallengeSAMCipher samCipher;

    public ChallengeSAMCipherProviderImpl(Context context) {
        this.samCipher = new ChallengeSAMCipher(context);
    }

    public byte[] encrypt(byte[] challengeBytes) throws SecurityException {
        return samCipher.encryptChallengeInSAM(challengeBytes);
    }

    public byte[] decrypt(byte[] encryptedKey) throws SecurityException {
        return samCipher.decryptChallengeInSAM(encryptedKey);
    }
}
