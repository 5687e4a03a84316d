/*
 * BaseResponse plus a single User field.
 */
package com.evvalor.educomp.newonboarding.model.response;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class OnBoardResponse extends BaseResponse {
	public User user;
}
