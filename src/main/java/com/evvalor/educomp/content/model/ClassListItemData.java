/*
 * Describes one class read from JSON: its id, code, type, name and level id, all strings. It also
 * carries a practiceEnabled flag that has no JSON annotation.
 */
package com.evvalor.educomp.content.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassListItemData {
    @Expose
    @SerializedName("classId")
    private String classId;

    @Expose
    @SerializedName("classCode")
    private String classCode;

    @Expose
    @SerializedName("classType")
    private String classType;

    @Expose
    @SerializedName("className")
    private String className;

    @Expose
    @SerializedName("classLevelId")
    private String classLevelId;

    private boolean practiceEnabled;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    /**
     * Returns classLevelId. Callers must use this spelling, which differs from the setter name
     * setClassLevelId.
     */
    public String getClassLvelId() {
        return classLevelId;
    }

    public void setClassLevelId(String classLevel) {
        this.classLevelId = classLevel;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public boolean isPracticeEnabled() {
        return practiceEnabled;
    }

    public void setPracticeEnabled(boolean practiceEnabled) {
        this.practiceEnabled = practiceEnabled;
    }
}
