/*
 * Response for a section's date-range attendance; Gson fills the list from the JSON key
 * attendance.
 */
package com.evvalor.educomp.attendance.model.io.response;

import com.evvalor.educomp.attendance.model.Attendance;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SectionAttendanceByDateRangeResponse extends BaseResponse {
  @SerializedName("attendance")
  public ArrayList<Attendance> attendance;
}
