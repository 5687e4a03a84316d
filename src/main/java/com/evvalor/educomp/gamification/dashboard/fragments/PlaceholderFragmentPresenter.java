/*
 * Requests subject progress for the configured class code and uuid from the quiz API, enqueueing
 * itself as the callback through NetworkHandler. When a response arrives, handleResponse passes it
 * to the view only if it is a SubjectWrapper, and returns true for every response.
 */
package com.evvalor.educomp.gamification.dashboard.fragments;

import android.content.Context;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.dashboard.models.subjects.SubjectWrapper;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.subjects.subjects.model.ProgressSubjectRequest;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import okhttp3.Request;

class PlaceholderFragmentPresenter extends NetworkHandler {

    private Context mContext;
    private FPlaceholderFragmentView placeholderFragmentView;

    public PlaceholderFragmentPresenter(FPlaceholderFragmentView placeholderFragmentView, Context context) {
        super(context, placeholderFragmentView);
        this.mContext = context;
        this.placeholderFragmentView = placeholderFragmentView;
    }
    public void callSubjectApi() {
        ProgressSubjectRequest request = new ProgressSubjectRequest();
        request.classCode = AppConfiguration.classId;
        request.uuid = AppConfiguration.getUuid();
        // Enqueued asynchronously, so callSubjectApi returns before any response is handled.
        NetworkManager.getQuizApi(). getProgressSubject(request).enqueue(this);
    }


    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // Responses of any other type are not passed to the view, so it gets no call for them.
        if (response instanceof SubjectWrapper) {
            placeholderFragmentView.onSubjectResponce((SubjectWrapper)response);
        }
        return true;
    }

}
