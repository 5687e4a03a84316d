/*
 * One user's attendance entry: uuid, timestamps, id, status and attendance value.
 */
package com.evvalor.educomp.attendance.model;

public class UserAttendance {
    public String uuid;
    public String created;
    public String updated;
    public int attendanceId;
    public String status;
    public String attendance;

}
