/*
 * Receives the SMS Retriever broadcast and hands the text of a successfully retrieved message to
 * one listener. The listener is held in a static field, so a single bindListener call serves every
 * receiver instance, and a later call replaces the earlier listener.
 */
package com.evvalor.educomp.core.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evvalor.educomp.core.listener.SmsListener;
import com.evvalor.educomp.util.DisplayUtils;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class SmsReceiver extends BroadcastReceiver {
    /**
     * Static, so whichever listener was bound last receives every message.
     */
    private static SmsListener mListener;

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        intent.getExtras();

        // Any broadcast whose action is not the SMS Retriever action is ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            // Only a SUCCESS status is forwarded; any other status code, or a missing status,
            // drops the broadcast without calling the listener.
            if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                // Get SMS message contents
                String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                Log.d("sms receive", "message received");

                // A null or empty message body is not passed on.
                if (!DisplayUtils.isEmptyOrNull(message)) {
                    mListener.messageReceived(message);
                }
            }
        }
    }
}
