package com.evvalor.educomp.prelogin.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

/**
 * Reply of user/setForgetUserPassword: true once the new password is stored.
 */
public class ForgetPasswordResponse extends BaseResponse {

    public boolean status;

}
