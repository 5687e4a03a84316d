/*
 * BaseResponse plus one User; the child link presenter shows it in its link dialog when error is
 * null.
 */
package com.evvalor.educomp.newonboarding.model.response;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class GetUserByGuardianCodeResponse extends BaseResponse {

	public User user;

}
