/*
 * Reports whether an email exists as an int flag at response.emailExists, which is 0 when absent.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class CheckEmailStatusResponse extends BaseResponse {
    public  EmailStatusResponse response;

    public static class EmailStatusResponse {
        public int emailExists;
    }
}
