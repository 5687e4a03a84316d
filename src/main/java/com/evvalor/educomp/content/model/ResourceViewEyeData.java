package com.evvalor.educomp.content.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One resource the user has already viewed.
 */
public class ResourceViewEyeData {
    @Expose
    @SerializedName("resourceId")
    private String resourceId;

    public String getResourceId() {
        return resourceId;
    }
}
