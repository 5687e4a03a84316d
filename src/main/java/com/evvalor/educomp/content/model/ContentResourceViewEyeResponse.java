/*
 * Holds a list of ResourceViewEyeData read from the JSON key "response". The getter returns that
 * list itself, or null when the key is absent.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContentResourceViewEyeResponse extends BaseResponse {
    @Expose
    @SerializedName("response")
    private ArrayList<ResourceViewEyeData> eyeDatas;

    public ArrayList<ResourceViewEyeData> getEyeDatas() {
        return eyeDatas;
    }

    public void setEyeDatas(ArrayList<ResourceViewEyeData> eyeDatas) {
        this.eyeDatas = eyeDatas;
    }
}
