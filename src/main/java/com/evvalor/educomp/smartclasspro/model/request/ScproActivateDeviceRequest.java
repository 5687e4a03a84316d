/*
 * Request shared by ScproPresenter's activate-device and update-device calls. content_version_no
 * comes from the OTG manifest or from a cached preference.
 */
package com.evvalor.educomp.smartclasspro.model.request;

import com.evvalor.educomp.core.model.io.request.BaseRequest;

public class ScproActivateDeviceRequest extends BaseRequest {

    public String session_token;
    public String school_code;
    public String uuid;
    public String serial_number;
    public String os_version;
    public String android_api_level;
    public String os_name;
    public String mac_address;
    public String imei_number;
    public String app_version;
    public String accessing_app;
    public String app_version_code;
    public String device_name;
    public String content_version_no;
}
