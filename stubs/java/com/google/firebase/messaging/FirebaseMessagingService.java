// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which is not served: the push
// service delivers a data message or a new token by starting the app's declared service with an
// intent built by the static helpers below.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's push services. Each start intent carries either a token (then
 * {@link #onNewToken} runs) or a data message (then {@link #onMessageReceived} runs).
 */
public abstract class FirebaseMessagingService extends Service {

    /** The action the app's push services declare in the manifest. */
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    private static final String EXTRA_TOKEN = "stand_in_token";
    private static final String EXTRA_DATA = "stand_in_data";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_TOKEN)) {
            onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        } else if (intent != null && intent.hasExtra(EXTRA_DATA)) {
            Bundle bundle = intent.getBundleExtra(EXTRA_DATA);
            Map<String, String> data = new HashMap<>();
            for (String key : bundle.keySet()) {
                data.put(key, bundle.getString(key));
            }
            onMessageReceived(new RemoteMessage(data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The intent that delivers a data message to the given service.
     */
    public static Intent newMessageIntent(Context context, Class<? extends FirebaseMessagingService> service, Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return new Intent(ACTION_MESSAGING_EVENT).setClass(context, service).putExtra(EXTRA_DATA, bundle);
    }

    /**
     * The intent that hands a new token to the given service.
     */
    public static Intent newTokenIntent(Context context, Class<? extends FirebaseMessagingService> service, String token) {
        return new Intent(ACTION_MESSAGING_EVENT).setClass(context, service).putExtra(EXTRA_TOKEN, token);
    }

    /**
     * Delivers a data message the way the push service does: by starting the service.
     */
    public static ComponentName deliverMessage(Context context, Class<? extends FirebaseMessagingService> service, Map<String, String> data) {
        return context.startService(newMessageIntent(context, service, data));
    }

    /**
     * Hands the current token to the service, as the push service does when a token is issued.
     */
    public static ComponentName deliverToken(Context context, Class<? extends FirebaseMessagingService> service) {
        return context.startService(newTokenIntent(context, service, com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken()));
    }
}
