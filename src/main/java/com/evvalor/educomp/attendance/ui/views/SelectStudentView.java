/*
 * Callbacks a student-selection screen implements to receive errors with a title, the students
 * returned for a group code, and the sections to pick from.
 */
package com.evvalor.educomp.attendance.ui.views;

import com.evvalor.educomp.attendance.model.io.response.StudentListResponse;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.onboarding.model.Section;

import java.util.List;

public interface SelectStudentView extends MasterView {

    void handleErrror(com.evvalor.educomp.core.model.Error error, String title);

    void UserByGroupCode(StudentListResponse body);

    void showStudentSection(List<Section> sections);
}
