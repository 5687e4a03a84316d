/*
 * Callbacks through which QuestionQuizPresenter hands each parsed API result to the quiz screen,
 * alongside MasterView's showMessage.
 */
package com.evvalor.educomp.gamification.questions.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.QuizRequirements;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;
import com.evvalor.educomp.gamification.results.results.models.response.ResponseUpdateModel;

public interface QuestionQuizView extends MasterView {
    /**
     * Receives challenge score-card results. onQuizResponce receives plain quiz submissions, and
     * both carry a ResponseUpdateModel.
     */
    void onSendScoreCardResponse(ResponseUpdateModel responseUpdateModel);
    void onQuizResponce(ResponseUpdateModel res);
    void onQuestionServiseApiResponse(QuestionWrapper res);
    void onQuizRequirementsResponse(QuizRequirements res);
}
