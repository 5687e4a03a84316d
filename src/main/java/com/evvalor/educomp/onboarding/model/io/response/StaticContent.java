/*
 * Response that extends BaseResponse with a list of content entries, plus session token and login
 * id strings.
 */
package com.evvalor.educomp.onboarding.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class StaticContent extends BaseResponse {

    public ArrayList<Content> staticContent;
    public String sessionToken;
    public String loginId;

    /**
     * Non-static inner class; its dates are kept as strings, and updatedBy is an int that defaults
     * to 0 when unset.
     */
    public class Content {

        public String contentDetail;
        public String contentType;
        public String createdDate;
        public String modifiedDate;
        public int updatedBy;

    }

}
