/*
 * Reports whether at least one USB device is attached while this device acts as a USB host, by
 * asking the system UsbManager for its current device list.
 */
package com.evvalor.educomp.smartclasspro.securityobserver.checkers;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.HashMap;

public class USBDeviceChecker {

    private Context context;

    public USBDeviceChecker(Context context) {
        this.context = context;
    }

    public boolean isUSBDeviceConnected() {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        return deviceList.size() > 0;
    }
}
