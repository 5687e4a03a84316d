/*
 * View callbacks for the challenge screen: one delivers a friend list, the other confirms that a
 * challenge was sent.
 */
package com.evvalor.educomp.gamification.challange.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.gamification.challange.models.UserWrapper;

public interface ChallangeView extends MasterView {
    void onFriendlistResponse(UserWrapper response);

    void onSendChallangeResponse();


}
