/*
 * Builds five checkers once from a Context and reports their readings, either one at a time or as
 * a map keyed by the SecurityObserverConstants names. It also sets and cancels a repeating wake-up
 * alarm that starts SecurityObserverService. startService and shutdownService build the same
 * PendingIntent (same service intent, request code 0, flags 0), so shutdownService matches the
 * alarm that startService set. Intervals are taken in seconds and turned into milliseconds by
 * getIntervalInMilliSec.
 */
package com.evvalor.educomp.smartclasspro.securityobserver.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.securityobserver.checkers.ADBChecker;
import com.evvalor.educomp.smartclasspro.securityobserver.checkers.HDMIChecker;
import com.evvalor.educomp.smartclasspro.securityobserver.checkers.USBChecker;
import com.evvalor.educomp.smartclasspro.securityobserver.checkers.USBDeviceChecker;
import com.evvalor.educomp.smartclasspro.securityobserver.checkers.WifiChecker;
import com.evvalor.educomp.smartclasspro.securityobserver.service.SecurityObserverService;
import com.evvalor.educomp.smartclasspro.securityobserver.spi.SecurityObserverConstants;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/*
 *
* This class is used to schedule periodic job for checking USB, ADB, WiFi, HDMI
* The interval of checking are customizable
*
 */

public class CheckService {
    private static final String LOG_TAG = "CheckService";
    private Context context;
    private ADBChecker adbChecker;
    private USBChecker usbChecker;
    private WifiChecker wifiChecker;
    private HDMIChecker hdmiChecker;
    private USBDeviceChecker usbDeviceChecker;

    /**
     * Every checker except HDMIChecker gets the context. The checkers are created here and reused
     * by every status call.
     */
    public CheckService(Context context) {
        this.context = context;
        this.adbChecker = new ADBChecker(context);
        this.usbChecker = new USBChecker(context);
        this.wifiChecker = new WifiChecker(context);
        this.hdmiChecker = new HDMIChecker();
        this.usbDeviceChecker = new USBDeviceChecker(context);
    }

    /**
     * The first alarm fires at the current time, so the service starts at once and then repeats
     * every interval. For example, 30 seconds becomes 30000 ms. RTC_WAKEUP wakes the device for
     * each run. Calling this again with the same PendingIntent replaces the earlier alarm rather
     * than adding a second one.
     */
    public void startService(int intervalInSeconds) {
        Intent myIntent = new Intent(context, SecurityObserverService.class);
        Log.i(LOG_TAG, "Security Observer started.");
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), getIntervalInMilliSec(intervalInSeconds), pendingIntent);
    }

    /**
     * The PendingIntent must match the one from startService in component, request code and flags,
     * or the alarm would not be found. Cancelling both the PendingIntent and the alarm stops the
     * repeating runs.
     */
    public void shutdownService() {
        Intent myIntent = new Intent(context, SecurityObserverService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        pendingIntent.cancel();
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Each checker is queried fresh on every call. The map always holds five entries.
     */
    public Map<String, Boolean> getDeviceStatus() {
        Map<String, Boolean> deviceStatus = new HashMap<>();
        deviceStatus.put(SecurityObserverConstants.ADB_ENABLED , adbChecker.isADBEnabled());
        deviceStatus.put(SecurityObserverConstants.USB_CONNECTED , usbChecker.isUSBConnected());
        deviceStatus.put(SecurityObserverConstants.WIFI_CONNECTED , wifiChecker.isWifiConnected());
        deviceStatus.put(SecurityObserverConstants.HDMI_CONNECTED , hdmiChecker.isHDMIConnected());
        deviceStatus.put(SecurityObserverConstants.USB_DEVICE_CONNECTED , usbDeviceChecker.isUSBDeviceConnected());
        return deviceStatus;
    }

    public boolean isADBEnabled() {
        return adbChecker.isADBEnabled();
    }

    public boolean isUSBConnected() {
        return usbChecker.isUSBConnected();
    }

    public boolean isWifiConnected() {
        return wifiChecker.isWifiConnected();
    }

    public boolean isHDMIConnected() {
        return hdmiChecker.isHDMIConnected();
    }

    public boolean isUSBDeviceConnected() {
        return usbDeviceChecker.isUSBDeviceConnected();
    }

    /**
     * The 1000L literal widens the multiply to long before it runs. For example, 3000000 seconds
     * gives 3000000000 ms, which would overflow an int.
     */
    public long getIntervalInMilliSec(int interval) {
        return interval * 1000L;
    }
}
