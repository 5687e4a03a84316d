/*
 * Gathers shared constants in an interface: uppercase string keys for book, class, board, subject,
 * chapter and topic values, integer codes for database operations, and integer tags for user
 * actions.
 */
package com.evvalor.educomp.smartclasspro.database.base;

public interface CTSDBConstants {

    public static final String BOOK_ID = "BOOK_ID";
    public static final String BOOKNAME = "BOOK_NAME";
    public static final String CLASS_ID = "CLASS_ID";
    public static final String CLASS_NAME = "CLASS_NAME";
    public static final String BOARD_NAME = "BOARD_NAME";
    public static final String SUBJECT_ID = "SUBJECT_ID";
    public static final String SUBJECT_NAME = "SUBJECT_NAME";
    public static final String CHAPTER_ID = "CHAPTER_ID";
    public static final String CHAPTER_NAME = "CHAPTER_NAME";

    /**
     * The operation codes run from 1 to 6 with no repeats, so a caller can tell which fetch a
     * result belongs to by checking the code alone.
     */
    public static final int DB_OPERATION_FETCH_BOOKS_LIST = 1;
    public static final int DB_OPERATION_FETCH_BOOKS_TOC = 2;
    public static final int DB_OPERATION_FETCH_RESOURCE_LIST = 3;
    public static final int DB_OPERATION_FETCH_RESOURCE_LIST_ON_ACTIVITY = 4;

    public static final int DB_OPERATION_FETCH_RESOURCE_FILTER_FLEMENT_BY_TOPIC = 5;
    public static final int DB_OPERATION_FETCH_RESOURCE_FILTER_FLEMENT_BY_GROUP = 6;


    /**
     * TAGS
     */
    public static final int TAG_FOR_ADD_TO_LESSON_PLAN = 67;
    /**
     * The tag codes continue the sequence from 67 through 72, so none of them equals an operation
     * code.
     */
    public static final int TAG_FOR_DIRECT_RESOURCE_CLICK = 68;
    public static final int TAG_FOR_FILTER_CLICK = 69;
    public static final int TAG_FOR_lESSON_PLAN_VIEW_CLICK = 70;
    public static final int TAG_FOR_PLAY_ALL_CLICK = 71;
    public static final int TAG_FOR_CLASSIC_VIEW_CLICK = 72;


    /**
     * Interface fields with no modifiers are still implicitly public, static and final.
     */
    String TOPIC_ID = "TOPIC_ID";
    String TOPIC_NAME = "TOPIC_NAME";
    String PUT_EXTRA_IN_INTENT_FOR_TOPIC = "TOPIC";

    /**
     * This key holds the same "TOPIC" value as the one above, so any lookup by value cannot tell
     * the two apart.
     */
    String PUT_EXTRA_IN_INTENT_FOR_="TOPIC";
}
