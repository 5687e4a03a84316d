/*
 * Screen contract that extends MasterView with a single callback that receives a QuestionWrapper.
 */
package com.evvalor.educomp.gamification.results.results.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;

public interface ResultsQuizView extends MasterView {
    void onQuestionResponse(QuestionWrapper questionWrapper);
}
