/*
 * Response wrapping one user's attendance summary for a date range.
 */
package com.evvalor.educomp.attendance.model.io.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class UserAttendanceByDateRangeResponse extends BaseResponse {
  public UserAttendanceResponse  response;
}
