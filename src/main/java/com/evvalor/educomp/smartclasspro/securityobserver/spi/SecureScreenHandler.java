/*
 * Sets FLAG_SECURE on an activity's window so its contents are blocked from screenshots and
 * non-secure displays.
 */
package com.evvalor.educomp.smartclasspro.securityobserver.spi;

import android.app.Activity;
import android.view.WindowManager;

public class SecureScreenHandler {
    public static void disableScreenCapture(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
