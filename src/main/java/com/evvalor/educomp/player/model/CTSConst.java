/*
 * String constants: intent extra keys for book, level, chapter, topic and subject ids, and
 * resource type codes.
 */
package com.evvalor.educomp.player.model;

public class CTSConst {

    /**
     * Sender and receiver must use the same constant, or the extra is not found under the key.
     */
    public static final String EXTRA_BOOK_ID = "cts.book.id";
    public static final String EXTRA_LEVEL_ID = "cts.level.id";
    public static final String EXTRA_CHAPTER_ID = "cts.chapter.id";
    public static final String EXTRA_TOPIC_ID = "cts.topic.id";
    public static final String EXTRA_SUBJECT_ID = "cts.subject.id";

    //Resource Types
    public static final String RESOURCE_TYPE_VDOEN = "VDOEN";
    /**
     * These string codes are separate from the integer resource types that Utilsplay switches on.
     */
    public static final String RESOURCE_TYPE_STP = "STP";
    public static final String RESOURCE_TYPE_TS = "TS";
    public static final String RESOURCE_TYPE_DM = "DM";
    public static final String RESOURCE_TYPE_PDF = "PDF";
    public static final String RESOURCE_TYPE_MCQ = "MCQ";
    public static final String RESOURCE_TYPE_WL = "WL";
}
