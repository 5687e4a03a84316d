package com.evvalor.educomp.login.model.io.request;

/**
 * Body of user/login and user/loginWithMobile. The inner login object exists from construction,
 * so callers set its fields straight away.
 */
public class LoginRequest {

    public Login login = new Login();

    public static class Login {
        public String loginId;
        public String password;
        public String uuid;
        public String token;
        public String mobileNumber;
        public String countryCode;
        public String macAddress;
        public String imeiNumber;
        public String deviceName;
        public String platform;
        public String osName;
        public String osVersion;
        public String buildVersion;
        public String deviceCode;
    }
}
