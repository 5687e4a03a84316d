/*
 * Plain data holder for one section's attendance over a date range: per-user entries plus a
 * summary.
 */
package com.evvalor.educomp.attendance.model;

import java.util.List;

public class Attendance {
    public String actionedBy;
    public String attendanceRangeDate;
    public String attendancestatus;
    public String groupCode;
    public String sectionCode;
    public List<UserAttendance> users;
    public SectionAttendanceSummary summary;
}
