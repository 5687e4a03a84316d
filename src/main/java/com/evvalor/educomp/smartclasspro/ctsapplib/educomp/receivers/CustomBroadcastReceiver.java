/*
 * Ends the whole app process when a media broadcast reports that external storage was unmounted,
 * shared or removed; mounted and airplane-mode broadcasts are received but cause no action.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CustomBroadcastReceiver extends BroadcastReceiver {

	private final String TAB_CUSTOMBROADCASTRECEIVER = "CustomBroadcastReceiver";
	
    @Override
    public void onReceive(Context  context, Intent intent) {

    	String action = intent.getAction();

    	if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED) || action.equals(Intent.ACTION_MEDIA_SHARED)
    			|| action.equals(Intent.ACTION_MEDIA_REMOVED)) {
    		Log.e(TAB_CUSTOMBROADCASTRECEIVER, "SD Card Unmounted... exiting the CTS App.");
    		// System.exit stops the process at once, so nothing after this line runs.
    		System.exit(0);
    	} else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
    		
    	} else if (action.equals(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
    		
    	}

    }
}
