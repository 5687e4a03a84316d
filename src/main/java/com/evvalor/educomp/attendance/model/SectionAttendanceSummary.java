/*
 * Counts of absences, leaves and half days, plus an isHoliday integer flag.
 */
package com.evvalor.educomp.attendance.model;

public class SectionAttendanceSummary {
    public int isHoliday;
    public int totalAbsent;
    public int totalLeave;
    public int totalHalfday;
}
