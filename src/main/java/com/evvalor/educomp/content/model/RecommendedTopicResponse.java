/*
 * Response whose response object holds one topicId. The holder class is static, unlike most nested
 * models in this package.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class RecommendedTopicResponse extends BaseResponse {

    public RecommendedTopic response;

    public static class RecommendedTopic {
        public String topicId;
    }

}
