/*
 * Contract the presenter uses to deliver fetched stars and scores; showMessage comes from
 * MasterView.
 */
package com.evvalor.educomp.gamification.dashboard.performancesubject.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.gamification.dashboard.models.user.StarsAndScores;

public interface PerformanceSubjectQuizView extends MasterView {
    void onStudentDetailResponse(StarsAndScores starsAndScores);
}
