package com.evvalor.educomp.prelogin.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

/**
 * Reply of user/sendForgetVerificationCode: true once the code is sent to the user's mobile.
 */
public class ForgotPasswordResponse extends BaseResponse {

    public boolean status;

}
