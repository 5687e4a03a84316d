package com.evvalor.educomp.prelogin.model.io.response;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

/**
 * Reply of user/getUserByUuid: a one-element list holding the user.
 */
public class GetUserByUuidResponse extends BaseResponse {

    public ArrayList<User> user;

}
