/*
 * Gson reply that carries a school's classes as FilterClass entries under "result". The list stays
 * null if the key is absent.
 */
package com.evvalor.educomp.filters.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Classes of one school, under "result".
 */
public class GetClassResponse extends BaseResponse {

    @SerializedName("result")
    @Expose
    private ArrayList<FilterClass> result;

    public ArrayList<FilterClass> getResult() {
        return result;
    }
}
