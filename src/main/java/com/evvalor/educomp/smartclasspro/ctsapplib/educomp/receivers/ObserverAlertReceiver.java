package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.AppCloseActivity;
import com.evvalor.educomp.smartclasspro.ctssal.security.EducompKeyGenerator;

/**
 * Logs the device-state flags sent with the broadcast; a missing extra reads as false. The
 * variables do not match the keys they read: eventEthernetChanged holds usbConnected,
 * eventNfcstateChanged holds hdmiConnected, eventBluetoothChanged holds usbDeviceConnected.
 */
public class ObserverAlertReceiver extends BroadcastReceiver {

	private String LOG_TAG = "ObserverAlertReceiver";


	@Override
	public void onReceive(Context context, Intent intent) {

		boolean eventkeyPressed = intent.getExtras().getBoolean("adbEnabled");
		boolean eventEthernetChanged =  intent.getExtras().getBoolean("usbConnected");
		boolean eventNfcstateChanged =  intent.getExtras().getBoolean("hdmiConnected");
		boolean eventBluetoothChanged = intent.getExtras().getBoolean("usbDeviceConnected");

		String message = "ADB enbled : " + eventkeyPressed + "\nUSBconnected : " + eventEthernetChanged
				+ "\nHDMIconnected : " + eventNfcstateChanged + "\nUSB Device connected : " + eventBluetoothChanged ;

		Log.w(LOG_TAG, message );

		Intent i = new Intent(context, AppCloseActivity.class);
		i.putExtra("close_message", message);

		if (EducompKeyGenerator.License.IsSales()) {

			// Under a sales license the HDMI flag is not checked.
			if (eventkeyPressed == true || eventBluetoothChanged == true || eventEthernetChanged == true ) {
				Log.i(LOG_TAG, "Sales License Found.");
			}

		} else if(EducompKeyGenerator.License.IsDevelopment()){


			// Logged whatever the flags are.
			Log.i(LOG_TAG, "Developer License Found.");

		} else {

			if(eventkeyPressed == true || eventEthernetChanged == true ||
					eventNfcstateChanged == true || eventBluetoothChanged) {
				Log.i(LOG_TAG, "Teacher / Student License Found.");
			}



		}
	}
}
