package com.evvalor.educomp.smartclasspro.securityobserver.checkers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class USBChecker {

    private final Context mContext;

    public USBChecker(Context context) {
        mContext = context;
    }

    /**
     * Checks if the device is connected to a computer by USB, read from the sticky battery broadcast
     * (plugged into USB).
     *
     * @return true, if connected by USB, false otherwise
     */
    public boolean isUSBConnected() {
        Intent battery = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == BatteryManager.BATTERY_PLUGGED_USB;
    }
}
