/*
 * BaseResponse plus a boolean status and a token string.
 */
package com.evvalor.educomp.newonboarding.model.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class SendVerificationCodeResponse extends BaseResponse {
    public boolean status;
    public String token;
}
