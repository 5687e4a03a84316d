/*
 * Adds the created User to the fields BaseResponse already carries.
 */
package com.evvalor.educomp.newonboarding.model.response;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class CreateAccountResponse extends BaseResponse {

    public User user;


}
