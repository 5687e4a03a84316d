/*
 * Returns session details, in the same shape that session creation uses, under the field user.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class CheckSessionResponse extends BaseResponse {
    public CreateSessionResponseData user;
}
