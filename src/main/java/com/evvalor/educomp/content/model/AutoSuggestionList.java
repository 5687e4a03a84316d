/*
 * Carries a search key plus board, subject, class and chapter codes and a sort order.
 */
package com.evvalor.educomp.content.model;

public class AutoSuggestionList {
    public String searchKey;
    public String boardCode;
    public String subjectCode;
    public String classCode;
    public String chapterCode;
    public String sortOrder;
}
