package com.evvalor.educomp.smartclasspro.securityobserver.checkers;

import android.content.Context;
import android.provider.Settings;

public class ADBChecker {

    private Context context;

    public ADBChecker(Context context) {
        this.context = context;
    }

    /**
     * Checks whether USB diagnostic mode is enabled
     *
     * @return true, if USB diagnostic mode is enabled, false otherwise
     */
    public boolean isADBEnabled() {
        // A missing setting defaults to 0, so any non-zero value counts as enabled.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED, 0) != 0;
    }
}
