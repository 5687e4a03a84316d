/*
 * BaseResponse carrying an ayid, a school code and the list of Subjects, each with its own detail
 * list.
 */
package com.evvalor.educomp.newonboarding.model.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.newonboarding.model.Subjects;

import java.util.List;

public class SchoolMasterSubjectListResponse extends BaseResponse {
	public String ayid;
	public String schoolCode;
	public List<Subjects> subjects;
}
