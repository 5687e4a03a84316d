package com.evvalor.educomp.login.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.login.model.Session;

/**
 * Reply of user/login and user/loginWithMobile: the new session.
 */
public class LoginResponse extends BaseResponse {

    public Session data;

}
