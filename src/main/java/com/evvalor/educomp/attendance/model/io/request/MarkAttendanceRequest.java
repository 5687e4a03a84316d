/*
 * Request body for marking attendance; Gson nests the section code, date, actor and user entries
 * under the attendance field.
 */
package com.evvalor.educomp.attendance.model.io.request;

import com.evvalor.educomp.attendance.model.UserAttendance;
import com.evvalor.educomp.core.model.io.request.BaseRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarkAttendanceRequest extends BaseRequest {

  /**
   * Created eagerly so callers can fill its fields without a null check.
   */
  public MarkAttendanceData attendance = new MarkAttendanceData();

  public class MarkAttendanceData {
    @SerializedName("sectionCode")
    public long sectionCode;
    @SerializedName("attendanceDate")
    public String attendanceDate;
    @SerializedName("actionedBy")
    public String actionedBy;
    public List<UserAttendance> users;
  }
}
