package com.evvalor.educomp.smartclasspro.securityobserver.checkers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiChecker {

    private final Context mContext;

    public WifiChecker(Context context) {
        mContext = context;
    }

    /**
     * Checks if the device is connected to a Wi-Fi network.
     *
     * @return true, if Wi-Fi is connected, false otherwise
     */
    public boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();
    }
}
