/*
 * Describes one chapter read from JSON. It holds the chapter's ids, name and code, book type and
 * level, the quiz fields tied to it and its topics. Gson fills each annotated field from the JSON
 * key given in @SerializedName. isExpanded has neither annotation and is local state, changed
 * through setExpanded.
 */
package com.evvalor.educomp.content.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChapterListItemData {
    @Expose
    @SerializedName("bookType")
    private String bookType;

    @Expose
    @SerializedName("chapterId")
    private String chapterId;

    @Expose
    @SerializedName("chapterName")
    private String chapterName;

    @Expose
    @SerializedName("chapterCode")
    private String chapterCode;

    /**
     * The quiz ids, message, level and button position are strings, and each stays null when the
     * JSON omits its key.
     */
    @Expose
    @SerializedName("quizChapterId")
    private String quizChapterId;

    @Expose
    @SerializedName("quizSubjectId")
    private String quizSubjectId;

    @Expose
    @SerializedName("quizMessage")
    private String quizMessage;

    /**
     * Unlike quizChapterLevel, which is a String, this level is an int, so a missing key leaves it
     * 0.
     */
    @Expose
    @SerializedName("chapterLevel")
    private int chapterLevel;

    @Expose
    @SerializedName("quizChapterLevel")
    private String quizChapterLevel;

    @Expose
    @SerializedName("quizButtonPosition")
    private String quizButtonPosition;

    private boolean isExpanded;
    @Expose
    @SerializedName("topics")
    private ArrayList<ContentTopic> topics;

    public String getQuizSubjectId() {
        return quizSubjectId;
    }

    public void setQuizSubjectId(String quizSubjectId) {
        this.quizSubjectId = quizSubjectId;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getQuizMessage() {
        return quizMessage;
    }

    public void setQuizMessage(String quizMessage) {
        this.quizMessage = quizMessage;
    }

    public String getQuizChapterLevel() {
        return quizChapterLevel;
    }

    public void setQuizChapterLevel(String quizChapterLevel) {
        this.quizChapterLevel = quizChapterLevel;
    }

    public String getQuizButtonPosition() {
        return quizButtonPosition;
    }

    public void setQuizButtonPosition(String quizButtonPosition) {
        this.quizButtonPosition = quizButtonPosition;
    }

    public int getChapterLevel() {
        return chapterLevel;
    }

    public void setChapterLevel(int chapterLevel) {
        this.chapterLevel = chapterLevel;
    }

    public String getQuizChapterId() {
        return quizChapterId;
    }

    public void setQuizChapterId(String quizChapterId) {
        this.quizChapterId = quizChapterId;
    }

    /**
     * Boolean getter with the is-prefix, paired with setExpanded.
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public ArrayList<ContentTopic> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<ContentTopic> topics) {
        this.topics = topics;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterCode() {
        return chapterCode;
    }

    public void setChapterCode(String chapterCode) {
        this.chapterCode = chapterCode;
    }
}
