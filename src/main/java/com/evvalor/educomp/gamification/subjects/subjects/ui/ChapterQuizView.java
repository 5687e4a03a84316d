/*
 * Callback contract for the chapter screen: a presenter hands back the chapter list of a subject
 * and the questions fetched for one chapter.
 */
package com.evvalor.educomp.gamification.subjects.subjects.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.dashboard.models.chapters.ChaptersWrapper;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;

public interface ChapterQuizView extends MasterView {
    void onChapterResponse(ChaptersWrapper chaptersWrapper);
    /**
     * Gets the questions together with the chapter they were requested for, so the view can attach
     * them before starting the quiz.
     */
    void onQuestionServiseApiResponse(QuestionWrapper questionWrappers, Chapter chapter);
}
