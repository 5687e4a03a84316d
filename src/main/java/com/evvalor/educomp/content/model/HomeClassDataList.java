package com.evvalor.educomp.content.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class entry of the guest home's class list.
 */
public class HomeClassDataList {
    @Expose
    @SerializedName("boardId")
    private String boardId;

    public String getBoardId() {
        return boardId;
    }
}
