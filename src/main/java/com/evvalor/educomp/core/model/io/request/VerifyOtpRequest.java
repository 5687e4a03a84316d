/*
 * OTP check body with a mobileNumber, a loginId and a verifyCode.
 */
package com.evvalor.educomp.core.model.io.request;

import com.google.gson.annotations.SerializedName;

public class VerifyOtpRequest extends BaseRequest {
    @SerializedName("mobileNumber")
    public String mobileNumber;

    @SerializedName("loginId")
    public String loginId;

    @SerializedName("verifyCode")
    public String verifyCode;



}
