/*
 * Builds the chapter-list and question requests for the quiz API and routes their replies back to
 * the view. Both request builders pick the uuid the same way. A non-empty AppConfiguration uuid
 * wins; otherwise the user role's uuid is used, which may be null. The presenter passes itself as
 * the callback of every enqueued call, so handleResponse gets both kinds of reply and dispatches
 * them by their runtime type. The chapter given to the latest question request is remembered and
 * handed back with the question reply.
 */
package com.evvalor.educomp.gamification.dashboard.performancechapter.presenter;

import android.content.Context;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.dashboard.models.chapters.ChaptersWrapper;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.dashboard.performancechapter.ui.PerformanceChapterQuizView;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;
import com.evvalor.educomp.gamification.subjects.subjects.model.ChaptersRequest;
import com.evvalor.educomp.gamification.subjects.subjects.presenter.QuestionServiceRequest;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import okhttp3.Request;

public class PerformanceChapterQuizPresenter extends NetworkHandler {
    private PerformanceChapterQuizView performanceChapterQuizView;
    private Context mContext;
    /**
     * Overwritten by each callgetQuestionsApi call and read in handleResponse, which pairs it with
     * the QuestionWrapper that arrives.
     */
    private Chapter chapter;

    public PerformanceChapterQuizPresenter(PerformanceChapterQuizView performanceChapterQuizView, Context mContext) {
        super(mContext, performanceChapterQuizView);
        this.mContext = mContext;
        this.performanceChapterQuizView = performanceChapterQuizView;
    }

    public void callGetChapterApi(Subject subject) {
        ChaptersRequest chaptersRequest = new ChaptersRequest();
        String userUuId = null;
        if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().uuid != null) {
            userUuId = UserAgent.getInstance().getUserRole().uuid;
        }
        // The configured uuid is sent only when it is non-null and not empty; otherwise the role
        // uuid collected above is sent, and that may be null.
        if(AppConfiguration.getUuid() != null && !AppConfiguration.getUuid().equalsIgnoreCase("")){
            chaptersRequest.uuid = AppConfiguration.getUuid();
        }else{
            chaptersRequest.uuid = userUuId;
        }
        chaptersRequest.subjectId = subject.getSubjectId();
        // Asynchronous: the result arrives later through handleResponse, not as a return value
        // here.
        NetworkManager.getQuizApi().getChapters(chaptersRequest).enqueue(this);
    }

    public void callgetQuestionsApi(Chapter chapter, String subjectId) {
        QuestionServiceRequest questionServiceRequest = new QuestionServiceRequest();
        String uuid = null;
        if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().uuid != null) {
            uuid = UserAgent.getInstance().getUserRole().uuid;
        }
        if (AppConfiguration.getUuid() != null && !AppConfiguration.getUuid().equalsIgnoreCase("")) {
            questionServiceRequest.uuid = AppConfiguration.getUuid();
        } else {
            questionServiceRequest.uuid = uuid;
        }
        questionServiceRequest.subjectId = subjectId;
        questionServiceRequest.chapterId = chapter.getChapterId();
        NetworkManager.getQuizApi().getQuestion(questionServiceRequest).enqueue(this);
        // Kept so the question reply, which carries no Chapter of its own, can be passed to the
        // view together with the chapter that was tapped.
        this.chapter = chapter;
    }

    /**
     * Replies of any other type fall through unhandled, and true is returned for every reply.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {

        if (response instanceof ChaptersWrapper) {
            performanceChapterQuizView.onChapterServiceResponse((ChaptersWrapper) response);
        }else if(response instanceof QuestionWrapper){
            performanceChapterQuizView.onQuestionResponse((QuestionWrapper) response,chapter);
        }
        return true;
    }
}
