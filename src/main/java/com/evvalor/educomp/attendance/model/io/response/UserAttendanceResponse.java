/*
 * Attendance data for users over a date range, with summary and statuses kept as string maps.
 */
package com.evvalor.educomp.attendance.model.io.response;

import java.util.Map;

public class UserAttendanceResponse {

    public Map<String,String> summary;
    public String users;
    public String groupCode;
    public String sectionCode;
    public Map<String,String> attendancestatus;
    public String attendanceRangeDate;
    public String actionedBy;

}
