/*
 * Holds one speed-bonus entry made of seconds, score and message, all stored as strings.
 */
package com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.bonus;

import java.io.Serializable;

/**
 * Model class for speed bonus in quiz.
 */
public class SpeedBonusMarks implements Serializable {

    /**
     * The defaults "0", "0" and "test" are what the getters return when no value was assigned.
     */
    private String seconds = "0", score = "0", message = "test";

    public String getSeconds() {
        return seconds;
    }

    public String getScore() {
        return score;
    }

    public String getMessage() {
        return message;
    }
}
