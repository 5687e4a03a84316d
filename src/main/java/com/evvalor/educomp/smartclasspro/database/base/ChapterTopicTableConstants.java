/*
 * Column names of the chaptertopics table. CTSDBParser uses them to build the chapter and topic
 * queries and to read result columns by name; each row holds one topic together with its chapter.
 */
package com.evvalor.educomp.smartclasspro.database.base;

public class ChapterTopicTableConstants {

    public static final String COL_CHAPTER_NAME = "chaptername";
    public static final String COL_BOARD_ID = "boardid";

    public static final String COL_CHAPTER_ID = "chapterid";
    public static final String COL_TOPIC_NAME = "topicname";
    public static final String COL_CHAPTER_NO = "chapterno";
    public static final String COL_TOPIC_ID = "topicid";
    public static final String COL_CHAPTER_NAME_WITH_NUMBER = "chapternamewithnumber";
    public static final String COL_TOPIC_NAME_WITH_NUMBER = "topicnamewithnumber";
    public static final String COL_TOPIC_ITEM_COUNT = "topicitemcount";
    /**
     * Despite the plural constant name, this maps to the single bookid column that getToc filters
     * on.
     */
    public static final String COL_BOOK_IDS = "bookid";
    public static final String COL_CHAPTER_ITEM_COUNT = "chapteritemcount";
    public static final String COL_CHAPTER_COUNT = "chaptercount";
    public static final String COL_CHAPTER_STATUS = "chapterstatus";
    public static final String COL__TOPIC_STATUS = "topicstatus";

}
