/*
 * Response listing, for one user and topic, an array of resource ids, alongside the base response
 * fields.
 */
package com.evvalor.educomp.home.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class GetCompletedResourcesResponse extends BaseResponse {
    public CompletedResources response;

    public class CompletedResources {
        public String[] resourceId;
        public String topicId;
        public String uuid;
    }
}
