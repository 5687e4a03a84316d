/*
 * One listed diary entry: message text and description, title, event times, and school and message
 * codes.
 */
package com.evvalor.educomp.diary.model;

public class DiaryListData {

    public String messageDescription;
    public String messageText;
    public String title;
    public String eventStartTime;
    public String eventEndTime;
    public String schoolCode;
    public String schoolAyid;
    public String messageCode;
}
