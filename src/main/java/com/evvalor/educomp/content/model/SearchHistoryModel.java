/*
 * One saved search: its id, key text, class, subject and board codes, an int date and a sort
 * order.
 */
package com.evvalor.educomp.content.model;

public class SearchHistoryModel {
    public int searchId;
    public String searchKey;
    public String classCode;
    public String subjectCode;
    public String boardCode;
    public int searchDate;
    public int sortOrder;
}
