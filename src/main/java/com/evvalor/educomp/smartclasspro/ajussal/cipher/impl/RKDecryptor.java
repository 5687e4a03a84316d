/*
 * Builds an AES/ECB/NoPadding decrypting cipher whose key comes from sending the Base16-decoded
 * RETAILER_KEY constant through SAMCipher.decryptInSAM. It then decrypts key blobs in a single
 * doFinal. The SAM round trip happens once, in the constructor, and every later decryptKey call
 * reuses the resulting cipher.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher.impl;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.CipherException;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.simalliance.openmobileapi.SEService;

/**
 * Decrypts keys with the retailer key, which itself is decrypted in SAM.
 */
public class RKDecryptor {

    private static final String KEY_ALGORITHM = "AES";
    /**
     * With no padding, input must be a multiple of 16 bytes. A 32-byte blob yields 32 bytes, while
     * a 20-byte one fails with CipherException. ECB takes no IV, which is why null is passed to
     * getCipherObject.
     */
    private static final String RETAILER_TRANSFOMRATION = "AES/ECB/NoPadding";
    private static final String RETAILER_TAG = "RetailerDecryptor";
    private static final String RETAILER_KEY = ""; // needs to be Base16 decoded

    private Cipher retailerCipher = null;
    private Context context = null;

    protected RKDecryptor(Context context, SEService seService) throws SecurityException {
        this.context = context;
        // getRetailerKey uses the context field, so that field must be assigned before this call.
        retailerCipher = CipherHelper.getCipherObject(RETAILER_TRANSFOMRATION, getRetailerKey(seService), null, Cipher.DECRYPT_MODE);
    }

    protected byte[] decryptKey(byte[] encryptedData) throws CipherException {
        // Only null is rejected here; length problems are left for doFinal to report.
        if (encryptedData == null) {
            Log.e(RETAILER_TAG, "Encrypted data cannot be null.");
            throw new CipherException("Encrypted data cannot be null.");
        }

        return CipherHelper.decryptDoFinal(retailerCipher, encryptedData, 0, encryptedData.length);
    }

    private Key getRetailerKey(SEService seService) throws SecurityException {
        // The retailer key is decrypted directly in SAM.
        SAMCipher decryptor = new SAMCipher(context, seService);
        // Whatever decryptInSAM returns becomes the raw key. SecretKeySpec throws
        // IllegalArgumentException on a null or empty result, and cipher init rejects AES key
        // lengths other than 16, 24 or 32 bytes.
        byte[] decryptedKey = decryptor.decryptInSAM(SecurityUtility.decodeBase16(RETAILER_KEY));
        return new SecretKeySpec(decryptedKey, KEY_ALGORITHM);
    }
}
