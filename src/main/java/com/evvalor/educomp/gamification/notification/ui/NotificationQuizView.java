/*
 * Callback contract between the notification presenter and its screen. Each server result arrives
 * through one of these methods. Several carry the NotificationModel or row position of the
 * request, so the view can tie a result to a row.
 */
package com.evvalor.educomp.gamification.notification.ui;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.gamification.notification.models.ChallengerBeltDetail;
import com.evvalor.educomp.gamification.notification.models.ChallengerChapterDetail;
import com.evvalor.educomp.gamification.notification.models.NotificationModel;
import com.evvalor.educomp.gamification.notification.models.NotificationWrapper;
import com.evvalor.educomp.gamification.questions.models.questions.QuizChallengeDetailModel;
import com.evvalor.educomp.gamification.results.results.models.reportcard.ChallengeReportCard;

public interface NotificationQuizView extends MasterView {
    /**
     * Delivers one page of notifications; the fragment appends it to the pages already shown.
     */
    void onServiceReceived(NotificationWrapper notificationWrapper);

    void onChallangeDetailResponse(QuizChallengeDetailModel quizChallengeDetail, NotificationModel notificationModel);

    /**
     * General failure path, shown by the fragment as an alert that keeps the screen open.
     */
    void onErrorDetails();

    void onNotificationsUnattendedResponse(BaseResponse response, NotificationModel notificationModel);

    void onChallengeBeltDetailsResponse(ChallengerBeltDetail challengerBeltDetails, QuizChallengeDetailModel quizChallengeDetails);

    void onChallangeChapterDetailResponse(ChallengerChapterDetail chapterDetail);

    void onChallengeResultResponse(ChallengeReportCard response, NotificationModel notificationModel);

    void onDeleteNotificationResponse(BaseResponse baseResponse, int position);
}
