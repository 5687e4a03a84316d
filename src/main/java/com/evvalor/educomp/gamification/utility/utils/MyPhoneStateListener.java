/*
 * Listens for call-state changes and, when the phone starts ringing, logs the incoming number
 * under a debug tag. Every other state is passed only to the base class.
 */
package com.evvalor.educomp.gamification.utility.utils;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Customized PhoneStateListener
 * Here its using for listen call state changed
 */
public class MyPhoneStateListener extends PhoneStateListener {

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:

                Log.d("incomming no. : ", incomingNumber);
                break;
        }
    }
}
