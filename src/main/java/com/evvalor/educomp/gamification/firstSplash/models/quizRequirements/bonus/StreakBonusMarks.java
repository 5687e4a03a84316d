package com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.bonus;

import java.io.Serializable;

/**
 * Model class to hold the information of streak bonus marks in the quiz.
 */

public class StreakBonusMarks implements Serializable {

    /**
     * The count and score are numeric strings that default to "0"; parse them before comparing
     * against a run of correct answers.
     */
    private String numberCorrectAnswerInARow = "0", score = "0", message = "test";

    public String getNumberCorrectAnswerInARow() {
        return numberCorrectAnswerInARow;
    }

    public String getScore() {
        return score;
    }

    public String getMessage() {
        return message;
    }
}
