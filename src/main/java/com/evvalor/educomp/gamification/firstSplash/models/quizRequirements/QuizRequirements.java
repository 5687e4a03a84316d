/*
 * Models the quiz settings payload: an outer BaseResponse wraps a QuizRequirementsResponse that
 * holds timers, point values, messages and bonus tables. Values are exposed only through getters,
 * with no setters. Timers and points are kept as strings, so callers must parse them before using
 * them as numbers.
 */
package com.evvalor.educomp.gamification.firstSplash.models.quizRequirements;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.answers.RightAnswerMessage;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.answers.WrongAnswerMessage;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.bonus.SpeedBonusMarks;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.bonus.StreakBonusMarks;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Model class to store the information of quiz requirements.
 */
public class QuizRequirements extends BaseResponse implements Serializable {

    /**
     * Public field read directly rather than through a getter; it is null until assigned.
     */
    public QuizRequirementsResponse response;

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing
     * QuizRequirements, and serializing it also serializes that outer object.
     */
    public class QuizRequirementsResponse implements Serializable {

        /**
         * Numeric settings are stored as strings; none is converted or range-checked here.
         */
        String quizStartTimerInSec,
                countdownTimerForEachQuestionInSec,
                correctQuestionFixedPoints,
                maxChallengeBounsToChallenger,
                quizStartTimerMessage,
                internetLostErrorMsg,
                waitTimeToShowAnswerOnceQuestionAppearInSec;

        ArrayList<SpeedBonusMarks> bonusSpeedMarks;
        ArrayList<StreakBonusMarks> bonusStreakMarks;
        ArrayList<String> quizRulesMessages,
                welcomeMessageForUser;
        ArrayList<RightAnswerMessage> rightAnswerMessages;
        ArrayList<WrongAnswerMessage> wrongAnswerMessages;

        public String getMaxChallengeBounsToChallenger() {
            return maxChallengeBounsToChallenger;
        }

        public String getInternetLostErrorMsg() {
            return internetLostErrorMsg;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made by a caller alter
         * this object; returns null when unset.
         */
        public ArrayList<SpeedBonusMarks> getSpeedBonusMarks() {
            return bonusSpeedMarks;
        }

        public ArrayList<StreakBonusMarks> getStreakBonusMarks() {
            return bonusStreakMarks;
        }

        public ArrayList<WrongAnswerMessage> getWrongAnswerMessages() {
            return wrongAnswerMessages;
        }

        public ArrayList<RightAnswerMessage> getRightAnswerMessages() {
            return rightAnswerMessages;
        }

        public String getWaitTimeToShowAnswerOnceQuestionAppearInSec() {
            return waitTimeToShowAnswerOnceQuestionAppearInSec;
        }

        public String getCountdownTimerForEachQuestionInSec() {
            return countdownTimerForEachQuestionInSec;
        }

        public ArrayList<String> getQuizRulesMessages() {
            return quizRulesMessages;
        }

        public String getQuizStartTimerInSec() {
            return quizStartTimerInSec;
        }

        public String getQuizStartTimerMessage() {
            return quizStartTimerMessage;
        }

        /**
         * Returns a new empty list when the field is null, so callers can iterate without a null
         * check. Anything a caller adds to that list is not kept.
         */
        public ArrayList<String> getWelcomeMessageForUser() {
            if (welcomeMessageForUser == null) {
                return new ArrayList<>();
            } else {
                return welcomeMessageForUser;
            }
        }

        public String getCorrectQuestionFixedPoints() {
            return correctQuestionFixedPoints;
        }
    }

}
