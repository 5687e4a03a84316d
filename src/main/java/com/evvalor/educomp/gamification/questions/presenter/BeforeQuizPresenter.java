/*
 * Fetches the quiz requirements from the quiz API and caches them on the singleton's user, so
 * later screens can read them without another request. The presenter passes itself as the callback
 * for the enqueued call, and handleResponse stores only a QuizRequirements result.
 */
package com.evvalor.educomp.gamification.questions.presenter;

import android.content.Context;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.QuizRequirements;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import okhttp3.Request;

public class BeforeQuizPresenter extends NetworkHandler {

    private Context mContext;


    public BeforeQuizPresenter(Context context, MasterView view) {
        super(context, view);
    }


    /**
     * The call runs asynchronously, so the result arrives later in handleResponse and not as a
     * return value.
     */
    public void CallQuizRequirements(){
        NetworkManager.getQuizApi().getQuizRequirementApi().enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        if( response instanceof QuizRequirements ) {
            QuizRequirements quizRequirements = (QuizRequirements) response;
            Singleton.getInstance().getUser().setQuizRequirements(quizRequirements);
        }
        return true;
    }
}
