/*
 * Contract the presenter calls to give the activity its chapter list and, for a tapped chapter,
 * the loaded questions together with that chapter.
 */
package com.evvalor.educomp.gamification.dashboard.performancechapter.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.dashboard.models.chapters.ChaptersWrapper;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;

public interface PerformanceChapterQuizView extends MasterView {
    public void onChapterServiceResponse(ChaptersWrapper chaptersWrapper);
    public void onQuestionResponse(QuestionWrapper questionWrapper, Chapter chapters);
}
