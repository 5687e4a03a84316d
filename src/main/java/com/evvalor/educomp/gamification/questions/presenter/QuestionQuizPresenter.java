/*
 * Builds the quiz network requests for the question screen and routes each result back to a
 * QuestionQuizView; these are the question fetch, the plain quiz submission, the challenge score
 * card and the quiz requirements. Each call method fills a request model from its arguments and
 * from shared state in AppConfiguration, UserAgent and the Singleton user, then enqueues it with
 * this presenter as the callback. handleResponse dispatches by response type. The two submissions
 * both return ResponseUpdateModel, so for those it also checks a substring of the request URL.
 * Failures and errors clear the view's message and show a toast before passing to NetworkHandler.
 */
package com.evvalor.educomp.gamification.questions.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.QuizRequirements;
import com.evvalor.educomp.gamification.questions.models.QuizResponseRequest;
import com.evvalor.educomp.gamification.questions.models.ScoreCardRequest;
import com.evvalor.educomp.gamification.questions.models.SpeedBonus;
import com.evvalor.educomp.gamification.questions.models.StreakBonus;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;
import com.evvalor.educomp.gamification.questions.models.questions.QuizChallengeDetailModel;
import com.evvalor.educomp.gamification.questions.ui.QuestionQuizView;
import com.evvalor.educomp.gamification.results.results.models.response.QuizResponseWrapper;
import com.evvalor.educomp.gamification.results.results.models.response.ResponseUpdateModel;
import com.evvalor.educomp.gamification.subjects.subjects.presenter.QuestionServiceRequest;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.PreferenceUtils;

import okhttp3.Request;

public class QuestionQuizPresenter extends NetworkHandler {

    /**
     * Used for toasts and for the isFinishing check in CallQuizRequirements, which casts it to
     * Activity, so the context passed in must be an Activity.
     */
    private Context mContext;
    private QuestionQuizView questionQuizView;

    public QuestionQuizPresenter(QuestionQuizView view, Context context) {
        super(context,view);
        mContext = context;
        this.questionQuizView = view;
    }

    /**
     * Sends a challenge result. score goes into scoreDifference, not totalScore. totalScore, time
     * and both bonuses come from quizResponseWrapper, and the chapter, subject and challenge ids
     * come from quizChallengeDetailModel. Unlike callSendServiceResponseApi, uuid and class code
     * are read from AppConfiguration with no fallback, and totalScore does not include the streak
     * bonus.
     */
    public void callSendScoreCardApi(int score, int isWon, QuizChallengeDetailModel quizChallengeDetailModel, QuizResponseWrapper quizResponseWrapper) {

        ScoreCardRequest scoreCardRequest = new ScoreCardRequest();
        scoreCardRequest.scoreDifference = score;
        scoreCardRequest.isWon = isWon;
        scoreCardRequest.chapterId = quizChallengeDetailModel.response.getQuiz().getChapterId();
        scoreCardRequest.subjectId = quizChallengeDetailModel.response.getQuiz().getSubjectId();
        scoreCardRequest.totalScore = quizResponseWrapper.response.getTotalScore();
        scoreCardRequest.attemptedOn = Singleton.getCurrentDate();
        scoreCardRequest.timetakenInSec = quizResponseWrapper.response.getTimetakenInSec();
        SpeedBonus speedBonus = new SpeedBonus();
        speedBonus.score = quizResponseWrapper.response.getSpeedBonus();
        scoreCardRequest.speedBonus = speedBonus;

        StreakBonus streakBonus = new StreakBonus();
        streakBonus.score = quizResponseWrapper.response.getStreakBonus();
        scoreCardRequest.streakBonus = streakBonus;
        scoreCardRequest.quizChallengeId = quizChallengeDetailModel.response.getChallengeId();
        scoreCardRequest.uuid = AppConfiguration.getUuid();
        scoreCardRequest.classCode = AppConfiguration.getClassId();
        scoreCardRequest.schoolId = AppConfiguration.getSchoolId();
        scoreCardRequest.quizResponse = quizResponseWrapper.response.getResponseList();
        NetworkManager.getQuizApi().getScoreCardReport(scoreCardRequest).enqueue(this);
    }


    /**
     * Submits the answers of a regular quiz. The class code and the uuid each prefer
     * AppConfiguration and fall back to another source when that value is null or empty.
     */
    public void callSendServiceResponseApi(QuestionWrapper questionWrapper, Chapter mChapter,
                                           QuizResponseWrapper quizResponseWrapper) {

        QuizResponseRequest quizResponseRequest = new  QuizResponseRequest();
        quizResponseRequest.ayid = AppConfiguration.ayid;
        quizResponseRequest.schoolId = AppConfiguration.schoolId;
        quizResponseRequest.subjectId = questionWrapper.response.getSubjectId();
        quizResponseRequest.quizId = quizResponseWrapper.response.getQuizId();

        //Class Service Level ID
        if(AppConfiguration.classId != null && !AppConfiguration.classId.equalsIgnoreCase("")) {
            quizResponseRequest.classCode = AppConfiguration.classId;
        } else {
            // Falls back to the stored class_level_id and also writes it into
            // AppConfiguration.classId, so the next call in the same process takes the first
            // branch.
            quizResponseRequest.classCode =   PreferenceUtils.getFromSharedPreferences("class_level_id");
            AppConfiguration.classId =   PreferenceUtils.getFromSharedPreferences("class_level_id");
        }

        // This is the logged-in user's uuid, or null when there is no user or no uuid. It is used
        // only when AppConfiguration has no non-empty uuid.
        String uuid = UserAgent.getInstance().getLoggedInUser() != null && UserAgent.getInstance().getLoggedInUser().uuid != null ? UserAgent.getInstance().getLoggedInUser().uuid : null;
        if (AppConfiguration.getUuid() != null && !AppConfiguration.getUuid().equalsIgnoreCase("")) {
            quizResponseRequest.uuid = AppConfiguration.getUuid();
        } else {
            quizResponseRequest.uuid = uuid;
        }
        quizResponseRequest.chapterId = mChapter.getChapterId();
        // The streak bonus is added into totalScore here and is also sent on its own in
        // streakBonus, while the speed bonus is not added. For example, a total of 80 with a
        // streak bonus of 10 is sent as totalScore 90.
        quizResponseRequest.totalScore = quizResponseWrapper.response.getTotalScore() + quizResponseWrapper.response.getStreakBonus();
        quizResponseRequest.attemptedOn = Singleton.getCurrentDate();
        quizResponseRequest.timetakenInSec = quizResponseWrapper.response.getTimetakenInSec();
        SpeedBonus speedBonus = new SpeedBonus();
        speedBonus.score = quizResponseWrapper.response.getSpeedBonus();
        quizResponseRequest.speedBonus = speedBonus;

        StreakBonus streakBonus = new StreakBonus();
        streakBonus.score = quizResponseWrapper.response.getStreakBonus();
        quizResponseRequest.streakBonus = streakBonus;
        quizResponseRequest.quizResponse = quizResponseWrapper.response.getResponseList();

        NetworkManager.getQuizApi().getQuizResponse(quizResponseRequest).enqueue(this);
    }

    /**
     * Requests the requirements only when none are cached on the singleton user and the Activity
     * is not finishing. In every other case nothing is enqueued and the view gets no
     * onQuizRequirementsResponse.
     */
    public void CallQuizRequirements() {
        if(Singleton.getInstance().getUser().getQuizRequirements() == null) {
            if( !((Activity)mContext).isFinishing() ) {
                NetworkManager.getQuizApi().getQuizRequirementApi().enqueue(this);
            }
        }
    }

    /**
     * Fetches the questions for a chapter and subject, choosing the uuid the same way as
     * callSendServiceResponseApi.
     */
    public void callQuestionsApi(String chapterId, String subjectId) {
        QuestionServiceRequest questionServiceRequest = new QuestionServiceRequest();
        String uuid = UserAgent.getInstance().getLoggedInUser() != null && UserAgent.getInstance().getLoggedInUser().uuid != null ? UserAgent.getInstance().getLoggedInUser().uuid : null;
        if (AppConfiguration.getUuid() != null && !AppConfiguration.getUuid().equalsIgnoreCase("")) {
            questionServiceRequest.uuid = AppConfiguration.getUuid();
        } else {
            questionServiceRequest.uuid = uuid;
        }
        questionServiceRequest.subjectId = subjectId;
        questionServiceRequest.chapterId = chapterId;
        NetworkManager.getQuizApi().getQuestion(questionServiceRequest).enqueue(this);
    }



    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // The URL decides which callback gets a ResponseUpdateModel. A ResponseUpdateModel whose
        // URL contains neither substring reaches no view callback.
        if( response instanceof ResponseUpdateModel && request.url().toString().contains("quizChallengeResponse")) {
            ResponseUpdateModel res = (ResponseUpdateModel) response;
            questionQuizView.onSendScoreCardResponse(res);
        } else if( response instanceof ResponseUpdateModel &&  request.url().toString().contains("quizResponse")) {

            ResponseUpdateModel res = (ResponseUpdateModel) response;
            questionQuizView.onQuizResponce(res);
        } else if( response instanceof QuestionWrapper ) {
            QuestionWrapper res = (QuestionWrapper) response;
            questionQuizView.onQuestionServiseApiResponse(res);
        } else if( response instanceof QuizRequirements ) {
            QuizRequirements res = (QuizRequirements) response;
            Singleton.getInstance().getUser().setQuizRequirements(res);
            questionQuizView.onQuizRequirementsResponse(res);
        }
        return true;
    }

    /**
     * Clears the view's message with an empty string, shows the exception message in a long toast,
     * then returns whatever NetworkHandler's handling returns.
     */
    @Override
    public boolean handleFailure(Request request, Exception exception) {
        questionQuizView.showMessage("");
        Toast.makeText(mContext, "API Ex-" +  exception.getMessage(), Toast.LENGTH_LONG).show();
        return super.handleFailure(request, exception);
    }

    /**
     * Same steps as handleFailure, but the toast shows the server error's errorMessage.
     */
    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        questionQuizView.showMessage("");
        Toast.makeText(mContext, "API Ex-" + error.errorMessage, Toast.LENGTH_LONG).show();
        return super.handleError(request, error);
    }

}
