/*
 * Carries the server's reply after a result update: the current and next belt, the current chapter
 * level, total scores as a String and the user's stars. Its nested response class only has
 * getters, so values come from however the object is populated.
 */
package com.evvalor.educomp.gamification.results.results.models.response;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Belt;
import com.evvalor.educomp.gamification.dashboard.models.user.StarsAndScores;

import java.io.Serializable;

public class ResponseUpdateModel extends BaseResponse implements Serializable {

    public ResponseUpdateModelResponse response;

    public class ResponseUpdateModelResponse implements Serializable {
        private Belt currentBelt;
        private String currentChapterLevel;
        private Belt nextBelt;
        /**
         * Kept as a String, unlike the int score in QuizResponseWrapper.
         */
        private String totalScores;
        private StarsAndScores.StarsAndScoresResponse userStars;

        public String getCurrentChapterLevel() {
            return currentChapterLevel;
        }

        public Belt getCurrentBelt() {
            return currentBelt;
        }

        public Belt getNextBelt() {
            return nextBelt;
        }

        public StarsAndScores.StarsAndScoresResponse getUserStars() {
            return userStars;
        }

        public String getTotalScores() {
            return totalScores;
        }
    }


}
