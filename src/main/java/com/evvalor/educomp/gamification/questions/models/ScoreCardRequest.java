/*
 * Request body for a challenge result. It carries the same responses, identifiers, timing and
 * bonuses as the quiz request, keyed by quizChallengeId, and adds scoreDifference and isWon as
 * ints alongside the total score.
 */
package com.evvalor.educomp.gamification.questions.models;

import com.evvalor.educomp.gamification.results.results.models.response.ResponseQuestion;

import java.util.ArrayList;

public class ScoreCardRequest {
    public String schoolId;
    public String classCode;
    public String subjectId;
    public String chapterId;
    public String uuid;
    public String attemptedOn;
    public String timetakenInSec;
    public String quizChallengeId;
    public int scoreDifference;
    public int isWon;
    public int totalScore;
    public ArrayList<ResponseQuestion> quizResponse;

    public StreakBonus streakBonus;
    public SpeedBonus speedBonus;
}
