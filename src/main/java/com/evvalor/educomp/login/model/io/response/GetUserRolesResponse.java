package com.evvalor.educomp.login.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.login.model.UserRole;

import java.util.ArrayList;

/**
 * Reply of group/getUserProfiles: every school profile of the signed-in user.
 */
public class GetUserRolesResponse extends BaseResponse {

    public ArrayList<UserRole> response;

}
