/*
 * Callback contract through which a presenter hands a fetched user list back to its quiz-list
 * view.
 */
package com.evvalor.educomp.gamification.challange.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.gamification.challange.models.UserWrapper;

public interface ChallangeListQuizView extends MasterView {

    void onGetUserListResponse(UserWrapper response);

}
