package com.evvalor.educomp.smartclasspro.ajussal.keyderivations;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives device-bound keys. The input is a SHA-1 of device details, then the fixed eight bytes,
 * then a caller's seed, and the result is cut to 16 bytes.
 */
public class DerivedKeys {
    private static final String DERIVED_KEYS_TAG = "DerivedKeysTag";
    private static final String CPU_SERIAL = "Serial";

    /**
     * This method shall determine app unique ID
     * This method depends on various unique hardware details
     *
     * @return SHA-1 hash of the asset data
     * @throws SecurityException
     */
    public static byte[] getAppUniqueID(Context context) throws SecurityException {
        String assetData;
        // Try Accessing IMEI or DeviceID
        // Capture the device ID and buffer
        assetData =
                SecurityUtility.getDeviceIMEI(context) +
                        Build.BOARD +
                        Build.BRAND +
                        Build.CPU_ABI +
                        Build.MANUFACTURER +
                        Build.SERIAL +
                        getCPUSerialNumber();
        // Asset Data Contains unique data which is to be hashed againt apply the
        // hash algorithm.
        try {
            // This is digest value not encrypted
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // getBytes() uses the default charset, so the same fields must encode identically for
            // the ID to stay stable. SHA-1 always gives 20 bytes.
            return md.digest(assetData.getBytes());
        } catch (NoSuchAlgorithmException e) {
            Log.e(DERIVED_KEYS_TAG, "Error generating hash.", e);
            // This is java.lang.SecurityException, which is unchecked. The cause is logged but not
            // attached.
            throw new SecurityException("Error generating hash.");
        }
    }

    /**
     * Get the CPU Serial ID if exists or else blank
     *
     * @return
     */
    public static String getCPUSerialNumber() {
        // The value stays blank when the file cannot be opened or no line contains "Serial".
        String serialNumber = "";
        FileReader fr = null;
        BufferedReader bufferedReader = null;
        try {
            /* Read from CPUIFNO */
            fr = new FileReader(new File("/proc/cpuinfo"));
            bufferedReader = new BufferedReader(fr);
            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    // Case-sensitive match on the first line containing "Serial" anywhere. Later
                    // lines are ignored.
                    if (line.indexOf(CPU_SERIAL) != -1) {
                        // Only the text between the first and second colon is used. A line without
                        // a colon makes userInfo[1] throw, and the generic catch then returns "".
                        String[] userInfo = line.split(":");
                        // Serial number data exists
                        if (SecurityUtility.length(userInfo[1]) != 0) {
                            serialNumber = userInfo[1].trim();
                        }
                        break;
                    }
                }
                // Returning here still runs the finally block that closes the readers.
                return serialNumber;
            } catch (IOException e) {
                Log.e(DERIVED_KEYS_TAG, "Failed to retreive CPU Serial number", e);
            }
        } catch (IOException e) {
            Log.e(DERIVED_KEYS_TAG, "Failed to retreive CPU Serial number", e);
        } catch (Exception e) {
            Log.e(DERIVED_KEYS_TAG, "Failed to retreive CPU Serial number", e);
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                Log.e(DERIVED_KEYS_TAG, "Failed to retreive CPU Serial number", e);
            }
        }
        return serialNumber;
    }

    /**
     * Return 128 bit key derived from asset data + random number + seed key
     *
     * @param context
     * @param seedkey
     * @return
     * @throws SecurityException
     */
    public static byte[] getDerivedKey(Context context, byte[] seedkey) throws SecurityException {
        byte[] key = null;
        byte[] assetData = getAppUniqueID(context);
        byte[] randomNumber = RandomNumberGenerator.checkForRandomNumber(context);
        // Layout: 20-byte app ID, 8 fixed bytes, then the seed. For example, a 16-byte seed gives
        // 44 bytes. A null seedkey throws before any hashing.
        byte[] imeiRandomNumber = new byte[assetData.length + randomNumber.length + seedkey.length];
        // Copy arrays
        System.arraycopy(assetData, 0, imeiRandomNumber, 0, assetData.length);
        System.arraycopy(randomNumber, 0, imeiRandomNumber, assetData.length, randomNumber.length);
        System.arraycopy(seedkey, 0, imeiRandomNumber, assetData.length + randomNumber.length,
                seedkey.length);
        // Calculate hash
        byte[] hash = computeHash(imeiRandomNumber);
        // Copy 128bit number
        key = new byte[16];
        // Keeps the first 16 of the 20 SHA-1 bytes, giving the 128-bit key.
        System.arraycopy(hash, 0, key, 0, key.length);
        // Return the derived key
        return key;
    }

    /**
     * Method shall calculate the hash of seed key
     *
     * @param seedkey
     * @return
     * @throws SecurityException
     */
    private static byte[] computeHash(byte[] seedkey) throws SecurityException {
        // Same digest and failure handling as getAppUniqueID.
        try {
            // This is digest value not encrypted
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            return md.digest(seedkey);
        } catch (NoSuchAlgorithmException e) {
            Log.e(DERIVED_KEYS_TAG, "Error generating hash.", e);
            throw new SecurityException("Error generating hash.");
        }
    }
}
