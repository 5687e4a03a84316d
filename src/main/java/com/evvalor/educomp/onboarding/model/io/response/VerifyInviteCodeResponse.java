package com.evvalor.educomp.onboarding.model.io.response;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

/**
 * Response for VerifyInviteCode
 */

public class VerifyInviteCodeResponse extends BaseResponse {
    /**
     * User model returned for the verified invite code.
     */
    public User user;
}
