/*
 * Contract between a presenter and a guest class-selection screen. The view supplies the name,
 * selected class, section position, board and fragment type, and it receives class and board lists
 * and a profile-update response.
 */
package com.evvalor.educomp.prelogin.ui;

import com.evvalor.educomp.content.model.BoardListResponse;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;

import java.util.List;

public interface GuestClassView extends MasterView {

    String getName();

    void setClassList(List<com.evvalor.educomp.onboarding.model.Class> clist);

    String getSelectedClassId();
    int getSelectedSectionPos();
    String getSelectedBoard();
    String getFragmentType();

    void setBoardsList(List<BoardListResponse.BoardListData> boardList);

    void refreshView(UpdateUserProfileResponse response);
}
