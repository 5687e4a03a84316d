/*
 * Holds one book's details as a mutable bean with plain getters and setters and no validation.
 * Strings and the bitmap start as null and showYear starts as false until a setter runs. Nothing
 * here derives one field from another: the name and display name, the year and its flag, and the
 * cover, thumbnail and bitmap are all set separately.
 */
package com.evvalor.educomp.smartclasspro.model;

import android.graphics.Bitmap;

public class BooksModel {
    private String bookID;
    private String bookName;
    private String boardName;
    private String subjectName;
    private String year;
    /**
     * Defaults to false and is independent of year. Setting a year does not turn this on.
     */
    private boolean showYear;
    private String bookCoverImage;
    /**
     * Stored separately from bookName; neither is filled in from the other.
     */
    private String bookDisplayName;
    /**
     * The accessors keep the m prefix in their names, getmSubjectId and setmSubjectId.
     */
    private String mSubjectId;
    /**
     * Holds an in-memory image alongside the cover and thumbnail strings. No setter creates it
     * from either string.
     */
    private Bitmap mBitmap;
    private String bookThumbnail;

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isShowYear() {
        return showYear;
    }

    public void setShowYear(boolean showYear) {
        this.showYear = showYear;
    }

    public String getBookCoverImage() {
        return bookCoverImage;
    }

    public void setBookCoverImage(String bookCoverImage) {
        this.bookCoverImage = bookCoverImage;
    }

    public String getBookDisplayName() {
        return bookDisplayName;
    }

    public void setBookDisplayName(String bookDisplayName) {
        this.bookDisplayName = bookDisplayName;
    }

    public String getmSubjectId() {
        return mSubjectId;
    }

    public void setmSubjectId(String mSubjectId) {
        this.mSubjectId = mSubjectId;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public String getBookThumbnail() {
        return bookThumbnail;
    }

    public void setBookThumbnail(String bookThumbnail) {
        this.bookThumbnail = bookThumbnail;
    }
}
