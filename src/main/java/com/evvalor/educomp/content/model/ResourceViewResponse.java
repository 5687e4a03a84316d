/*
 * Response that maps the JSON key "response" to data, a public field that starts as an empty
 * ResourceViewData. Direct field reads and getData return the same object.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResourceViewResponse extends BaseResponse {

    @SerializedName("response")
    @Expose
    public ResourceViewData data=new ResourceViewData();

    public ResourceViewData getData() {
        return data;
    }

    public void setData(ResourceViewData data) {
        this.data = data;
    }
}
