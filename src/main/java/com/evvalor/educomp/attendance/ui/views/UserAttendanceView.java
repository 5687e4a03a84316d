/*
 * Callbacks a per-user attendance screen implements: errors with a title, the groups found by a
 * search, attendance over a date range, and account details used to update the toolbar title.
 */
package com.evvalor.educomp.attendance.ui.views;

import com.evvalor.educomp.attendance.model.Groups;
import com.evvalor.educomp.attendance.model.io.response.UserAttendanceByDateRangeResponse;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.feepayment.model.io.response.GetAccountDetailResponse;

import java.util.List;

public interface UserAttendanceView extends MasterView {
    void hadleError(com.evvalor.educomp.core.model.Error error, String title);


    void searchGroup(List<Groups> arrGropspList);

    void userAttendanceByDateRange(UserAttendanceByDateRangeResponse userAttendanceByDateResponse);

    void updateToolBarTitle(GetAccountDetailResponse body);
}
