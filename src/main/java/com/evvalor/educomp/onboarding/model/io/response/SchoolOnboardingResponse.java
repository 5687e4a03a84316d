/*
 * Response that extends BaseResponse with added status and id strings.
 */
package com.evvalor.educomp.onboarding.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class SchoolOnboardingResponse extends BaseResponse {

    public String status;
    public String id;

}
