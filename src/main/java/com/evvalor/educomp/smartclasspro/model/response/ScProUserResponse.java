/*
 * Reply holding a status text and a status code, both as strings.
 */
package com.evvalor.educomp.smartclasspro.model.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class ScProUserResponse extends BaseResponse {

    public String status;
    public String status_code;
}
