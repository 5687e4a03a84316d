/*
 * Wraps the list of BookData found under the JSON key "response". @Expose matters only when Gson
 * is built to require it.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookChapterTopicResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private ArrayList<BookData> list;

    public ArrayList<BookData> getList() {
        return list;
    }

    public void setList(ArrayList<BookData> list) {
        this.list = list;
    }
}
