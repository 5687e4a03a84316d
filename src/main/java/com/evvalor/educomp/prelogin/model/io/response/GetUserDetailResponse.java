package com.evvalor.educomp.prelogin.model.io.response;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

/**
 * Reply of user/getUserByLoginId: the user holding that login ID.
 */
public class GetUserDetailResponse extends BaseResponse {

    public User user;

}
