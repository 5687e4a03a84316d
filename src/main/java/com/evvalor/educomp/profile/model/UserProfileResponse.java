/*
 * Extends BaseResponse with the user's account view and a list of user details.
 */
package com.evvalor.educomp.profile.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.onboarding.model.UserDetails;

import java.util.ArrayList;

public class UserProfileResponse extends BaseResponse {
    public UserProfileAccountView userAccountView;
    public ArrayList<UserDetails> userDetails;
}
