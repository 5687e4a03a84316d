/*
 * Request body shared by the challenge-detail and mark-unattended calls; any field a caller leaves
 * unset stays null or false.
 */
package com.evvalor.educomp.gamification.notification.presenter;

public class QuizChallangeDetailRequest {
    public String quizChallengeId;
    public String uuid;
    public String notificationId;
    public boolean shouldMarkQuizStarted;
    public String ayid;
    public String schoolId;

}
