/*
 * Reads the class list from the JSON key "response" into ClassListItemData entries. The list is
 * null when the key is absent, and the getter returns the stored list itself.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContentClassListResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private ArrayList<ClassListItemData> list;

    public ArrayList<ClassListItemData> getList() {
        return list;
    }

    public void setList(ArrayList<ClassListItemData> list) {
        this.list = list;
    }
}
