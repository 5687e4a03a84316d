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
    private static MyPhoneStateListener phoneListener;

    /**
     * Runs on every phone state broadcast. It registers a call-state listener once, then stops all
     * playback. Any exception, including a missing player, is only logged, so the broadcast never
     * crashes the app.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            if (phoneListener == null) {
                MyPhoneStateListener listener = new MyPhoneStateListener();
                TelephonyManager telephony = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                phoneListener = listener;
            }
            QuizBaseActivity.mediaPlayer.stopALl();
        } catch (Exception e) {
            Log.e("Phone Receive Error", " " + e);
        }

    }

}
