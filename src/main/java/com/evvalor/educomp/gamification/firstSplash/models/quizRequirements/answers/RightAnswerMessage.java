package com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.answers;

import java.io.Serializable;

/**
 * Model class to hold the information of right answer message model.
 */
public class RightAnswerMessage implements Serializable {

    /**
     * Getters only, so both values stay null unless assigned by other means.
     */
    private String rightQuestion, message;

    public String getRightQuestion() {
        return rightQuestion;
    }

    public String getMessage() {
        return message;
    }
}
