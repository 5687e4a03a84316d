package com.evvalor.educomp.smartclasspro.ajussal.sam.cipher;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMException;
import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.helper.provider.HeaderProvider;
import com.evvalor.educomp.smartclasspro.ajussal.services.impl.SCService;

import java.io.IOException;

import org.simalliance.openmobileapi.SEService;

public class SAMServerDateReader {

	private static final String SAM_TAG = "SDCipher";
	
	// Define SAM service
	private SEService seService = null;

	/**
	 * Constructor
	 * @param context
	 */
	public SAMServerDateReader(final Context context) {
		seService = (SEService) SCService.initService(context);
	}

	/**
	 * Method to read SAM Server date/time
	 * 
	 * 1). Open SAM Connection (the shared logical channel is kept open).
	 * 2). Send header
	 * 3). Receive response from SAM and parse it.
	 * 
	 * @throws SAMException
	 * @throws SecurityException
	 */
	public byte [] readServerDateFromSAM() throws SAMException, SecurityException {
		// The elapsed time is only logged.
		final long syscurrentTime = System.currentTimeMillis();
		try {
			// Uses the shared channel and never closes it, so later reads reuse it until some
			// caller closes the session. The content is a fixed 16-byte array.
			final byte [] response = SAMCipherHelper.openSAMLogicalChannel(seService, SAMCipherHelper.getChannelAddress())
					.transmit(SAMCipherHelper.buildSAMRequest(new byte[16], HeaderProvider.getServerDateHeader()));
			long systemendTime = System.currentTimeMillis();
			Log.i("SERVER_DATE_TIME--->", String.valueOf(systemendTime - syscurrentTime));
			// The status exceptions from parseSAMResponse are unchecked and pass through
			// unwrapped. Only IOException becomes SAMException.
			return SAMCipherHelper.parseSAMResponse(response); 
		} catch (IOException e) {
			Log.e(SAM_TAG, e.getMessage(), e);
			throw new SAMException("Not able to get Server Date.", e);
		}
	}
}
