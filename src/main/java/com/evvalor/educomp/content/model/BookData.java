/*
 * Holds one book as Gson reads it from its JSON keys; every field is read only through getters.
 */
package com.evvalor.educomp.content.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One book of a subject with its chapters (each chapter holds its topics).
 */
public class BookData {
    @Expose
    @SerializedName("bookId")
    private String bookId;
    @Expose
    @SerializedName("bookName")
    private String bookName;
    @Expose
    @SerializedName("bookType")
    private String bookType;
    /**
     * Kept as the raw string from the response; nothing here parses it.
     */
    @Expose
    @SerializedName("colorCode")
    private String colorCode;
    @Expose
    @SerializedName("headerImage")
    private String headerImage;
    @Expose
    @SerializedName("chapters")
    private ArrayList<ChapterListItemData> chapters;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookType() {
        return bookType;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    /**
     * Returns the held list itself, not a copy, and null when the response has no chapters key.
     */
    public ArrayList<ChapterListItemData> getChapters() {
        return chapters;
    }
}
