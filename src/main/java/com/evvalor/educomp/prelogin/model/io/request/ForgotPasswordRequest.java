package com.evvalor.educomp.prelogin.model.io.request;

/**
 * Body of user/setForgetUserPassword: the user, the code sent to the mobile and the new password.
 */
public class ForgotPasswordRequest {

    public String loginId;
    public String uuid;
    public String otp;
    public String password;

}
