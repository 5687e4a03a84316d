/*
 * Holds string constants for the column names of a book table, so code that reads or writes rows
 * can share one spelling of each column. Every value is a lowercase identifier without spaces or
 * underscores.
 */
package com.evvalor.educomp.smartclasspro.database.base;

public class BookTabkeConstants {

    public static final String COL_BOOK_ID = "bookid";
    public static final String COL_BOOK_DISPLAY_NAME = "bookdisplayname";
    public static final String COL_BOOK_SUBJECT_NAME = "subjectname";
    public static final String COL_BOOK_PUBLISHER_ID = "publisherid";
    public static final String COL_BOOK_PUBLISHER_NAME = "publishername";
    public static final String COL_BOOK_NAME = "bookname";
    public static final String COL_BOOK_STATUS = "status";
    /**
     * The "showyear" and "year" keys are separate columns, so setting one does not set the other.
     */
    public static final String COL_BOOK_SHOW_YEAR = "showyear";
    public static final String COL_BOOK_YEAR = "year";
    public static final String COL_BOOK_SUBJECTID = "subjectid";
    public static final String COL_BOOK_BOARD_NAME = "boardname";
    public static final String COL_BOOK_BOARD_DISPLAY_NAME = "boarddisplayname";
    public static final String COL_BOOK_CLASS_NAME = "classname";
    public static final String COL_BOOK_THUMBNAIL = "thumbnail";
    public static final String COL_BOOK_BOARD_ID = "boardid";
    /**
     * The constant lacks the BOOK prefix but still maps to the "classid" column of the same set.
     */
    public static final String COL_CLASS_ID = "classid";

}
