/*
 * Response that maps the JSON key "response" to a list of SearchHistoryModel entries; the list
 * stays null if the key is missing.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchHistoryResponse extends BaseResponse {

    @Expose
    @SerializedName("response")
    public ArrayList<SearchHistoryModel> list;

}
