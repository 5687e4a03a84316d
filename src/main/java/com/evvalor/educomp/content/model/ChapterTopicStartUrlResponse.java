/*
 * Gives an assessment URL and its test id under urlDetail, which is null when the JSON lacks it.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class ChapterTopicStartUrlResponse extends BaseResponse {
    public UrlDetail urlDetail;

    public class UrlDetail {
        public String assessmentUrl;
        public String testId;
    }
}
