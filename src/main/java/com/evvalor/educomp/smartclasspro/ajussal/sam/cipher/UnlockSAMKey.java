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
 * Class to unlock the key in SAM
 * 
 */
public class UnlockSAMKey {

	private static final String SAM_TAG = "InstallSAMKeyTag";

	private static final String SUCCESS_SAM_RESPONSE = "9000";
	
	// Define SAM service
	private SEService seService = null;

	/**
	 * Constructor
	 * @param context
	 */
	public UnlockSAMKey(final Context context) {
		seService = (SEService) SCService.initService(context);
	}

	/**
	 * Method to unlock the key in SAM
	 * 
	 * 1). Open SAM Connection.
	 * 2). Send SAM Header + Encrypted Challenge to SAM.
	 * 3). Receive response from SAM and check for success.
	 * 4). Close SAM Channel
	 * 
	 * @param content
	 */
	public boolean unlockSAMKey(final byte [] content) throws SAMException {
		Channel channel = null;
		Session session = null;
		try {
			// Opens its own session and channel rather than the shared one from
			// openSAMLogicalChannel.
			session = SAMCipherHelper.openSAMSession(seService);
			channel = session.openLogicalChannel(SAMCipherHelper.getChannelAddress());
			// Returns true only when the whole hex-encoded response equals "9000". Any data bytes
			// or another status word give false rather than an exception.
			return SUCCESS_SAM_RESPONSE.equals(SecurityUtility.encodeBase16(channel.transmit(SAMCipherHelper.buildSAMRequest(content, HeaderProvider.getUnlockHeader()))));
		} catch (IOException e) {
			Log.e(SAM_TAG, e.getMessage(), e);
			final SAMException se = new SAMException("Not able to decrypt challenge in SAM.", e);
			throw se;
		} finally {
			if (channel != null) {
				channel.close();
			}
			// This closes every session on the reader, including the one behind the shared channel
			// that SAMServerDateReader uses. That channel is reopened on its next use.
			SAMCipherHelper.closeSAMSession(session);
		}
	}
}
