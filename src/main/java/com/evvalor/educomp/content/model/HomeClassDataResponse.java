/*
 * Gson response wrapper that maps the JSON key "response" to homeClassDataList. The field starts
 * as an empty HomeClassDataList, so a missing key leaves it non-null; only an explicit JSON null
 * or the setter replaces it.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeClassDataResponse extends BaseResponse {
    @SerializedName("response")
    @Expose
    HomeClassDataList homeClassDataList = new HomeClassDataList();

    /**
     * @return The response
     */
    public HomeClassDataList getHomeClassDataList() {
        return homeClassDataList;
    }

    /**
     * @param ServiceUpdateList The response
     */
    public void setHomeClassDataList(HomeClassDataList ServiceUpdateList) {
        this.homeClassDataList = ServiceUpdateList;
    }

}
