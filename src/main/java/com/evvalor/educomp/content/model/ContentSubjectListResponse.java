/*
 * Reads the subject list under "response" into SubjectListDataItem entries, the type
 * SubjectItemAdapter displays. The list is null when the key is absent.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContentSubjectListResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private ArrayList<SubjectListDataItem> list;

    public ArrayList<SubjectListDataItem> getList() {
        return list;
    }

    public void setList(ArrayList<SubjectListDataItem> list) {
        this.list = list;
    }
}
