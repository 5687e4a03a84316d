/*
 * One answer row of a quiz response. Every value is a string, including the flag, the time and the
 * score. All fields except the time are set-only.
 */
package com.evvalor.educomp.gamification.results.results.models.response;

import java.io.Serializable;

/**
 * The answer to one question as sent with the quiz response.
 */
public class ResponseQuestion implements Serializable {

    private String questionId = "";
    private String attemptedOptionId = "";
    /**
     * The flag is the text "false" rather than a boolean, and it is replaced through setIsCorrect.
     */
    private String isCorrect = "false";
    private String status = "";
    /**
     * Time and score start at "0", so an answer that never gets these set reports zero for both.
     */
    private String timetakenInSec = "0";
    private String score = "0";

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAttemptedOptionId(String attemptedOptionId) {
        this.attemptedOptionId = attemptedOptionId;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimetakenInSec() {
        return timetakenInSec;
    }

    public void setTimetakenInSec(String timetakenInSec) {
        this.timetakenInSec = timetakenInSec;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
