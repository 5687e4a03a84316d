/*
 * The "response" key maps to a single ChapterListItemData despite the name list, so Gson needs a
 * JSON object there, not an array.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentChapterListResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private ChapterListItemData list;

    public ChapterListItemData getList() {
        return list;
    }

    public void setList(ChapterListItemData list) {
        this.list = list;
    }
}
