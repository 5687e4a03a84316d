/*
 * BaseResponse carrying one School, taken from the feepayment model package.
 */
package com.evvalor.educomp.newonboarding.model.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.feepayment.model.School;

public class SchoolInfoResponse extends BaseResponse {

    public School school;

}
