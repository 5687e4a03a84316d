/*
 * Holds demo resources as TopicResourceListData read from the JSON key "response". The field is
 * package-private, so code in other packages must use the getter and setter.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContentChapterDemoResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    ArrayList<TopicResourceListData> demoList;

    public ArrayList<TopicResourceListData> getDemoList() {
        return demoList;
    }

    public void setDemoList(ArrayList<TopicResourceListData> demoList) {
        this.demoList = demoList;
    }
}
