package com.evvalor.educomp.smartclasspro.ajussal.sam.cipher;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMException;
import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.helper.provider.HeaderProvider;
import com.evvalor.educomp.smartclasspro.ajussal.services.impl.SCService;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.io.IOException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

/**
 * This class shall be used to establish session and communicate with channel of SAM.
 * 
 * 
 */
public class InstallSAMKey {
    private static final String SAM_TAG = "InstallSAMKeyTag";
    private SEService seService = null;
    /**
     * The status word as hex text. It has no letters, so the case of encodeBase16 output does not
     * matter.
     */
    private static final String SUCCESS_SAM_RESPONSE = "9000";

    /**
     * Constructor which shall intialize the install SAM key helper.
     * 
     * @param context
     */
    public InstallSAMKey(Context context) {
        seService = (SEService) SCService.initService(context);
    }

    /**
     * Method shall install the initial key in SAM
     * 
     * @param data key data in binary format
     * @return true if SAM answered with success response
     * @throws SAMException
     */
    public boolean initialKeyInSAM(final byte[] data) throws SAMException {
        Session session = null;
        Channel channel = null;
        try {
            // Opens its own session and channel, and finally closes both even when transmit fails.
            session = SAMCipherHelper.openSAMSession(seService);
            channel = session.openLogicalChannel(SAMCipherHelper.getChannelAddress());
            byte[] response = channel.transmit(SAMCipherHelper.buildSAMRequest(data, HeaderProvider.getInstallHeader()));
            // True only when the response is exactly the two bytes 90 00. A response carrying data
            // before the status gives false, not an exception.
            return ((SUCCESS_SAM_RESPONSE).equals(SecurityUtility.encodeBase16(response)));
        } catch (IOException e) {
            Log.e(SAM_TAG, e.getMessage(), e);
            throw new SAMException("Not able to decrypt challenge in SAM.", e);
        } finally {
            // The channel is closed before its session, and each is skipped when it never opened.
            if (channel != null) {
                channel.close();
            }
            SAMCipherHelper.closeSAMSession(session);
        }
    }
}
