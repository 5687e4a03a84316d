/*
 * Request body carrying only the id of the challenge whose result is fetched.
 */
package com.evvalor.educomp.gamification.notification.presenter;

public class ChallengeResultRequest {

    public String quizChallengeId;

}
