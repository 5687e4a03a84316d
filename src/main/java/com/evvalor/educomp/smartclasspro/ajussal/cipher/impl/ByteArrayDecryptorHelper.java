/*
 * Decrypts whole byte arrays given together with their encrypted content key. The constructor
 * binds the secure element service and the current date bytes once. Each getDecryptedBytes call
 * builds a fresh AESCipherProviderImpl from that key and runs a single doFinal over the full
 * array.
 */
package com.evvalor.educomp.smartclasspro.ajussal.cipher.impl;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.spi.CipherProvider;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.services.impl.SCService;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import org.simalliance.openmobileapi.SEService;

public class ByteArrayDecryptorHelper {

    private Context context;
    private SEService seService;
    /**
     * Captured at construction, so a long-lived helper keeps passing that same date to the key
     * providers, not the date at call time.
     */
    private byte[] currentDate;
    private boolean isHardwareBased = false;

    public ByteArrayDecryptorHelper(Context context, boolean isHardwareBased) {
        this.context = context;
        this.seService = (SEService) SCService.initService(context);
        this.currentDate = SecurityUtility.getCurrentDateBytes();
        this.isHardwareBased = isHardwareBased;
    }


    public byte[] getDecryptedBytes(byte[] encryptedData, byte[] key) throws SecurityException {
        CipherProvider cipherProvider = new AESCipherProviderImpl(context, key, seService, currentDate, isHardwareBased);
        // A null encryptedData fails here with NullPointerException on .length. A key of zero
        // length fails earlier, in the provider constructor.
        byte[] decryptedData = cipherProvider.decryptDoFinal(encryptedData, 0, encryptedData.length);
        return decryptedData;
    }
}
