/*
 * Describes where one resource is served from: a view mode, a CDN path, a uuid and an integer
 * completion threshold. Each is read from the JSON key of the same name and read or replaced
 * through plain getters and setters.
 */
package com.evvalor.educomp.content.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentResourceCdnData {
    @Expose
    @SerializedName("viewMode")
    private String viewMode;
    @Expose
    @SerializedName("cdnPath")
    private String cdnPath;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    /**
     * An int, so a missing key leaves the threshold at 0 rather than null.
     */
    @Expose
    @SerializedName("contentCompleteThreshold")
    private int contentCompleteThreshold;

    public int getContentCompleteThreshold() {
        return contentCompleteThreshold;
    }

    public void setContentCompleteThreshold(int contentCompleteThreshold) {
        this.contentCompleteThreshold = contentCompleteThreshold;
    }

    public String getViewMode() {
        return viewMode;
    }

    public void setViewMode(String viewMode) {
        this.viewMode = viewMode;
    }

    public String getCdnPath() {
        return cdnPath;
    }

    public void setCdnPath(String cdnPath) {
        this.cdnPath = cdnPath;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
