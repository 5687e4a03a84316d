/*
 * Static helpers that read this app's own version code and version name from the PackageManager,
 * and launch another app whose package name comes from a string resource.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evvalor.educomp.R;

public class AndroidUtils {
    public static int getVersionCode(Context context) {
        // It stays -1 when the package lookup throws, so callers can tell a failed lookup from a
        // real version code.
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).versionCode;
        } catch (Exception ignored) {

        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // It stays an empty string if the lookup throws.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (Exception ignored) {

        }
        return versionName;
    }

    public static void startActivationApp(Activity activity) {
    	Intent intent_mdm = activity.getPackageManager().getLaunchIntentForPackage(activity.getString(R.string.package_activation));
    	// getLaunchIntentForPackage returns null when that package is not installed or has no
    	// launcher activity, and then nothing is started.
    	if (intent_mdm != null) {
    		activity.startActivity(intent_mdm);
    	}
    }
}
