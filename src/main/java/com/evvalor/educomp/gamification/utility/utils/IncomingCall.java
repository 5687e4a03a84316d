package com.evvalor.educomp.gamification.utility.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evvalor.educomp.gamification.base.QuizBaseActivity;

/**
 * Stops media playback when a phone state broadcast arrives
 */
public class IncomingCall extends BroadcastReceiver {
    /**
     * Runs on every phone state broadcast. It registers a new call-state listener, then stops all
     * playback. Any exception, including a missing player, is only logged, so the broadcast never
     * crashes the app.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            MyPhoneStateListener phoneListener = new MyPhoneStateListener();
            TelephonyManager telephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            QuizBaseActivity.mediaPlayer.stopALl();
        } catch (Exception e) {
            Log.e("Phone Receive Error", " " + e);
        }

    }

}
