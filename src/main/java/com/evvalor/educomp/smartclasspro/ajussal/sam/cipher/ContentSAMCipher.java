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
 * This class contain reguired logical for decryption of content.
 * 
 */
public class ContentSAMCipher {
    /**
     * The context and server date are kept so each decrypt request carries the app ID and date
     * along with the cyphertext.
     */
    private static final String SAM_TAG = "CSCipher";
    private Context context = null;
    private SEService seService = null;
    private byte[] serverDate = null;

    /**
     * Constructor intializing service and cipher for application
     * 
     * @param context
     */
    public ContentSAMCipher(Context context, byte[] serverDate) {
        this.context = context;
        // intialze seService
        seService = (SEService) SCService.initService(context);
        this.serverDate = serverDate;
    }

    /**
     * This method shall decrypt the key and its cyphered data
     * 
     * @param cyphertext input protected key cyphered data
     * @return binary clear key without protection in volatility
     * @throws SAMException SAM error
     * @throws SecurityException local application error
     */
    public byte[] decryptKey(byte[] cyphertext) throws SAMException, SecurityException {
        // No lock is taken here, unlike the challenge encrypt and migration calls, so concurrent
        // decrypts reach the SAM unordered.
        try {
            Channel channel = SAMCipherHelper.openSAMLogicalChannel(seService, SAMCipherHelper.getChannelAddress());
            // Build the request being sent to SAM
            byte[] request = SAMCipherHelper.buildSAMRequestWithAppIdAndRN(cyphertext, HeaderProvider.getContentHeader(), context,
                    serverDate);
            // The timing covers only transmit, not request building or response parsing.
            long startTime = System.currentTimeMillis();
            // Transmit data over the logical channel
            byte[] response = channel.transmit(request);
            Log.i("KEY_DECRYPTION_KEY--->", "" + (System.currentTimeMillis() - startTime));
            return SAMCipherHelper.parseSAMResponse(response);
        } catch (IOException e) {
            Log.e(SAM_TAG, e.getMessage(), e);
            // Only IOException is wrapped into SAMException. Other failures propagate unchanged.
            throw new SAMException("Not able to decrypt in Security.", e);
        }
    }
}
