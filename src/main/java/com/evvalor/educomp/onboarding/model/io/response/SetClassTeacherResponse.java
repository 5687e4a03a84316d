/*
 * Response that extends BaseResponse and adds one Section model in its section field.
 */
package com.evvalor.educomp.onboarding.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.onboarding.model.Section;

public class SetClassTeacherResponse extends BaseResponse {

    public Section section;

}
