package com.evvalor.educomp.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Reports screen views and events to Google Analytics. The analytics library is a stand-in here
 * that sends nothing, so reports are written to the log only.
 */
public class SendReportToGoogle {

    private static SendReportToGoogle mInstance;

    public static SendReportToGoogle getInstanceReport() {
        if (mInstance == null) {
            mInstance = new SendReportToGoogle();
        }
        return mInstance;
    }

    /**
     * Marks a screen view; screen is the number the screen set as its mCurrentScreen (0 when it
     * set none, which is not reported).
     */
    public void OnIntializetActivity(int screen, Activity activity) {
        if (screen != 0 && activity != null) {
            Log.d("SendReportToGoogle", "Screen " + screen + " (" + activity.getClass().getSimpleName() + ")");
        }
    }

    public void trackGAEvent(Context context, String category, String action, String label) {
        Log.d("SendReportToGoogle", "Event " + category + " / " + action + " / " + label);
    }
}
