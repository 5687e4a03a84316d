/*
 * BaseResponse carrying an ayid, a school code and a list of InviteCodes entries.
 */
package com.evvalor.educomp.newonboarding.model.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.newonboarding.model.InviteCodes;

import java.util.ArrayList;

public class InviteOtherResponse extends BaseResponse {
	public String ayid;
	public String schoolCode;
	public ArrayList<InviteCodes> inviteCodes;

}
