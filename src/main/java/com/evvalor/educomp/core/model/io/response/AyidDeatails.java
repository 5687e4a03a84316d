/*
 * One ayid record: its int ayid, session year, start and end dates, school code, timestamps and
 * the int flags boardingFlag and isActive.
 */
package com.evvalor.educomp.core.model.io.response;

public class AyidDeatails {
    public int ayid;
    public String endDate;
    public String sessionYear;
    public String created;
    public String updated;
    public String schoolCode;
    public int boardingFlag;
    public String startDate;
    public int isActive;
}
