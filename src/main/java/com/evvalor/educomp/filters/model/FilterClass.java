package com.evvalor.educomp.filters.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class in the store filter. checked is kept on the device only.
 */
public class FilterClass {

    @SerializedName("classid")
    @Expose
    private int classid;
    @SerializedName("classname")
    @Expose
    private String classname;
    private transient boolean checked;

    public int getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
