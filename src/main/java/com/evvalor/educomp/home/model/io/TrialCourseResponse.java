/*
 * Response holding a list of trial entries, each carrying a UUID and an SSO URL as plain strings.
 */
package com.evvalor.educomp.home.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class TrialCourseResponse extends BaseResponse {
    public List<TrialResponse> response;

    public class TrialResponse {
        public String uuid;
        public String ssoUrl;
    }
}
