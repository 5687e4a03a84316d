/*
 * Callback contract through which user details are handed to the attendance selection screen.
 */
package com.evvalor.educomp.attendance.ui.views;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.MasterView;

public interface AttendanceSelectionView extends MasterView {
    void userInfo(User body);
}
