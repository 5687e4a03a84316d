/*
 * Response carrying a boolean response flag together with a class code.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class PracticeStatusResponse extends BaseResponse {
    public boolean response;
    public String classCode;
}
