/*
 * Holds a ResourceItemListData under "response". It starts as an empty instance, so getListData
 * returns null only for an explicit JSON null or after setListData(null).
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentResourceListResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private ResourceItemListData listData = new ResourceItemListData();

    public ResourceItemListData getListData() {
        return listData;
    }

    public void setListData(ResourceItemListData listData) {
        this.listData = listData;
    }
}
