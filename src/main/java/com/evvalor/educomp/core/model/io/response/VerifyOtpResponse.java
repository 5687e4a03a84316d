/*
 * OTP check result held in one boolean status, which defaults to false.
 */
package com.evvalor.educomp.core.model.io.response;

public class VerifyOtpResponse extends BaseResponse {

    public boolean status ;

}
