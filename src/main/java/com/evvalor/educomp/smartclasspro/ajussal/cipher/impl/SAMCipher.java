package com.evvalor.educomp.smartclasspro.ajussal.cipher.impl;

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

/**
 * Provides real time encryption / decryption functionality using SAM.
 */
class SAMCipher {

    private static final byte[] CHANNEL_ADDRESS = {
            (byte) 0xD2,
            (byte) 0x76,
            0x00,
            0x01,
            0x18,
            0x00,
            0x02,
            (byte) 0xFF,
            0x49,
            0x50,
            0x25,
            (byte) 0x89,
            (byte) 0xC0,
            0x01,
            (byte) 0x9B,
            0x01
    };
    private static final byte[] ENCRYPT_APDU_HEADER = {(byte) 0x90, 0x30, 0x00, 0x00};
    private static final byte[] DECRYPT_APDU_HEADER = {(byte) 0x90, 0x40, 0x00, 0x00};
    private static final String SAM_TAG = "SAMCipher";
    private static final int CARD_INDEX = 0;

    private SEService seService = null;
    private Context context = null;
    private ValidateCodeProvider accessProvider = null;

    /**
     * Constructor expects context and SEService reference.
     * @param  context context ref
     * @param seService sc service reference
     */
    protected SAMCipher(Context context, SEService seService) {
        this.context = context;
        this.seService = seService;
        accessProvider = new ValidateCodeProviderImpl();
    }

    private Session openSAMSession(Context context) throws SAMException {
        // check if card is initialized
        if (seService == null) {
            throw new SAMException("SAM is not initialized.");
        }

        // the SAM is accessed through the first reader
        Reader[] readers = seService.getReaders();
        if (readers.length < 1) {
            throw new SAMException("No Readers found.");
        }

        Session session = null;
        try {
            session = readers[CARD_INDEX].openSession();
        } catch (IOException e) {
            Log.e(SAM_TAG, e.getMessage(), e);
            throw new SAMException(e.getMessage());
        }

        return session;
    }

    private void closeSAMSession(final Session session) {
        if (session != null) {
            session.close();
        }
    }

    /**
     * Decrypts given code in SAM and returns corresponding plain code if successful.
     *
     * @param encryptedData data to decrypt
     * @return decrypted data
     * @throws SAMException if unable to decrypt code
     */
    protected byte[] decryptInSAM(byte[] encryptedData) throws SAMException {
        byte[] decryptedCode = null;
        Session mSession = null;
        Channel mChannel = null;

        synchronized (SAM_TAG) {
            try {
                mSession = openSAMSession(context);
                mChannel = mSession.openLogicalChannel(CHANNEL_ADDRESS);
                byte[] response = mChannel.transmit(buildSAMRequest(encryptedData, DECRYPT_APDU_HEADER));
                if (!isSuccessStatus(response)) {
                    throw new SAMException("Not able to decrypt content in SAM.");
                }
                decryptedCode = parseSAMResponse(response);
            } catch (IOException e) {
                Log.e(SAM_TAG, e.getMessage(), e);
                throw new SAMException("Not able to decrypt content in SAM.", e);
            } finally {
                if (mChannel != null) {
                    mChannel.close();
                }

                closeSAMSession(mSession);
            }
        }

        return decryptedCode;
    }

    /**
     * Encrypts given code in SAM and returns corresponding encrypted code if successful.
     *
     * @param plainData plain code to be encrypted
     * @return encrypted code
     * @throws SAMException if unable to encrypt code
     */
    protected byte[] encryptInSAM(byte[] plainData) throws SAMException {
        Session mSession = null;
        Channel mChannel = null;

        byte[] encryptedCode = null;

        try {
            mSession = openSAMSession(context);
            mChannel = mSession.openLogicalChannel(CHANNEL_ADDRESS);
            byte[] response = mChannel.transmit(buildSAMRequest(plainData, ENCRYPT_APDU_HEADER));
            if (!isSuccessStatus(response)) {
                throw new SAMException("Not able to encrypt content in SAM.");
            }
            encryptedCode = parseSAMResponse(response);
        } catch (IOException e) {
            Log.e(SAM_TAG, e.getMessage(), e);
            throw new SAMException("Not able to encrypt content in SAM.", e);
        } finally {
            if (mChannel != null) {
                mChannel.close();
            }

            closeSAMSession(mSession);
        }

        return encryptedCode;
    }

    private byte[] buildSAMRequest(byte[] code, byte[] apduCmd) {
        byte[] accessCode = accessProvider.getRequestAccessCode();
        byte[] request = new byte[apduCmd.length + code.length + accessCode.length + 1];

        // copy apdu command at the beginning of buffer
        System.arraycopy(apduCmd, 0, request, 0, apduCmd.length);

        // set length byte (total code bytes and access bytes)
        request[apduCmd.length] = (byte) (code.length + accessCode.length);

        // copy the code bytes after the length byte
        System.arraycopy(code, 0, request, (apduCmd.length + 1), code.length);

        // append the access control bytes at end of encrypted data
        System.arraycopy(accessCode, 0, request, (code.length + apduCmd.length + 1), accessCode.length);

        return request;
    }

    // true if the SAM response ends with the success status word 0x9000
    private static boolean isSuccessStatus(byte[] samResponse) {
        return samResponse != null && samResponse.length >= 2
                && samResponse[samResponse.length - 2] == (byte) 0x90
                && samResponse[samResponse.length - 1] == 0x00;
    }

    // return encrypted/decrypted code after stripping SAM response code (2 bytes)
    private byte[] parseSAMResponse(byte[] samResponse) {
        // construct byte array from first n-2 bytes
        final byte[] code = new byte[samResponse.length - 2];
        System.arraycopy(samResponse, 0, code, 0, code.length);

        return code;
    }
}
