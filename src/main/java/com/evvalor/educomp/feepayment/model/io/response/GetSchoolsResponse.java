/*
 * Reply to getSchools; handleSchoolListResponse iterates schools, which must be non-null whenever
 * error is null.
 */
package com.evvalor.educomp.feepayment.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.feepayment.model.FeeSchools;

import java.util.List;

public class GetSchoolsResponse extends BaseResponse {
    public Integer totalSchool;
    public List<FeeSchools> schools = null;
}
