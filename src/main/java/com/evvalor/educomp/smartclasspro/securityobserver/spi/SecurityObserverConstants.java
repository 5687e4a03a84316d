/*
 * Holds the alert broadcast action and the status-map keys that CheckService.getDeviceStatus
 * fills.
 */
package com.evvalor.educomp.smartclasspro.securityobserver.spi;

public interface SecurityObserverConstants {
    String BROADCAST_INTENT_ACTION = "com.aujas.security.observer.ALERT";
    String USB_CONNECTED = "usbConnected";
    String USB_DEVICE_CONNECTED = "usbDeviceConnected";
    String ADB_ENABLED = "adbEnabled";
    String WIFI_CONNECTED = "wifiConnected";
    String HDMI_CONNECTED = "hdmiConnected";
}
