/*
 * Encrypts and decrypts byte arrays by sending them to a secure element through the Open Mobile
 * API. Each public call opens a session on the first reader and a logical channel to the fixed
 * identifier in CHANNEL_ADDRESS. It then transmits one request made of a fixed header, a length
 * byte, the content and an access code. A reply must hold more than two bytes and is returned
 * without its last two bytes. The channel and session are closed in a finally block whether the
 * call succeeds or fails.
 */
package com.evvalor.educomp.smartclasspro.ajussal.sam.cipher;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SAMException;
import com.evvalor.educomp.smartclasspro.ajussal.validate.impl.ValidateCodeProviderImpl;
import com.evvalor.educomp.smartclasspro.ajussal.validate.spi.ValidateCodeProvider;

import java.io.IOException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

public class SAMCipher {

	private static final String SAM_TAG = "SAMCipher";
	
	/**
	 * Only the first reader that the service returns is ever used.
	 */
	private static final int CARD_INDEX = 0;
	
	private Context context = null;
	
	// AID: D2 76 00 01 18 00 02 FF 49 50 25 89 C0 01 9B 01
	private static final byte [] CHANNEL_ADDRESS = { (byte) 0xd2, (byte) 0x76, (byte) 0x00,
		(byte) 0x01, (byte) 0x18, (byte) 0x00, (byte) 0x02, (byte) 0xff, (byte) 0x49, (byte) 0x50, (byte) 0x25, (byte) 0x89, (byte) 0xc0, (byte) 0x01, (byte) 0x9b, (byte) 0x01};

	/**
	 * The encrypt and decrypt headers differ only in their second byte and are copied verbatim to
	 * the start of each request.
	 */
	private static final byte[] ENCRYPT_APDU_HEADER = new byte[] { (byte) 0x90, 0x30, 0x00, 0x00 };
	
	private static final byte[] DECRYPT_APDU_HEADER = new byte[] { (byte) 0x90, 0x40, 0x00, 0x00 };
	
	// Define SAM service
	private SEService seService = null;
	
	/**
	 * Supplies the access code that is appended to every request; it is created once per instance
	 * in the constructor.
	 */
	private ValidateCodeProvider accessProvider = null;
	
	/**
	 * Constructor
	 * @param context
	 * @param seService
	 */
	public SAMCipher(final Context context, final SEService seService) {
		this.context = context;
		this.seService = seService;
		this.accessProvider = new ValidateCodeProviderImpl();
	}

	/**
	 * Open SAM Session
	 * @throws SAMException 
	 */
	private Session openSAMSession(final Context context) throws SAMException {
		if (seService == null) {
			throw new SAMException("SAM is not initialized.");
		}

		Reader[] readers = seService.getReaders();
		// An empty reader array would make readers[CARD_INDEX] throw, so it is reported as a
		// SAMException instead.
		if (readers.length < 1) {
			throw new SAMException("No Readers found.");
		}

		Reader reader = readers[CARD_INDEX];
		Session session = null;
		try {
			// Each call opens a new session, and the caller owns it and must close it through
			// closeSAMSession.
			session = reader.openSession();
		} catch (IOException e) {
			Log.e(SAM_TAG, e.getMessage(), e);
			// Only the message is carried into the SAMException; the IOException itself is logged
			// but not attached as the cause.
			final SAMException se = new SAMException(e.getMessage());
			throw se;
		}
		return session;
	}
	
	/**
	 * Close SAM Session
	 * @param session
	 */
	private void closeSAMSession(final Session session) {
		// The null check lets finally blocks call this even when opening the session failed.
		if (session != null) {
			session.close();
		}
	}
	
	/**
	 * Method to Decrypt content in SAM
	 * 
	 * 1). Open SAM Connection.
	 * 2). Send SAM Header + Decrypt Challenge + Access Code to SAM.
	 * 3). Receive response from SAM and parse it.
	 * 4). Close SAM Channel
	 * 
	 * @param content
	 */
	public byte[] decryptInSAM(final byte [] content) throws SAMException {
		// Locks on the static string constant, so decryptions from all SAMCipher instances run one
		// at a time; encryptInSAM takes no such lock.
		synchronized (SAM_TAG) {
			Channel channel = null;
			Session session = null;
			try {
				session = openSAMSession(context);
				channel = session.openLogicalChannel(CHANNEL_ADDRESS);
				final byte [] response = channel.transmit(buildSAMRequest(content, DECRYPT_APDU_HEADER));
				// A reply of two bytes or fewer has nothing in front of its trailing two bytes, so
				// it counts as a failure; for example, a bare two-byte reply throws here.
				if (response.length <= 2) {
					throw new SAMException("Not able to decrypt content in SAM.");
				}
				return parseSAMResponse(response);
			} catch (IOException e) {
				Log.e(SAM_TAG, e.getMessage(), e);
				final SAMException se = new SAMException("Not able to decrypt content in SAM.", e);
				throw se;
			} finally {
				// The channel is closed before its session; both null checks cover a failure
				// partway through opening.
				if (channel != null) {
					channel.close();
				}
				closeSAMSession(session);
			}
		}
	}
	
	 /**
	 * Method to encrypt content in SAM
	 * 
     * 1). Open SAM Connection.
     * 2). Send SAM Header + Encrypt Challenge + Access Code to SAM.
     * 3). Receive response from SAM and parse it.
     * 4). Close SAM Channel
     * 
     * @param content
     */
    public byte[] encryptInSAM(final byte [] content) throws SAMException {
        // Follows the same open, transmit, check, strip and close steps as decryptInSAM, but
        // without the lock.
        Channel channel = null;
        Session session = null;
        try {
            session = openSAMSession(context);
            channel = session.openLogicalChannel(CHANNEL_ADDRESS);
            final byte [] response = channel.transmit(buildSAMRequest(content, ENCRYPT_APDU_HEADER));
            if (response.length <= 2) {
                throw new SAMException("Not able to encrypt content in SAM.");
            }
            return parseSAMResponse(response);
        } catch (IOException e) {
            Log.e(SAM_TAG, e.getMessage(), e);
            final SAMException se = new SAMException("Not able to encrypt content in SAM.", e);
            throw se;
        } finally {
            if (channel != null) {
                channel.close();
            }
            closeSAMSession(session);
        }
    }
    
    /**
     * Method to build SAM request
     * 
     * @param content
     * @param header
     */
    private byte [] buildSAMRequest(final byte [] content, final byte [] header) {
        
        final byte [] accessCode = accessProvider.getRequestAccessCode();
        // For example, a 4-byte header, 16-byte content and n-byte access code give 21 + n bytes,
        // laid out as header, length byte, content, then code.
        final byte [] cmdSAMDec = new byte [header.length + content.length + accessCode.length + 1];
        System.arraycopy(header, 0, cmdSAMDec, 0, header.length);
        // The length byte counts content plus access code only; a total above 255 keeps only its
        // low eight bits.
        cmdSAMDec[header.length] = (byte) (content.length + accessCode.length);
        System.arraycopy(content, 0, cmdSAMDec, header.length + 1, content.length);
        System.arraycopy(accessCode, 0, cmdSAMDec, header.length + content.length + 1, accessCode.length);
        
        return cmdSAMDec;
    }
    
    /**
     * Method to parsing response from SAM
     * 
     * @param response
     */
    private byte [] parseSAMResponse(final byte [] response) {
        // Both callers have already required more than two bytes, so the result holds at least one
        // byte.
        final byte [] cipherBytes = new byte [response.length - 2];
        System.arraycopy(response, 0, cipherBytes, 0, cipherBytes.length);
        return cipherBytes;
    }
}
