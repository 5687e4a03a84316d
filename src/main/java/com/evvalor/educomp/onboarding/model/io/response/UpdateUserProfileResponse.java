package com.evvalor.educomp.onboarding.model.io.response;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

/**
 * UpdateUserProfileResponse
 */
public class UpdateUserProfileResponse extends BaseResponse {
    /**
     * Named status but holds the User model.
     */
    public User status;
}
