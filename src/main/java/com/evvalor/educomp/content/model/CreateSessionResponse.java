/*
 * Returns the created session's details under the field response.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class CreateSessionResponse extends BaseResponse {
    public CreateSessionResponseData response;
}
