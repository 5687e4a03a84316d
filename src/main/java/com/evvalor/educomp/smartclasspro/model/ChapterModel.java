/*
 * Holds one chapter of a book's table of contents as a mutable bean, including the list of topics
 * shown beneath it. The table-of-contents fragment reads chapterId and chapterName for each group
 * and indexes getTopicsData by child position. So topicsData must be non-null and long enough for
 * every topic displayed. All fields are independent: no setter updates or derives another, and
 * numeric and boolean fields default to 0 and false.
 */
package com.evvalor.educomp.smartclasspro.model;

import java.util.ArrayList;

public class ChapterModel {
    private String chapterId;
    private String chapterName;
    private String chapterUrl;
    private String bookId;
    private String chapterNo;
    /**
     * Set on its own; it is not built from chapterNo and chapterName here.
     */
    private String chapterNameWithNumber;
    private String fontUsed;
    /**
     * The setter stores the caller's list reference without copying it, so later changes to that
     * list show through getTopicsData.
     */
    private ArrayList<TopicModel> topicsData;
    /**
     * Defaults to 0 and is not computed from topicsData or any other field.
     */
    private int chapterCount;
    private int indicator;
    private int itemCount;
    /**
     * Kept as raw text; nothing in this class parses it.
     */
    private String bookChaptersJsonArrString;
    private boolean enableChapter;
    /**
     * The field shares its name with the isDemo() getter, and setDemo assigns it without this
     * because the parameter is named demo.
     */
    private boolean isDemo;
    /**
     * Kept separate from chapterId; neither value is copied into the other.
     */
    private String mSCChapterID;

    public ArrayList<TopicModel> getTopicsData() {
        return topicsData;
    }

    public void setTopicsData(ArrayList<TopicModel> topicsData) {
        this.topicsData = topicsData;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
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

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(String chapterNo) {
        this.chapterNo = chapterNo;
    }

    public String getChapterNameWithNumber() {
        return chapterNameWithNumber;
    }

    public void setChapterNameWithNumber(String chapterNameWithNumber) {
        this.chapterNameWithNumber = chapterNameWithNumber;
    }

    public String getFontUsed() {
        return fontUsed;
    }

    public void setFontUsed(String fontUsed) {
        this.fontUsed = fontUsed;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getBookChaptersJsonArrString() {
        return bookChaptersJsonArrString;
    }

    public void setBookChaptersJsonArrString(String bookChaptersJsonArrString) {
        this.bookChaptersJsonArrString = bookChaptersJsonArrString;
    }

    public boolean isEnableChapter() {
        return enableChapter;
    }

    public void setEnableChapter(boolean enableChapter) {
        this.enableChapter = enableChapter;
    }

    public boolean isDemo() {
        return isDemo;
    }

    public void setDemo(boolean demo) {
        isDemo = demo;
    }

    public int getIndicator() {
        return indicator;
    }

    public void setIndicator(int indicator) {
        this.indicator = indicator;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getmSCChapterID() {
        return mSCChapterID;
    }

    public void setmSCChapterID(String mSCChapterID) {
        this.mSCChapterID = mSCChapterID;
    }
}
