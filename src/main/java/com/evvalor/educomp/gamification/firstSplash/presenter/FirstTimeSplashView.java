package com.evvalor.educomp.gamification.firstSplash.presenter;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.QuizRequirements;

/**
 * View interface methods for the first time splash Fragment.
 */
public interface FirstTimeSplashView extends MasterView {

    /**
     * Receives the requirements whether they were just fetched or taken from the cached user.
     */
    void onServiceReceived(QuizRequirements quizRequirements);
}
