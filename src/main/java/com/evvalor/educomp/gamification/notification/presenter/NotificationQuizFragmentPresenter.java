/*
 * Presenter for the notification quiz screen. Each public call builds a request body, mostly
 * filled from AppConfiguration, and enqueues it on the quiz API with this object as the callback.
 * Every reply comes back through handleResponse, which picks a view callback by response type or
 * by a substring of the request URL, so the order of those checks decides routing. Some calls
 * store context in fields (the tapped notification, the detail model, a list position) that the
 * matching reply hands back to the view. Those fields hold only the latest call's value, so
 * overlapping calls of the same kind share them.
 */
package com.evvalor.educomp.gamification.notification.presenter;

import android.content.Context;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.dashboard.models.subjects.StarsScoresRequest;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.notification.models.ChallengerBeltDetail;
import com.evvalor.educomp.gamification.notification.models.ChallengerChapterDetail;
import com.evvalor.educomp.gamification.notification.models.NotificationModel;
import com.evvalor.educomp.gamification.notification.models.NotificationWrapper;
import com.evvalor.educomp.gamification.notification.ui.NotificationQuizView;
import com.evvalor.educomp.gamification.questions.models.questions.QuizChallengeDetailModel;
import com.evvalor.educomp.gamification.results.results.models.reportcard.ChallengeReportCard;
import com.evvalor.educomp.gamification.utility.utils.LocalPreferenceManager;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;

import java.util.ArrayList;

import okhttp3.Request;

public class NotificationQuizFragmentPresenter extends NetworkHandler {
    private NotificationQuizView notificationView;
    /**
     * Set only by callChallangeDetailApi, and passed back with the detail, unattended and result
     * replies. The unattended and result calls never set it, so they receive whatever the last
     * detail call stored, which is null before any detail call.
     */
    private NotificationModel notificationModel;
    public static final int UNATTEMPTED_CHALLENGE_NOTIFICATION = 1;
    private int type = UNATTEMPTED_CHALLENGE_NOTIFICATION;
    private Context mContext;

    /**
     * Index of the last delete request, echoed back with the delete reply so the view can match it
     * to a row.
     */
    int pos = 0;

    /**
     * Detail model kept by callChallengeBeltDeatilsApi and handed back alongside the belt details
     * reply.
     */
    private QuizChallengeDetailModel quizChallengeDetailModels;

    /**
     * The view is also passed to NetworkHandler as well as receiving every callback below.
     */
    public NotificationQuizFragmentPresenter(NotificationQuizView view, Context Ctx) {
        super(Ctx, view);
        this.mContext = Ctx;
        this.notificationView = view;
    }

    /**
     * Fetches one page of all notifications. The reply reaches onServiceReceived when its body is
     * a NotificationWrapper and its URL contains lowercase "notifications".
     */
    public void getNotifications(int pageNumber) {
        NotificationServiceRequest notificationServiceRequest = new NotificationServiceRequest();
        notificationServiceRequest.pageNumber = pageNumber;
        notificationServiceRequest.uuid = AppConfiguration.getUuid();
        notificationServiceRequest.ayid= AppConfiguration.ayid;
        notificationServiceRequest.schoolId= AppConfiguration.schoolId;
        NetworkManager.getQuizApi().getNotifications(notificationServiceRequest).enqueue(this);
    }

    /**
     * Uses the same body as getNotifications but a different endpoint. Its reply reaches
     * onServiceReceived through whichever NotificationWrapper branch in handleResponse matches its
     * URL first.
     */
    public void getUnAttendedNotifications(int pageNumber) {
        NotificationServiceRequest notificationServiceRequest = new NotificationServiceRequest();
        notificationServiceRequest.pageNumber = pageNumber;
        notificationServiceRequest.uuid = AppConfiguration.getUuid();
        notificationServiceRequest.ayid=AppConfiguration.ayid;
        notificationServiceRequest.schoolId=AppConfiguration.schoolId;
        NetworkManager.getQuizApi().getUnAttendedNotifications(notificationServiceRequest).enqueue(this);
    }

    /**
     * Both preference keys default to "0" when never saved.
     */
    public void studentDeatilService() {
        StarsScoresRequest starsAndScoresRequest = new StarsScoresRequest();
        starsAndScoresRequest.lastUnseenTimestamp = LocalPreferenceManager.getInstance().getStringPreference("lastUnseenTimestamp", "0");
        starsAndScoresRequest.classCode = AppConfiguration.classId;
        starsAndScoresRequest.uuid = AppConfiguration.uuid;

        starsAndScoresRequest.lastSeenNotificationId= LocalPreferenceManager.getInstance().getStringPreference("lastSeenNotification", "0");
        NetworkManager.getQuizApi().getStarsAndScores(starsAndScoresRequest).enqueue(this);
    }

    /**
     * Stores the notification before enqueueing, so that handleResponse can pair the detail reply
     * with it.
     */
    public void callChallangeDetailApi(NotificationModel notificationModel) {
        this.notificationModel = notificationModel;
        QuizChallangeDetailRequest challengeDetailRequest = new QuizChallangeDetailRequest();
        challengeDetailRequest.quizChallengeId = notificationModel.quizChallengeId;
        challengeDetailRequest.shouldMarkQuizStarted = true;
        challengeDetailRequest.notificationId = notificationModel.id;
        challengeDetailRequest.ayid=AppConfiguration.ayid;
        challengeDetailRequest.schoolId=AppConfiguration.schoolId;
        challengeDetailRequest.uuid=AppConfiguration.getUuid();
        NetworkManager.getQuizApi().getQuizChallangeDetail(challengeDetailRequest).enqueue(this);
    }

    /**
     * Reuses the detail request type but fills only the notification id and user and school
     * fields, leaving quizChallengeId null. The reply is matched by URL, not by type.
     */
    public void callMakeNotificationsUnattendedApi(NotificationModel notificationModel) {
        QuizChallangeDetailRequest challengeDetailRequest = new QuizChallangeDetailRequest();
        challengeDetailRequest.notificationId = notificationModel.id;
        challengeDetailRequest.uuid = AppConfiguration.getUuid();
        challengeDetailRequest.ayid=AppConfiguration.ayid;
        challengeDetailRequest.schoolId=AppConfiguration.schoolId;
        NetworkManager.getQuizApi().makeNotificationsUnattended(challengeDetailRequest).enqueue(this);
    }


    /**
     * Requires the detail model to carry a response and quiz, since the subject id is read from
     * them. The model is kept for the belt reply.
     */
    public void callChallengeBeltDeatilsApi(QuizChallengeDetailModel quizChallengeDetailModels) {
        NetworkManager.getQuizApi().getChallengerBeltDeatils(quizChallengeDetailModels.response.getQuiz().getSubjectId(), Singleton.getInstance().getAppConfiguration().getUuid()).enqueue(this);
        this.quizChallengeDetailModels = quizChallengeDetailModels;
    }

    /**
     * Unlike the belt call this stores nothing, so the chapter reply reaches the view on its own.
     */
    public void callChallengeChapterDetailApi(QuizChallengeDetailModel quizChallengeDetailModels) {
        NetworkManager.getQuizApi().getChallengerChapterDeatils(quizChallengeDetailModels.response.getQuiz().getChapterId(), Singleton.getInstance().getAppConfiguration().getUuid()).enqueue(this);
    }

    /**
     * Sends only the challenge id. The reply is matched by its ChallengeReportCard type and paired
     * with the stored notificationModel, which this method does not set.
     */
    public void callChallengeResultApi(NotificationModel notificationModel) {
        ChallengeResultRequest challengeResultRequest =  new ChallengeResultRequest();
        challengeResultRequest.quizChallengeId = notificationModel.getQuizChallengeId();

        NetworkManager.getQuizApi().getChallengeResult(challengeResultRequest).enqueue(this);
    }

    /**
     * Records the index before enqueueing. notifications must have an element at pos, or get
     * throws IndexOutOfBoundsException before any request is sent.
     */
    public void callDeleteNotificationApi(int pos, ArrayList<NotificationModel> notifications) {
        this.pos = pos;
        NetworkManager.getQuizApi().getDeleteNotificationApi(notifications.get(pos).getId()).enqueue(this);
    }

    /**
     * Branches are tried top to bottom and only the first match runs. URL tests are case-sensitive
     * substring checks, and true is returned whether or not any branch matched.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {

        if (baseResponse instanceof NotificationWrapper && request.url().toString().contains("notifications")) {
            notificationView.onServiceReceived((NotificationWrapper) baseResponse);
        } else if (baseResponse instanceof QuizChallengeDetailModel) {
            notificationView.onChallangeDetailResponse((QuizChallengeDetailModel) baseResponse, notificationModel);
        } else if (request.url().toString().contains("makeNotificationUnattended")) {
            notificationView.onNotificationsUnattendedResponse(baseResponse, notificationModel);
        } else if (baseResponse instanceof ChallengerBeltDetail) {
            notificationView.onChallengeBeltDetailsResponse((ChallengerBeltDetail) baseResponse, quizChallengeDetailModels);
        } else if (baseResponse instanceof ChallengerChapterDetail) {
            notificationView.onChallangeChapterDetailResponse((ChallengerChapterDetail) baseResponse);
        } else if (baseResponse instanceof ChallengeReportCard) {
            notificationView.onChallengeResultResponse((ChallengeReportCard) baseResponse, notificationModel);
        } else if (request.url().toString().contains("remove")) {
            notificationView.onDeleteNotificationResponse(baseResponse, pos);
        } else if (baseResponse instanceof NotificationWrapper && request.url().toString().contains("unattendedNotifications")) {
            notificationView.onServiceReceived((NotificationWrapper) baseResponse);
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // Errors from userStars URLs close the screen; any other failed request is reported to the
        // view, which stops waiting and leaves the screen open.
        if (request.url().toString().contains("userStars")) {
            notificationView.showMessage("");
        } else {
            notificationView.onErrorDetails();
        }
        return true;
    }


}
