package com.evvalor.educomp.smartclasspro.ajussal.sam.cipher;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMException;
import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.helper.provider.HeaderProvider;
import com.evvalor.educomp.smartclasspro.ajussal.services.impl.SCService;

import java.io.IOException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.SEService;

/**
 * This class shall be used to establish session and communicate with channel of SAM.
 * 
 * 
 */
public class ChallengeSAMCipher {
    /**
     * This string is also the lock in encryptChallengeInSAM. Because the literal is interned, all
     * instances share that lock.
     */
    private static final String SAM_TAG = "ChallengeSAMCipher";
    private SEService seService = null;

    /**
     * Constructor which shall intialize the challenge SAM cipher
     * 
     * @param context
     */
    public ChallengeSAMCipher(Context context) {
        seService = (SEService) SCService.initService(context);
    }

    /**
     * Method shall encrypt the challenge data in SAM and return the encrypted data
     * 
     * @param data challange in binary format
     * @return challenge encrypted
     * @throws SAMException
     */
    public byte[] encryptChallengeInSAM(final byte[] data) throws SAMException {
        // Encrypt requests are serialized across all instances. decryptChallengeInSAM takes no
        // lock, so it can run while an encrypt is in progress.
        synchronized (SAM_TAG) {
            try {
                // A logical channel is opened on each call. The address comes from
                // SAMCipherHelper, not from this class.
                Channel channel = SAMCipherHelper.openSAMLogicalChannel(seService, SAMCipherHelper.getChannelAddress());
                byte[] response = channel.transmit(SAMCipherHelper.buildSAMRequest(data, HeaderProvider.getChalEncryptHeader()));
                return SAMCipherHelper.parseSAMResponse(response);
            } catch (IOException e) {
                // Only IOException is wrapped into SAMException. Other exceptions from the channel
                // propagate unchanged and are not logged.
                Log.e(SAM_TAG, e.getMessage(), e);
                throw new SAMException("Not able to encrypt challenge in SAM.", e);
            }
        }
    }

    /**
     * Method shall decrypt the challenge data in SAM and return the decrypted data
     * 
     * @param data challange in binary format
     * @return challenge decrypted
     * @throws SAMException
     */
    public byte[] decryptChallengeInSAM(final byte[] data) throws SAMException {
        try {
            Channel channel = SAMCipherHelper.openSAMLogicalChannel(seService, SAMCipherHelper.getChannelAddress());
            byte[] response = channel.transmit(SAMCipherHelper.buildSAMRequest(data, HeaderProvider.getChalDecryptHeader()));
            return SAMCipherHelper.parseSAMResponse(response);
        } catch (IOException e) {
            // Same wrapping as encrypt. Only the message differs, so logs show which direction
            // failed.
            Log.e(SAM_TAG, e.getMessage(), e);
            throw new SAMException("Not able to decrypt challenge in SAM.", e);
        }
    }
}
