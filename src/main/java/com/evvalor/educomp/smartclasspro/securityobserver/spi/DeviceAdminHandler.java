/*
 * Reports whether a fixed device-admin receiver in the given package is currently an active device
 * administrator.
 */
package com.evvalor.educomp.smartclasspro.securityobserver.spi;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

/**
*
* Class to check if the device admin is activated or not
*
 */

public class DeviceAdminHandler {

    public static boolean isDeviceAdminActive(Context context, String packageName) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The receiver class name is fixed, so only the package varies between calls.
        ComponentName componentName = new ComponentName(packageName,
                "com.aujas.security.DeviceAdmin.DeviceAdmin");
        return manager.isAdminActive(componentName);
    }
}
