/*
 * Watches the system broadcast that closes its dialogs and maps the broadcast's reason extra to
 * listener calls. startWatch and stopWatch must pair up on the same Context, and the receiver is
 * held in a field so that stopWatch can unregister it.
 */
package com.evvalor.educomp.gamification.utility.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the listener when the user presses the home key (or, as a long press, the recent-apps
 * key), which the system announces by closing its dialogs.
 */
public class HomeWatcher {
    private static final String KEY_REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    private final Context mContext;
    private OnHomePressedListener mListener;
    private BroadcastReceiver mReceiver;

    public HomeWatcher(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        // Calling stopWatch first means a repeated startWatch replaces the receiver rather than
        // registering a second one.
        stopWatch();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra(KEY_REASON);
                // The listener is read when each broadcast arrives, so it can be set or changed
                // while watching. Broadcasts without a reason, or with any other reason, are
                // ignored.
                if (mListener == null || reason == null) {
                    return;
                }
                if (reason.equals(REASON_HOME_KEY)) {
                    mListener.onHomePressed();
                } else if (reason.equals(REASON_RECENT_APPS)) {
                    mListener.onHomeLongPressed();
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stopWatch() {
        if (mReceiver != null) {
            // The field is cleared after unregistering, so calling stopWatch again, or before any
            // start, does nothing.
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
