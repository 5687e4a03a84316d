/*
 * Loads a student's stars and scores, subject progress and quiz requirements from the quiz API,
 * and forwards each reply to a SubjectQuizView. Each call builds its request from the configured
 * class id and uuid, falling back to stored preferences and the current user. Each then enqueues
 * with this presenter as the callback. handleResponse dispatches by response type, and also stores
 * the stars reply in a new StudentDetail on the shared user singleton. The context must be an
 * Activity, because the requirements call and both error paths cast it to check isFinishing.
 */
package com.evvalor.educomp.gamification.subjects.subjects.presenter;

import android.app.Activity;
import android.content.Context;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.dashboard.models.subjects.StarsScoresRequest;
import com.evvalor.educomp.gamification.dashboard.models.subjects.SubjectWrapper;
import com.evvalor.educomp.gamification.dashboard.models.user.StarsAndScores;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.firstSplash.models.StudentDetail;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.QuizRequirements;
import com.evvalor.educomp.gamification.subjects.subjects.model.ProgressSubjectRequest;
import com.evvalor.educomp.gamification.subjects.subjects.ui.SubjectQuizView;
import com.evvalor.educomp.gamification.utility.utils.LocalPreferenceManager;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.PreferenceUtils;

import okhttp3.Request;

public class SubjectQuizPresenter extends NetworkHandler {
    private SubjectQuizView subjectQuizView;
    private Context mContext;
    public SubjectQuizPresenter(SubjectQuizView subjectQuizView, Context mContext) {
        super(mContext, subjectQuizView);
        this.mContext = mContext;
        this.subjectQuizView = subjectQuizView;
    }

    /**
     * The class code falls back from AppConfiguration.classId to the stored class level id. The
     * uuid comes from the user role and is replaced by a non-empty configured uuid.
     */
    public void callScoreStarsApi() {

        String classId=null,uuId=null;

        StarsScoresRequest starsScoresRequest =new StarsScoresRequest();
        // Missing notification markers default to the string "0".
        starsScoresRequest.lastUnseenTimestamp=LocalPreferenceManager.getInstance().getStringPreference("lastUnseenTimestamp","0");
        // An empty classId counts as unset, so the stored preference is used instead.
        if(AppConfiguration.classId!=null && !AppConfiguration.classId.equalsIgnoreCase(""))
            classId=AppConfiguration.classId;
        else
            classId= PreferenceUtils.getFromSharedPreferences("class_level_id");

        if(UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().uuid != null)
            uuId = UserAgent.getInstance().getUserRole().uuid;


        if(AppConfiguration.getUuid() != null && !AppConfiguration.getUuid().equalsIgnoreCase(""))
            uuId = AppConfiguration.getUuid();
        else
            starsScoresRequest.uuid = uuId;


        starsScoresRequest.classCode=classId;
        // This final assignment sets the sent uuid no matter which branch ran above.
        starsScoresRequest.uuid = uuId;
        starsScoresRequest.lastSeenNotificationId=LocalPreferenceManager.getInstance().getStringPreference("lastSeenNotification","0");
        NetworkManager.getQuizApi().getStarsAndScores(starsScoresRequest).enqueue(this);
    }

    /**
     * Unlike callScoreStarsApi, this method takes its fallback uuid from the logged-in user rather
     * than from the user role.
     */
    public void callSubjectApi() {

        String uuId = null;

        ProgressSubjectRequest progressSubjectRequest =new ProgressSubjectRequest();
        // A non-empty configured class id wins; otherwise the stored class level id is sent.
        if(AppConfiguration.classId!=null && !AppConfiguration.classId.equalsIgnoreCase(""))
            progressSubjectRequest.classCode=AppConfiguration.classId;
        else
            progressSubjectRequest.classCode= PreferenceUtils.getFromSharedPreferences("class_level_id");

        if(UserAgent.getInstance().getLoggedInUser() != null && UserAgent.getInstance().getLoggedInUser().uuid != null)
            uuId = UserAgent.getInstance().getLoggedInUser().uuid;

        if(AppConfiguration.getUuid() != null && !AppConfiguration.getUuid().equalsIgnoreCase(""))
            progressSubjectRequest.uuid = AppConfiguration.getUuid();
        else
            progressSubjectRequest.uuid = uuId;


        NetworkManager.getQuizApi().getProgressSubject(progressSubjectRequest).enqueue(this);
    }
    @Override
    public boolean handleResponse(Request request , BaseResponse responce) {
        if(responce instanceof StarsAndScores){
            subjectQuizView.onGetStarsScore(((StarsAndScores) responce));
            // Wraps the stars reply in a new StudentDetail and gives it to the shared user object,
            // which must be non-null.
            StudentDetail studentDetail = new StudentDetail();
            studentDetail.setStarsAndScores(((StarsAndScores) responce));
            Singleton.getInstance().getUser().setStudentDetail(studentDetail);
        }
        else if(responce instanceof SubjectWrapper){
            subjectQuizView.onSubjectResponce((SubjectWrapper) responce);
        }

        else if(responce instanceof QuizRequirements){
            subjectQuizView.quizRequirementResponse((QuizRequirements) responce);
        }
        // Returns true for every response, including types that match no branch.
        return true;
    }

    public void callQuizRequirements() {
        // Skips the request when the user already holds requirements or the activity is finishing;
        // the cast fails if mContext is not an Activity.
        if(Singleton.getInstance().getUser().getQuizRequirements()==null && !((Activity) mContext).isFinishing()) {
            NetworkManager.getQuizApi().getQuizRequirementApi().enqueue(this);
        }
    }

    @Override
    public boolean handleError(Request request ,com.evvalor.educomp.core.model.Error error) {
        // Only errors whose URL contains userStars or subjects reach the view, and only while the
        // activity is not finishing. All other errors are swallowed. Unlike handleFailure, this
        // method never calls the base handler.
        if(!((Activity) mContext).isFinishing()) {
            if (request.url().toString().contains("userStars")) {
                subjectQuizView.showMessage("");
            } else if (request.url().toString().contains("subjects")) {
                subjectQuizView.showMessage("");
            }
        }
        return true;
    }

    @Override
    public boolean handleFailure(Request request, Exception e) {
        // Failures show the message whatever the URL, as long as the activity is not finishing,
        // and then defer to the base handler.
        if(!((Activity) mContext).isFinishing()) {
            subjectQuizView.showMessage("");
        }
        return super.handleFailure(request, e);
    }
}
