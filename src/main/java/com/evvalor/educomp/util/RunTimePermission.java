/*
 * Checks and requests runtime permissions on API 23 and above. On older versions nothing here
 * requests anything, and checkCameraPermissions reports true. getALLPermission and
 * getCameraPermission ask for fixed permission sets under request code 1, while
 * getSinglePermission asks for one permission under code 2. For that single request, a flag in
 * PreferenceUtils' device file decides between asking again and showing a toast that points to
 * settings. Results reach the activity's onRequestPermissionsResult carrying these codes.
 */
package com.evvalor.educomp.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.evvalor.educomp.R;

/**
 * Class is used to check if app have required permission or not.
 * Note: Methods are only applicable for Android API 23 or above devices.
 */
public class RunTimePermission {

    /**
     * getCameraPermission also uses this code, so a result with code 1 may come from either
     * getALLPermission or getCameraPermission.
     */
    public static final int ALL_PERMISSIONS_REQUEST = 1;
    public static final int SINGLE_PERMISSIONS_REQUEST = 2;

    /**
     * Requests all five permissions when any of them is not granted. If all of them are
     * already granted, nothing is requested.
     */
    public static void getALLPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || !checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    || !checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    || !checkPermission(activity, Manifest.permission.CAMERA)) {
                activity.shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // All five permissions are listed even when only some are missing; the system
                // prompts only for those not yet granted.
                activity.requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,},
                        ALL_PERMISSIONS_REQUEST);

            }
        }
    }

    public static void getCameraPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkCameraPermissions(activity)) {
                activity.requestPermissions(getCameraPermissionStrings(), ALL_PERMISSIONS_REQUEST);
            }
        }
    }

    public static boolean checkCameraPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && checkPermission(activity, Manifest.permission.CAMERA);
        }
        return true;
    }

    public static boolean checkPermission(Context context, String permission) {
        // Works on every API level. Below 23, permissions declared in the manifest are granted at
        // install, so they report as granted here.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void getSinglePermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission(activity, permission)) {

                // Asks when the permission was never requested or when the system says a rationale
                // applies. Example: the first call records false and requests. If the user denies,
                // the rationale flag is true, so the next call asks again. Once the user blocks
                // further prompts, the rationale flag is false and the first-time flag is false,
                // so the toast appears instead.
                if (PreferenceUtils.isFirstTimeAskingPermission(activity, permission) ||
                        activity.shouldShowRequestPermissionRationale(permission)) {
                    // Set before requesting, so the first-time flag is cleared even if the user
                    // dismisses the dialog.
                    PreferenceUtils.setFirstTimeAskingPermission(activity, permission, false);
                    activity.requestPermissions(new String[]{permission}, SINGLE_PERMISSIONS_REQUEST);
                } else {
                    DisplayUtils.showToast(activity, activity.getString(R.string.get_permissions_from_settings));
                }
            }
        }
    }

    /**
     * The same three permissions that checkCameraPermissions tests; the two lists must stay in
     * step.
     */
    public static String[] getCameraPermissionStrings() {
        return new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
    }
}
