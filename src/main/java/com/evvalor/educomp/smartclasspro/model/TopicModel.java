/*
 * Holds one topic's data as mutable fields, each with a plain getter and setter. No method
 * validates, derives or links values, so every field keeps its Java default (null, 0 or false)
 * until its setter is called.
 */
package com.evvalor.educomp.smartclasspro.model;

public class TopicModel {

    private String topicID;
    private String topicName;
    /**
     * Stored on its own; neither setTopicName nor setTopicNumbering builds or updates this
     * combined value.
     */
    private String topicNameWithNumber;
    private String chapterTopicID;
    /**
     * An int, so it reads 0 until set.
     */
    private int itemCount;
    private String bookID;
    private String topicNumbering;
    /**
     * Selection flag, exposed through isChecked and setChecked.
     */
    private boolean checked;
    /**
     * Kept as raw text; nothing here parses or checks the date format.
     */
    private String createDate;
    /**
     * Exposed as isLatest and setLatest, so the bean property name is latest, not isLatest.
     */
    private boolean isLatest;
    private String fontUsed;
    private int indicator;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTopicNumbering() {
        return topicNumbering;
    }

    public void setTopicNumbering(String topicNumbering) {
        this.topicNumbering = topicNumbering;
    }


    public String getTopicID() {
        return topicID;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getChapterTopicID() {
        return chapterTopicID;
    }

    public void setChapterTopicID(String chapterTopicID) {
        this.chapterTopicID = chapterTopicID;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getTopicNameWithNumber() {
        return topicNameWithNumber;
    }

    public void setTopicNameWithNumber(String topicNameWithNumber) {
        this.topicNameWithNumber = topicNameWithNumber;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public boolean isLatest() {
        return isLatest;
    }

    public void setLatest(boolean isLatest) {
        this.isLatest = isLatest;
    }

    public String getFontUsed() {
        return fontUsed;
    }

    public void setFontUsed(String fontUsed) {
        this.fontUsed = fontUsed;
    }

    public int getIndicator() {
        return indicator;
    }

    public void setIndicator(int indicator) {
        this.indicator = indicator;
    }
}
