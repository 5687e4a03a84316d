/*
 * Fetches the chapters of a subject and the questions of a chapter through the quiz API, and
 * routes the replies to a ChapterQuizView. Both calls enqueue with this presenter as the callback,
 * and handleResponse then dispatches on the response type. The chapter passed to the question
 * request is stored in a field and handed back with the questions. Overlapping question requests
 * therefore report whichever chapter was stored last. Errors and failures show an empty message on
 * the view before the base handler runs.
 */
package com.evvalor.educomp.gamification.subjects.subjects.presenter;

import android.content.Context;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.dashboard.models.chapters.ChaptersWrapper;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;
import com.evvalor.educomp.gamification.subjects.subjects.model.ChaptersRequest;
import com.evvalor.educomp.gamification.subjects.subjects.ui.ChapterQuizView;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import okhttp3.Request;

public class ChapterQuizPresenter extends NetworkHandler {
    private Context mContext;
    private ChapterQuizView chapterQuizView;
    /**
     * The last chapter passed to callgetQuestionsServiceApi, paired with the next QuestionWrapper
     * reply.
     */
    private Chapter chapter;
    public ChapterQuizPresenter(ChapterQuizView chapterQuizView, Context mContext) {
        super(mContext, chapterQuizView);
        this.mContext= mContext;
        this.chapterQuizView = chapterQuizView;
    }

    /**
     * Uses the user role's uuid by default and replaces it with AppConfiguration's uuid when that
     * is non-empty; if both are absent, the request carries a null uuid.
     */
    public void callChapterServiceApi(Subject subject){
        ChaptersRequest chaptersRequest =new ChaptersRequest();
        String uuId=null;
        if(com.evvalor.educomp.core.UserAgent.getInstance().getUserRole() != null && com.evvalor.educomp.core.UserAgent.getInstance().getUserRole().uuid != null)
            uuId = com.evvalor.educomp.core.UserAgent.getInstance().getUserRole().uuid;


        // An empty configured uuid counts as unset, so the role uuid is kept.
        if(AppConfiguration.getUuid() != null && !AppConfiguration.getUuid().equalsIgnoreCase(""))
            uuId = AppConfiguration.getUuid();
        else
            chaptersRequest.uuid = uuId;

        // This assignment decides the uuid that is sent, whichever branch ran above.
        chaptersRequest.uuid = uuId;
        chaptersRequest.subjectId = subject.getSubjectId();
        // The call is asynchronous; the reply arrives in handleResponse, handleError or
        // handleFailure.
        NetworkManager.getQuizApi().getChapters(chaptersRequest).enqueue(this);
    }

    /**
     * Here the fallback uuid comes from the logged-in user, not from the user role as in
     * callChapterServiceApi. Both subject and chapter must be non-null.
     */
    public void callgetQuestionsServiceApi(Chapter chapter,Subject subject){
        QuestionServiceRequest questionRequest=new QuestionServiceRequest();
        String uuId = null;

        if(UserAgent.getInstance().getLoggedInUser() != null && UserAgent.getInstance().getLoggedInUser().uuid != null)
            uuId = UserAgent.getInstance().getLoggedInUser().uuid;

        // A non-empty configured uuid takes priority over the logged-in user's uuid; otherwise the
        // user's uuid is sent, even when it is null.
        if(AppConfiguration.getUuid() != null && !AppConfiguration.getUuid().equalsIgnoreCase(""))
            questionRequest.uuid = AppConfiguration.getUuid();
        else
            questionRequest.uuid = uuId;

        questionRequest.subjectId = subject.getSubjectId();
        questionRequest.chapterId =chapter.getChapterId();

        NetworkManager.getQuizApi().getQuestion(questionRequest).enqueue(this);
        // Set after enqueueing; handleResponse reads it when the questions arrive.
        this.chapter=chapter;
    }



    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // Dispatch is by response class; any other type is ignored but still reported as handled
        // by returning true.
        if(response instanceof ChaptersWrapper){
            chapterQuizView.onChapterResponse(((ChaptersWrapper) response));
        } else if(response instanceof QuestionWrapper){
            chapterQuizView.onQuestionServiseApiResponse(((QuestionWrapper) response) ,chapter);
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // The view gets empty message text, and the base class then decides the return value.
        chapterQuizView.showMessage("");
        return super.handleError(request, error);
    }

    @Override
    public boolean handleFailure(Request request, Exception e) {
        chapterQuizView.showMessage("");
        return super.handleFailure(request, e);
    }
}
