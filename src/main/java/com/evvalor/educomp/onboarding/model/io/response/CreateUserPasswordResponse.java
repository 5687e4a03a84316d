/*
 * Response that extends BaseResponse with one added status string.
 */
package com.evvalor.educomp.onboarding.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class CreateUserPasswordResponse extends BaseResponse {

    public String status;

}
