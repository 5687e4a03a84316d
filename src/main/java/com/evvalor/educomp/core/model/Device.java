/*
 * Snapshot of the running device: creating one fills MAC address, model, maker, OS name and
 * version from Utils, with serialNo set by its field initializer before the constructor body runs.
 */
package com.evvalor.educomp.core.model;

import com.evvalor.educomp.util.Utils;

public class Device {
    public String deviceCode;
    public String imei;
    public String macAddress;
    public String deviceModel;
    public String manufacturer;
    public String osName;
    public String osVersion;
    public String receiveDate;
    public String actionedBy;
    public String arnToken;//Device token
    public String appVersion;
    public String registerId;
    public String serialNo = Utils.getSerialNumber();
    public String versionCode;

    public Device() {
        macAddress = Utils.getMacAddr();
        deviceModel = Utils.getDeviceOperatingSystemName();
        manufacturer = Utils.getDeviceName();
        osName = "android";
        osVersion = Utils.getDeviceOperatingSystemVersion();
        // These two start as empty strings, while the token, version and id fields stay null until
        // the caller sets them.
        receiveDate = "";
        actionedBy = "";
    }
}
