/*
 * Holds the fields shared by every diagnostic request. Device details are read through Utils each
 * time an instance is created. os_name is fixed to Android and accessing_app to Mobile. Callers
 * fill in app version, guid, IMEI and session token.
 */
package com.evvalor.educomp.diagnostic.model;

import com.evvalor.educomp.util.Utils;

public class DiagnosticBaseRequest {
    public String device_name = Utils.getDeviceName();
    public String mac_address = Utils.getMacAddr();
    public String os_name = "Android";
    public String serial_number = Utils.getSerialNumber();
    public String os_version = Utils.getOsVersion();
    /**
     * The API level is sent as a decimal string, like every other field here.
     */
    public String android_api_level = Integer.toString(Utils.getAndroidApiLevel());
    public String app_version;
    public String app_version_code;
    public String guid;
    public String imei_number;
    public String session_token;
    public String accessing_app = "Mobile";

}
