/*
 * Response that extends BaseResponse and adds one User object in its user field.
 */
package com.evvalor.educomp.onboarding.model.io.response;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class RegisterUserResponse extends BaseResponse {

   public  User user;

}
