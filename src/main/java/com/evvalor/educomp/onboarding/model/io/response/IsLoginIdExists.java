/*
 * Response that extends BaseResponse; its added user field is a plain string, not a User.
 */
package com.evvalor.educomp.onboarding.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

/**
 * Response for IsLoginIdExists
 */

public class IsLoginIdExists extends BaseResponse {

    public String user;

}
