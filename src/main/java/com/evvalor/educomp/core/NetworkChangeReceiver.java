/*
 * Listens for connectivity broadcasts and forwards each new state to a process-wide Observable.
 * Whenever the device is connected, it also asks AppLogManager to flush its stored error logs.
 */
package com.evvalor.educomp.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvalor.educomp.util.NetworkUtils;

import java.util.Observable;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public static NetworkObservable getObservable() {
        return NetworkObservable.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast contents are ignored; the current state is checked directly.
        boolean recentlyConnected = NetworkUtils.isConnected(context);

        getObservable().connectionChanged(recentlyConnected);
        if (recentlyConnected) {
            AppLogManager.getInstance().sendLoggerDataToServer();
        }
    }

    /**
     * A concrete Observable.
     */
    public static class NetworkObservable extends Observable {
        private static NetworkObservable instance = null;

        private NetworkObservable() {
            // Exist to defeat instantiation.
        }

        /**
         * Lazily created singleton; every receiver instance publishes to this same observable.
         */
        public static NetworkObservable getInstance() {
            if (instance == null) {
                instance = new NetworkObservable();
            }
            return instance;
        }

        public void connectionChanged(boolean connected) {
            // java.util.Observable skips notifyObservers unless the changed flag is set, so it
            // must be set before every notification.
            setChanged();
            notifyObservers(connected);
        }
    }
}
