/*
 * Response whose response object holds a single bookId; response is null when the key is absent.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class RecommendedBookResponse extends BaseResponse {

    public RecommendedBook response;

    public class RecommendedBook {
        public String bookId;
    }

}
