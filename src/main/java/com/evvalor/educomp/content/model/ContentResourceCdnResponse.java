/*
 * Wraps one ContentResourceCdnData object found under the JSON key "response"; getCdnData returns
 * null when that key is missing.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentResourceCdnResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private ContentResourceCdnData cdnData;

    public ContentResourceCdnData getCdnData() {
        return cdnData;
    }

    public void setCdnData(ContentResourceCdnData cdnData) {
        this.cdnData = cdnData;
    }
}
