/*
 * Response that extends BaseResponse and adds a single Subject value in the subjects field.
 */
package com.evvalor.educomp.onboarding.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.onboarding.model.Subject;

public class AddAsSubjectTeacherResponse extends BaseResponse {

    public Subject subjects;

}
