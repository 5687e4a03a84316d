/*
 * Static helpers share one cached reader and one cached logical channel across all callers.
 * openSAMLogicalChannel opens a session and channel only when no open channel is cached;
 * closeSAMLogicalChannel closes the reader's sessions and clears both caches. Requests are built
 * as header, length byte, payload and access code. A variant also inserts an app identifier, a
 * random number and an extra number before the access code. parseSAMResponse turns three specific
 * two-byte replies into distinct exceptions and otherwise strips the last two bytes.
 */
package com.evvalor.educomp.smartclasspro.ajussal.sam.cipher;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.CLANotSupportedException;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMException;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMLockedException;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.UnknownSAMResponseException;
import com.evvalor.educomp.smartclasspro.ajussal.keyderivations.DerivedKeys;
import com.evvalor.educomp.smartclasspro.ajussal.keyderivations.RandomNumberGenerator;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;
import com.evvalor.educomp.smartclasspro.ajussal.validate.impl.ValidateCodeProviderImpl;
import com.evvalor.educomp.smartclasspro.ajussal.validate.spi.ValidateCodeProvider;

import java.io.IOException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

/**
 * Helper class for common functions used for SAM Encryption/Decryption
 * 
 */
public class SAMCipherHelper {

	private static final String SAM_HELPER_TAG = "CHelperTag";
	
	private static final int CARD_INDEX = 0;
	
	// AID: D2 76 00 01 18 00 02 FF 49 50 25 89 C0 01 9B 01
	private static final byte [] CHANNEL_ADDRESS = { (byte) 0xd2, (byte) 0x76, (byte) 0x00,
		(byte) 0x01, (byte) 0x18, (byte) 0x00, (byte) 0x02, (byte) 0xff, (byte) 0x49, (byte) 0x50, (byte) 0x25, (byte) 0x89, (byte) 0xc0, (byte) 0x01, (byte) 0x9b, (byte) 0x01};
	
	/**
	 * Used only by buildSAMRequestWithAppIdAndRN, which fetches a fresh access code on each call.
	 */
	private static final ValidateCodeProvider accessProvider = new ValidateCodeProviderImpl();
	/**
	 * Fetched once when the class loads and reused by every buildSAMRequest call after that.
	 */
	private static final byte [] accessCodeBytes = new ValidateCodeProviderImpl().getRequestAccessCode();
	/**
	 * These strings are compared, ignoring case, with the base-16 text of a two-byte reply in
	 * parseSAMResponse.
	 */
	private static final String LOCK_RESPONSE = "6A81";
	private static final String CLA_NOT_SUPPORTED_RESPONSE = "6E00";
	private static final String UNKNOWN_RESPONSE = "6F00";
	
	/**
	 * Set lazily by openSAMSession and reset to null by closeSAMSession.
	 */
	private static Reader reader = null;
	/**
	 * Reused by openSAMLogicalChannel while it is open; only closeSAMLogicalChannel sets it back
	 * to null.
	 */
	private static Channel channel = null;
	
	/**
	 * Method to open SAM Session
	 * 
	 * @param seService
	 * @throws SAMException
	 */
	public static Session openSAMSession(final SEService seService) throws SAMException {
		if (seService == null) {
			throw new SAMException("Unable to initialized Security.");
		}

		// Readers are looked up only when none is cached; later calls reuse the cached reader
		// until closeSAMSession clears it.
		if (reader == null) {
			Reader[] readers = seService.getReaders();
			if (readers.length < 1) {
				throw new SAMException("Readers does not found.");
			}
			reader = readers[CARD_INDEX];
		}
		
		Session session = null;
		try {
			session = reader.openSession();
		} catch (IOException e) {
			Log.e(SAM_HELPER_TAG, e.getMessage(), e);
			final SAMException se = new SAMException(e.getMessage());
			throw se;
		}
		return session;
	}
	
	/**
	 * Method to open SAM Logical Channel
	 * 
	 * @param seService
	 * @param channelAddress
	 * @throws SAMException
	 */
	public static Channel openSAMLogicalChannel(final SEService seService, final byte [] channelAddress) throws SAMException {
		
		// When an open channel is cached, it is returned as is and channelAddress is ignored, even
		// if the cached channel was opened for another address.
		if (channel == null || channel.isClosed()) {
			try {
				final Session session = openSAMSession(seService);
				try {
					channel = session.openLogicalChannel(channelAddress);
				} catch (IOException e) {
					// Closes the new session when the channel cannot be opened, then rethrows so
					// the outer handler wraps the error in a SAMException.
					session.close();
					throw e;
				}
			} catch (IOException e) {
				Log.e(SAM_HELPER_TAG, e.getMessage(), e);
				final SAMException se = new SAMException(e.getMessage());
				throw se;
			}
		}
		return channel;
	}
	
	/**
	 * Method to close SAM Logical Channel
	 */
    public static void closeSAMLogicalChannel() {
        // If Channel is already closed. Don't do anything.
	    if (channel == null || channel.isClosed()) {
	        return;
	    }
        // The session is closed before the channel; closeSAMSession closes every session on the
        // reader and clears the cached reader, so the next open looks readers up again.
        closeSAMSession(channel.getSession());
        channel.close();
        // Clearing the field makes the next openSAMLogicalChannel open a new session and channel.
        channel = null;
    }
    
	/**
	 * Method to close SAM Session
	 * @param session
	 */
	public static void closeSAMSession(final Session session) {
		if (session != null) {
			// closeSessions ends every session on this reader, not just this one, and with them
			// any channels those sessions hold.
			Reader reader = session.getReader();
			if (reader != null) {
				reader.closeSessions();
			}
			if (SAMCipherHelper.reader != null) {
				SAMCipherHelper.reader.closeSessions();
				SAMCipherHelper.reader = null;
			}
			session.close();
		}
	}

	/**
	 * Method to return SAM channel address
	 */
	public static byte[] getChannelAddress() {
		// Returns the internal array itself, so callers must not write into it or they change the
		// address for all later calls.
		return CHANNEL_ADDRESS;
	}

	/**
	 * Method to build SAM request
	 * 
	 * @param content
	 * @param header
	 */
	public static byte[] buildSAMRequest(final byte[] content, final byte[] header) {

		// For example, the 16-byte payload sent for the server date with a 4-byte header and an
		// n-byte access code gives 21 + n bytes.
		final byte[] cmdSAMDec = new byte[header.length + content.length + accessCodeBytes.length + 1];
		System.arraycopy(header, 0, cmdSAMDec, 0, header.length);
		// A content plus access-code length above 255 keeps only its low eight bits.
		cmdSAMDec[header.length] = (byte) (content.length + accessCodeBytes.length);
		System.arraycopy(content, 0, cmdSAMDec, header.length + 1, content.length);
		System.arraycopy(accessCodeBytes, 0, cmdSAMDec, header.length + content.length + 1, accessCodeBytes.length);

		return cmdSAMDec;
	}

	/**
	 * Method to parsing response from SAM
	 * 
	 * @param response
	 */
	public static byte[] parseSAMResponse(final byte[] response) {
		// Only a reply of exactly two bytes is checked; any other two-byte reply yields an empty
		// array, and a reply shorter than two bytes makes the array size below negative, so it
		// throws.
		if (response.length == 2) {
			if (LOCK_RESPONSE.equalsIgnoreCase(SecurityUtility.encodeBase16(response))) {
				throw new SAMLockedException("SAM is Locked.");

			} else if (CLA_NOT_SUPPORTED_RESPONSE.equalsIgnoreCase(SecurityUtility.encodeBase16(response))) {
				throw new CLANotSupportedException("Channel is closed.");
				
			} else if (UNKNOWN_RESPONSE.equalsIgnoreCase(SecurityUtility.encodeBase16(response))) {
				throw new UnknownSAMResponseException("Unknown SAM response.");
			}
		}
		final byte[] cipherBytes = new byte[response.length - 2];
		System.arraycopy(response, 0, cipherBytes, 0, cipherBytes.length);
		return cipherBytes;
	}
	
	/**
	 * Method to build SAM request with Unique App ID and Random Number
	 * 
	 * @param content
	 * @param header
	 * @param context
	 * @param extraNumber
	 */
	public static byte[] buildSAMRequestWithAppIdAndRN(final byte[] content, final byte[] header, final Context context, final byte [] extraNumber) throws SecurityException {

		final byte[] appUniqueID = DerivedKeys.getAppUniqueID(context);
		final byte[] rn = RandomNumberGenerator.checkForRandomNumber(context);
		final byte[] aCode = accessProvider.getRequestAccessCode();
		// For example, with a 4-byte header, 16 bytes of content, a 16-byte app id, an 8-byte
		// random number, 4 extra bytes and an 8-byte code, the array is 57 bytes and the length
		// byte is 52.
		byte [] cmdSAMDec = new byte[header.length + content.length + aCode.length + appUniqueID.length + rn.length + extraNumber.length + 1];
		System.arraycopy(header, 0, cmdSAMDec, 0, header.length);
		// Length byte covers everything after the header and the length byte itself
		cmdSAMDec[header.length] = (byte) (cmdSAMDec.length - (header.length + 1));
		System.arraycopy(content, 0, cmdSAMDec, header.length + 1, content.length);
		// The fields follow in a fixed order: content, app id, random number, extra number, then
		// access code. Each offset is the header length plus one for the length byte, plus the
		// lengths of the fields before it.
		System.arraycopy(appUniqueID, 0, cmdSAMDec, header.length + content.length + 1, appUniqueID.length);
		System.arraycopy(rn, 0, cmdSAMDec, header.length + content.length + appUniqueID.length + 1, rn.length);
		System.arraycopy(extraNumber, 0, cmdSAMDec, header.length + content.length + appUniqueID.length + rn.length + 1, extraNumber.length);
		System.arraycopy(aCode, 0, cmdSAMDec, header.length + content.length + appUniqueID.length + rn.length + extraNumber.length + 1, aCode.length);

		return cmdSAMDec;
	}
}
