/*
 * Fetches the current student's stars and scores from the quiz API and hands the outcome to a
 * PerformanceSubjectQuizView. callStudentDetailApi builds the request from locally stored
 * preferences and the AppConfiguration class and user ids. It then enqueues the call with the
 * presenter itself as the callback. The overridden handleResponse and handleError pass a result or
 * failure on to the view.
 */
package com.evvalor.educomp.gamification.dashboard.performancesubject.presenter;

import android.content.Context;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.dashboard.models.subjects.StarsScoresRequest;
import com.evvalor.educomp.gamification.dashboard.models.user.StarsAndScores;
import com.evvalor.educomp.gamification.dashboard.performancesubject.ui.PerformanceSubjectQuizView;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.utility.utils.LocalPreferenceManager;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import okhttp3.Request;

public class PerformanceSubjectQuizPresenter extends NetworkHandler {
    private Context mContext;
    private PerformanceSubjectQuizView performanceSubjectQuizView;

    public PerformanceSubjectQuizPresenter(PerformanceSubjectQuizView quizView, Context context) {
        super(context, quizView);
        this.mContext = context;
        performanceSubjectQuizView = quizView;
    }

    public void callStudentDetailApi() {
        StarsScoresRequest starsScoresRequest = new StarsScoresRequest();
        // A timestamp that was never stored is sent as "0"; the notification id on the next line
        // uses the same default.
        starsScoresRequest.lastUnseenTimestamp = LocalPreferenceManager.getInstance().getStringPreference("lastUnseenTimestamp", "0");
        starsScoresRequest.classCode = AppConfiguration.classId;
        starsScoresRequest.uuid = AppConfiguration.uuid;
        starsScoresRequest.lastSeenNotificationId = LocalPreferenceManager.getInstance().getStringPreference("lastSeenNotification", "0");

        NetworkManager.getQuizApi().getStarsAndScores(starsScoresRequest).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // Any other response type is dropped without notifying the view, so a loader the view is
        // showing stays visible.
        if (response instanceof StarsAndScores) {
            performanceSubjectQuizView.onStudentDetailResponse((StarsAndScores) response);
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // Only failures whose URL contains "userStars" reach the view; any other failed request is
        // ignored here.
        if (request.url().toString().contains("userStars")) {
            // The text is empty because the fragment's showMessage ignores it and always shows the
            // connection error dialog.
            performanceSubjectQuizView.showMessage("");
        }
        return true;
    }
}
