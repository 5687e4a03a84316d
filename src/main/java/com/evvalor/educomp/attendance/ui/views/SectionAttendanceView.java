/*
 * Extends the student-selection callbacks with two more: one delivering a section's attendance
 * over a date range, and one delivering the result of marking attendance.
 */
package com.evvalor.educomp.attendance.ui.views;

import com.evvalor.educomp.attendance.model.io.response.MarkAttendanceResponse;
import com.evvalor.educomp.attendance.model.io.response.SectionAttendanceByDateRangeResponse;

public interface SectionAttendanceView extends SelectStudentView{

    void sectionAttendance(SectionAttendanceByDateRangeResponse sectionAttendanceByDateResponse);

    void markAttendance(MarkAttendanceResponse markAttendanceReq);
}
