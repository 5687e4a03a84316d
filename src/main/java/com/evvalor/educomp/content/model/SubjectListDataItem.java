package com.evvalor.educomp.content.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subject of a class. The icon is a path under the image server; the colour is a hex code,
 * with or without its leading "#"; quizSubjectId is null for subjects without a quiz.
 */
public class SubjectListDataItem {
    @Expose
    @SerializedName("subjectId")
    private String subjectId;

    @Expose
    @SerializedName("subjectName")
    private String subjectName;

    @Expose
    @SerializedName("subjectIcon")
    private String subjectIcon;

    @Expose
    @SerializedName("subjectColor")
    private String subjectColor;

    @Expose
    @SerializedName("quizSubjectId")
    private String quizSubjectId;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectIcon() {
        return subjectIcon;
    }

    public String getSubjectColor() {
        return subjectColor;
    }

    public String getQuizSubjectId() {
        return quizSubjectId;
    }
}
