/*
 * Response that maps the JSON key "response" to a list of AutoSuggestionList entries; the list is
 * null until deserialization fills it.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchChapterAutoSuggestionResponse extends BaseResponse {

    @SerializedName("response")
    @Expose
    public List<AutoSuggestionList> list = null;

}
