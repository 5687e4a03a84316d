/*
 * Response to marking attendance; the returned record is package-private, not public.
 */
package com.evvalor.educomp.attendance.model.io.response;

import com.evvalor.educomp.attendance.model.Attendance;
import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class MarkAttendanceResponse extends BaseResponse {
    Attendance attendance;
}
