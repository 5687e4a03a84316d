/*
 * Holds one process-wide Open Mobile API SEService connection, built lazily by a private
 * constructor that logs once the service reports it is connected. initService creates the holder
 * only when none exists and returns the SEService typed as Object. shutdownService closes the SAM
 * logical channels, shuts the SEService down and clears both static fields, so the next
 * initService builds a fresh connection.
 */
package com.evvalor.educomp.smartclasspro.ajussal.services.impl;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.SAMCipherHelper;

import org.simalliance.openmobileapi.SEService;

public class SCService {
    private static final String SMART_CARD_SERVICE_TAG = "SmartCardServiceTag";
    private static SEService seService = null;
    private static SCService smartCardService = null;

    private SCService(Context context) {
        SEService.CallBack onServiceConnectedListener = new SEService.CallBack() {

            @Override
            public void serviceConnected(SEService service) {
                Log.i(SMART_CARD_SERVICE_TAG, "Service Connected.");
            }
        };
        seService = new SEService(context, onServiceConnectedListener);
    }

    public static Object initService(Context context) {
        // The lock is the class's own constant string, so concurrent first calls cannot create two
        // SEService instances.
        synchronized (SMART_CARD_SERVICE_TAG) {
            if (smartCardService == null) {
                smartCardService = new SCService(context);
            }
            // The service may be returned before serviceConnected fires, because the Open Mobile
            // API reports the connection through the callback.
            return seService;
        }
    }

    public static void shutdownService() {
        // Close all SAM Connections
        SAMCipherHelper.closeSAMLogicalChannel();

        if (seService != null) {
            seService.shutdown();
            seService = null;
        }
        if (smartCardService != null) {
            // Clearing the holder as well as the service lets a later initService run the
            // constructor again.
            smartCardService = null;
        }
    }
}
