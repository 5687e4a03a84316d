package com.evvalor.educomp.util;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class HardWareUtils {

    /**
     * True when the running API level is above the given one (a Build.VERSION_CODES value).
     */
    public static boolean isCurrentOSGreaterThan(int versionCode) {
        return Build.VERSION.SDK_INT > versionCode;
    }
}
