/*
 * Declares the Retrofit endpoints for the quiz and challenge features: subject and chapter
 * progress, question fetching, recording quiz and challenge responses, report cards, stars and
 * scores, challenge invitations, notifications, chapter level and belt details, app configuration
 * and the class list. Most calls POST one request object as the body and read a typed wrapper
 * back, while the GET calls pass their ids as query parameters or a path segment.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.content.model.ContentClassListResponse;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.challange.models.SendChallangeRequest;
import com.evvalor.educomp.gamification.dashboard.models.chapters.ChaptersWrapper;
import com.evvalor.educomp.gamification.dashboard.models.subjects.StarsScoresRequest;
import com.evvalor.educomp.gamification.dashboard.models.subjects.SubjectWrapper;
import com.evvalor.educomp.gamification.dashboard.models.user.StarsAndScores;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.QuizRequirements;
import com.evvalor.educomp.gamification.notification.models.ChallengerBeltDetail;
import com.evvalor.educomp.gamification.notification.models.ChallengerChapterDetail;
import com.evvalor.educomp.gamification.notification.models.NotificationWrapper;
import com.evvalor.educomp.gamification.notification.presenter.ChallengeResultRequest;
import com.evvalor.educomp.gamification.notification.presenter.NotificationServiceRequest;
import com.evvalor.educomp.gamification.notification.presenter.QuizChallangeDetailRequest;
import com.evvalor.educomp.gamification.questions.models.QuizResponseRequest;
import com.evvalor.educomp.gamification.questions.models.ScoreCardRequest;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;
import com.evvalor.educomp.gamification.questions.models.questions.QuizChallengeDetailModel;
import com.evvalor.educomp.gamification.results.results.models.reportcard.ChallengeReportCard;
import com.evvalor.educomp.gamification.results.results.models.response.ResponseUpdateModel;
import com.evvalor.educomp.gamification.subjects.subjects.model.ChaptersRequest;
import com.evvalor.educomp.gamification.subjects.subjects.model.ProgressSubjectRequest;
import com.evvalor.educomp.gamification.subjects.subjects.presenter.QuestionServiceRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface QuizApi {
    @Headers("Cache-Control: no-cache")
    @POST("subjects")
    Call<SubjectWrapper> getProgressSubject(@Body ProgressSubjectRequest progressSubjectRequest);


    @Headers("Cache-Control: no-cache")
    @POST("chapters")
    Call<ChaptersWrapper> getChapters(@Body ChaptersRequest chaptersRequest);

    @Headers("Cache-Control: no-cache")
    @POST("challengeReportCard")
    Call<ChallengeReportCard> getChallengeResult(@Body ChallengeResultRequest resultRequest);

    @Headers("Cache-Control: no-cache")
    @POST("quiz")
    Call<QuestionWrapper> getQuestion(@Body QuestionServiceRequest questionServiceRequest);

    /**
     * Despite the get prefix, this POSTs a ScoreCardRequest to quizChallengeResponse and returns
     * the same ResponseUpdateModel type as getQuizResponse, so both submission paths share one
     * result model.
     */
    @Headers("Cache-Control: no-cache")
    @POST("quizChallengeResponse")
    Call<ResponseUpdateModel> getScoreCardReport(@Body ScoreCardRequest scoreCardRequest);

    /**
     * The same QuizChallangeDetailRequest body serves both this detail lookup and
     * makeNotificationsUnattended below; only the path differs.
     */
    @Headers("Cache-Control: no-cache")
    @POST("quizChallengeDetails")
    Call<QuizChallengeDetailModel> getQuizChallangeDetail(@Body QuizChallangeDetailRequest quizChallangeDetailRequest);

    @Headers("Cache-Control: no-cache")
    @POST("makeNotificationUnattended")
    Call<BaseResponse> makeNotificationsUnattended(@Body QuizChallangeDetailRequest quizChallangeDetailRequest);

    @Headers("Cache-Control: no-cache")
    @POST("userStars")
    Call<StarsAndScores> getStarsAndScores(@Body StarsScoresRequest starsScoresRequest);

    @Headers("Cache-Control: no-cache")
    @POST("quizResponse")
    Call<ResponseUpdateModel> getQuizResponse(@Body QuizResponseRequest quizResponseRequest);

    @Headers("Cache-Control: no-cache")
    @POST("challengeFriends")
    Call<BaseResponse> sendChallangeApi(@Body SendChallangeRequest sendChallangeRequest);

    /**
     * This call and getUnAttendedNotifications share the request and response types and differ
     * only in path.
     */
    @Headers("Cache-Control: no-cache")
    @POST("notifications")
    Call<NotificationWrapper> getNotifications(@Body NotificationServiceRequest notificationServiceRequest);

    @Headers("Cache-Control: no-cache")
    @POST("unattendedNotifications")
    Call<NotificationWrapper> getUnAttendedNotifications(@Body NotificationServiceRequest notificationServiceRequest);

    /**
     * The notification id becomes a percent-encoded path segment of the DELETE URL.
     */
    @Headers("Cache-Control: no-cache")
    @DELETE("notifications/remove/{notificationId}")
    Call<BaseResponse> getDeleteNotificationApi(@Path("notificationId") String notificationId);

    /**
     * With encoded = true Retrofit does not percent-encode the chapterId and userId values, so
     * callers must pass values that are already URL-safe; for example, a space has to arrive as
     * %20.
     */
    @Headers("Cache-Control: no-cache")
    @GET("chapterLevel")
    Call<ChallengerChapterDetail> getChallengerChapterDeatils(@Query(value = "chapterId", encoded = true) String chapterId,
                                                              @Query(value = "userId", encoded = true) String userId);

    @Headers("Cache-Control: no-cache")
    @GET("subjectBelt")
    Call<ChallengerBeltDetail> getChallengerBeltDeatils(@Query(value = "subjectId", encoded = true) String subjectId,
                                                        @Query(value = "userId", encoded = true) String userId);

    @Headers("Cache-Control: no-cache")
    @GET("appConfiguration")
    Call<QuizRequirements> getQuizRequirementApi();

    /**
     * This targets the same chapterLevel resource as getChallengerChapterDeatils, but the leading
     * slash resolves it from the host root instead of the base URL path. Its query values are
     * percent-encoded normally, and the result is read as ChapterLevelResponse.
     */
    @GET("/chapterLevel")
    @Headers("Cache-Control: no-cache")
    Call<ChapterLevelResponse> getChapterLevel(@Query("chapterId") String chapterId, @Query("userId") String userId);


    /**
     * Unlike every other endpoint in this interface, this request carries no no-cache header, so a
     * configured HTTP cache may answer it.
     */
    @GET("class")
    Call<ContentClassListResponse> getQuizClassList(@Query("boardCode") String boardCode);



}
