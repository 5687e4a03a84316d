package com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.answers;

import java.io.Serializable;

/**
 * Model class which holds the information of wrong answer message.
 */
public class WrongAnswerMessage implements Serializable {

    /**
     * Getters only, so both values stay null unless assigned by other means.
     */
    private String wrongQuestion, message;

    public String getWrongQuestion() {
        return wrongQuestion;
    }

    public String getMessage() {
        return message;
    }
}
