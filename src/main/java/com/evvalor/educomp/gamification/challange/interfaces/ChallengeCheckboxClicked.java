/*
 * Callback that receives the user whose challenge checkbox changed and its new checked state.
 */
package com.evvalor.educomp.gamification.challange.interfaces;

import com.evvalor.educomp.gamification.challange.models.ChallengeUser;

public interface ChallengeCheckboxClicked {

    void onCheckBoxClicked(ChallengeUser friend, boolean isChecked);
}
