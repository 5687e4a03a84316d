/*
 * Carries one quiz attempt: its id, when it was attempted, the time taken, per-question responses
 * and the totals. Score and bonuses are ints that grow only through additive methods. The answer
 * counts are Strings with plain setters. The response list is created on first access, so callers
 * can fill it directly.
 */
package com.evvalor.educomp.gamification.results.results.models.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class QuizResponseWrapper extends BaseResponse implements Serializable {

    public QuizResponseWrapperResponse response;

    public static class QuizResponseWrapperResponse implements Serializable {
        private String quizId = "";
        /**
         * Starts at 0 and has no setter; addInTotalScore is the only way to change it.
         */
        private int totalScore = 0;
        private String attemptedOn = "";
        private String timetakenInSec = "";
        private int speedBonus = 0;
        private int streakBonus = 0;
        private ArrayList<ResponseQuestion> responseList;
        private String totalCorrectQuestions="";
        private String totalWrongAnswers="";
        private String totalUnAttemptedQuestions="";

        public int getTotalScore() {
            return totalScore;
        }

        public void addInTotalScore(int amount) {
            // Adds to the running total: starting at 0, adding 4 then -1 leaves 3. A negative
            // amount lowers it, and int arithmetic wraps on overflow.
            this.totalScore = totalScore + amount;
        }

        public String getAttemptedOn() {
            return attemptedOn;
        }

        public void setAttemptedOn(String attemptedOn) {
            this.attemptedOn = attemptedOn;
        }

        public String getTimetakenInSec() {
            return timetakenInSec;
        }

        public void setTimetakenInSec(String timetakenInSec) {
            this.timetakenInSec = timetakenInSec;
        }

        public int getSpeedBonus() {
            return speedBonus;
        }

        public void addInSpeedBonus(int amount) {
            this.speedBonus = speedBonus + amount;
        }

        public int getStreakBonus() {
            return streakBonus;
        }

        public void addInStreakBonus(int amount) {
            this.streakBonus = streakBonus + amount;
        }

        public ArrayList<ResponseQuestion> getResponseList() {
            // Created lazily so this getter never returns null. The stored list itself is
            // returned, so additions through it persist in this object.
            if (responseList == null)
                responseList = new ArrayList<>();
            return responseList;
        }

        public String getTotalCorrectQuestions() {
            return totalCorrectQuestions;
        }

        public void setTotalCorrectQuestions(String totalCorrectQuestions) {
            this.totalCorrectQuestions = totalCorrectQuestions;
        }

        public String getTotalWrongAnswers() {
            return totalWrongAnswers;
        }

        public void setTotalWrongAnswers(String totalWrongAnswers) {
            this.totalWrongAnswers = totalWrongAnswers;
        }

        public String getTotalUnAttemptedQuestions() {
            return totalUnAttemptedQuestions;
        }

        public void setTotalUnAttemptedQuestions(String totalUnAttemptedQuestions) {
            this.totalUnAttemptedQuestions = totalUnAttemptedQuestions;
        }

        public String getQuizId() {
            return quizId;
        }

        public void setQuizId(String quizId) {
            this.quizId = quizId;
        }
    }


}
