/*
 * Column names of the contentresources table and the joined other-language rows. CTSDBParser uses
 * them in the WHERE clauses of its filter and resource queries and to read result columns by name.
 * Header, SubHeader, Oflag and the two Is flags use mixed case exactly as written here.
 */
package com.evvalor.educomp.smartclasspro.database.base;

public class ContentResourceTableConstatnts {
    /**
     * This is the column that otherlanguagesresources.primaryresourceid joins against in the
     * language queries.
     */
    public static final String COL_RESOURCE_ID = "id";

    public static final String COL_TOPIC_ID = "topicid";


    public static final String COL_NAME = "name";

    public static final String COL_PATH = "path";

    public static final String COL_MEDIA = "media";
    public static final String COL_THUMBNAIL = "thumbnail";
    public static final String COL_CATEGORY = "category";


    public static final String COL_TYPE = "type";
    public static final String COL_ELEMENT_TYPE = "elementtype";
    public static final String COL_VOICE = "voice";
    public static final String COL_TEMPLATE_URL = "templateurl";
    public static final String COL_ADD_TOFAVOURITE = "addtofavourite";
    public static final String COL_IS_USED = "isused";
    public static final String COL_CHAPTER_ID = "chapterid";
    public static final String COL_SORT_ORDER = "sortorder";
    public static final String COL_BOARD_ID = "boardid";

    /**
     * When no topic is selected, getResourcesList keeps only rows whose value here is at most 1.
     */
    public static final String COL_RESOURCECTR = "resourcectr";
    public static final String COL_YOU_TUBE_STATUS = "youtubestatus";
    public static final String COL_IS_EXTERNAL = "isexternal";
    public static final String COL_FAV_ITEM_TYPE = "favitemtype";
    /**
     * A value of "1" makes getResourcesList fetch and attach the resource's other-language rows.
     */
    public static final String COL_OFLAG = "Oflag";
    public static final String COL_MODIFICATION_DATE = "modificationdate";
    /**
     * Header and SubHeader values form the two levels of the filter tree built by getGroupFilter
     * and getFilterElements.
     */
    public static final String COL_HEADER = "Header";
    public static final String COL_SUBHEADER = "SubHeader";
    public static final String COL_GROUP_ID = "groupid";
    public static final String COL_GROUP_NAME = "groupname";
    public static final String COL_BOOK_ID = "bookid";

    public static final String COL_TEMP_ID = "tempid";

    /**
     * Compared against 'true' with COLLATE NOCASE when the classic flag is requested and the
     * lesson-plan flag is not.
     */
    public static final String COL_IS_CLASSIC = "IsClassic";

    public static final String COL_IS_LESSON_PLAN = "IsLessonPlan";
}
