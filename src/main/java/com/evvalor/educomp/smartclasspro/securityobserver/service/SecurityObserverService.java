/*
 * Runs one round of five device checks for each handled intent and, when any of them is true,
 * broadcasts an alert that carries every flag.
 */
package com.evvalor.educomp.smartclasspro.securityobserver.service;

import android.app.IntentService;
import android.content.Intent;

import com.evvalor.educomp.smartclasspro.securityobserver.services.CheckService;

public class SecurityObserverService extends IntentService {

  private CheckService checkService;

  public SecurityObserverService() {
    super("SecurityObserverService");
    checkService = new CheckService(this);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    boolean adbEnabled = checkService.isADBEnabled();
    boolean usbConnected = checkService.isUSBConnected();
    boolean wifiConnected = checkService.isWifiConnected();
    boolean isHdmiConnected = checkService.isHDMIConnected();
    boolean isUsbDeviceConnected = checkService.isUSBDeviceConnected();
    // The single bar combines flags already computed above; the alert is sent only if at least one
    // is true, and then it includes all five values, false ones too.
    if (adbEnabled | wifiConnected | usbConnected | isHdmiConnected | isUsbDeviceConnected) {
      Intent broadcast = new Intent("com.aujas.security.observer.ALERT");
      broadcast.putExtra("adbEnabled", adbEnabled);
      broadcast.putExtra("usbConnected", usbConnected);
      broadcast.putExtra("wifiConnected", wifiConnected);
      broadcast.putExtra("hdmiConnected", isHdmiConnected);
      broadcast.putExtra("usbDeviceConnected", isUsbDeviceConnected);
      sendBroadcast(broadcast);
    }
  }
}
