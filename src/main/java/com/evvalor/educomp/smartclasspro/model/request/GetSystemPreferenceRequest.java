/*
 * Request for the system-preference call, with device, app and user details as strings.
 * ScproPresenter fills it and sets param_name and param_date from constants.
 */
package com.evvalor.educomp.smartclasspro.model.request;

import com.evvalor.educomp.core.model.io.request.BaseRequest;

public class GetSystemPreferenceRequest extends BaseRequest {

    public String session_token;
    public String school_code;
    public String uuid;
    public String serial_number;
    public String os_version;
    public String android_api_level;
    public String os_name;
    public String imei_number;
    public String mac_address;
    public String app_version;
    public String accessing_app;
    public String app_version_code;
    public String device_name;
    public String param_name;
    public String param_date;
}
