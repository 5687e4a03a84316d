package com.evvalor.educomp.prelogin.model.io.response;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

/**
 * Reply of user/getAllUsersByMobile_v2: the users registered with a mobile number.
 */
public class UserListMobileNumberResponse extends BaseResponse {

    public ArrayList<User> user;

}
