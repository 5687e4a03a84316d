/*
 * Requests a chapter's questions and passes the reply to the results view. callQuestionApi builds
 * the request and enqueues it with this presenter as the callback. The NetworkHandler superclass
 * then routes the outcome to handleResponse, handleError or handleFailure, and each of these
 * notifies the view.
 */
package com.evvalor.educomp.gamification.results.results.presenter;

import android.content.Context;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;
import com.evvalor.educomp.gamification.results.results.ui.ResultsQuizView;
import com.evvalor.educomp.gamification.subjects.subjects.presenter.QuestionServiceRequest;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import okhttp3.Request;

public class ResultsQuizPresenter extends NetworkHandler {
    private Context mContext;
    private ResultsQuizView resultsQuizView;

    public ResultsQuizPresenter(ResultsQuizView view, Context mContext) {
        super(mContext, view);
        this.mContext = mContext;
        this.resultsQuizView = view;
    }

    public void callQuestionApi(Chapter chapter, String subjectId){
        QuestionServiceRequest request=new QuestionServiceRequest();
        String uuid=null;
        if (UserAgent.getInstance().getLoggedInUser()!=null && UserAgent.getInstance().getLoggedInUser().uuid!=null){
            uuid=UserAgent.getInstance().getLoggedInUser().uuid;
        }
        // A non-empty uuid from AppConfiguration wins. Otherwise the logged-in user's uuid is
        // used, and the request uuid stays null when neither exists.
        if(AppConfiguration.getUuid()!=null && !AppConfiguration.getUuid().equalsIgnoreCase("")){
            request.uuid = AppConfiguration.getUuid();
        }else{
            request.uuid = uuid;
        }
        request.subjectId =subjectId;
        request.chapterId = chapter.getChapterId();
        NetworkManager.getQuizApi().getQuestion(request).enqueue(this);
    }
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        if(response instanceof QuestionWrapper){
            resultsQuizView.onQuestionResponse(((QuestionWrapper) response));
        }
        // True is returned even for a response that is not a QuestionWrapper, which is then
        // ignored without notifying the view.
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        resultsQuizView.showMessage("");
        return true;
    }

    @Override
    public boolean handleFailure(Request request, Exception e) {
        resultsQuizView.showMessage("");
        // After notifying the view, the return value is left to the superclass's handling of the
        // failure.
        return super.handleFailure(request, e);
    }
}
