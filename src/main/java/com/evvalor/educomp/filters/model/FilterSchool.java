package com.evvalor.educomp.filters.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One school in the store filter. checked is kept on the device only.
 */
public class FilterSchool {

    @SerializedName("schoolid")
    @Expose
    private int schoolid;
    @SerializedName("schoolname")
    @Expose
    private String schoolname;
    private transient boolean checked;

    public int getSchoolid() {
        return schoolid;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
