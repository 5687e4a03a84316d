/*
 * Receives a broadcast carrying four device-connection flags, logs them in one warning, then
 * writes an info line chosen by the license type reported by EducompKeyGenerator.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctssal.security.EducompKeyGenerator;

/**
 * Logs the device-state flags sent with the broadcast; a missing extra reads as false.
 */
public class ObserverAlertReceiver extends BroadcastReceiver {

	private String LOG_TAG = "ObserverAlertReceiver";


	@Override
	public void onReceive(Context context, Intent intent) {

		boolean adbEnabled = intent.getExtras().getBoolean("adbEnabled");
		boolean usbConnected =  intent.getExtras().getBoolean("usbConnected");
		boolean hdmiConnected =  intent.getExtras().getBoolean("hdmiConnected");
		boolean usbDeviceConnected = intent.getExtras().getBoolean("usbDeviceConnected");

		String message = "ADB enbled : " + adbEnabled + "\nUSBconnected : " + usbConnected
				+ "\nHDMIconnected : " + hdmiConnected + "\nUSB Device connected : " + usbDeviceConnected ;

		Log.w(LOG_TAG, message );

		// Sales licenses log only when ADB, USB or a USB device is active; HDMI alone logs nothing
		// here.
		if (EducompKeyGenerator.License.IsSales()) {

			if (adbEnabled == true || usbDeviceConnected == true || usbConnected == true ) {
				Log.i(LOG_TAG, "Sales License Found.");
			}

		} else if(EducompKeyGenerator.License.IsDevelopment()){


			// Development licenses log regardless of the flags.
			Log.i(LOG_TAG, "Developer License Found.");

		} else {

			// Other licenses log when any of the four flags is true, HDMI included; for example,
			// HDMI alone logs here but not under a sales license.
			if(adbEnabled == true || usbConnected == true ||
					hdmiConnected == true || usbDeviceConnected) {
				Log.i(LOG_TAG, "Teacher / Student License Found.");
			}



		}
	}
}
