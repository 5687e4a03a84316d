package com.evvalor.educomp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evvalor.educomp.core.FliplearnApp;

/**
 * Connectivity checks and the link speed estimate.
 */
public class NetworkUtils {

    /**
     * Gets the download speed of the current network.
     */
    public interface OnFetchingNetworkSpeed {
        /**
         * @param kilobyteSpeed download speed in kilobytes per second, as text
         * @param downloadSpeed download speed in kilobits per second
         */
        void networkSpeed(String kilobyteSpeed, double downloadSpeed);
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * As isConnected(Context); when offline and showMessage is set, also tells the user.
     */
    public static boolean isConnected(Context context, boolean showMessage) {
        boolean connected = isConnected(context);
        if (!connected && showMessage) {
            Toast.makeText(context, Constants.INTERNET_MESSAGE, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    /**
     * Reports to the listener, posted to the main thread, the downstream bandwidth the system
     * estimates for the active network. Nothing is reported when there is no estimate.
     */
    public static void checkNetworkSpeed(final OnFetchingNetworkSpeed listener) {
        ConnectivityManager connectivityManager = (ConnectivityManager) FliplearnApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = connectivityManager != null
                ? connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()) : null;
        if (capabilities != null) {
            final double kilobits = capabilities.getLinkDownstreamBandwidthKbps();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.networkSpeed(String.valueOf(kilobits / 8), kilobits);
                }
            });
        }
    }
}
