/*
 * Callback contract for the subject screen: a presenter hands back the subject list, the user's
 * stars and scores, and the quiz requirements through these three methods.
 */
package com.evvalor.educomp.gamification.subjects.subjects.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.gamification.dashboard.models.subjects.SubjectWrapper;
import com.evvalor.educomp.gamification.dashboard.models.user.StarsAndScores;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.QuizRequirements;

public interface SubjectQuizView extends MasterView {

    void onSubjectResponce(SubjectWrapper subjectWrapper);
    void onGetStarsScore(StarsAndScores starsAndScores);
    void quizRequirementResponse(QuizRequirements quizRequirements);

}
