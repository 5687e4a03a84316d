/*
 * Response model for a challenger's belt details. It adds a nested payload to the base response
 * fields, and that payload holds a subject id and the current and next belt.
 */
package com.evvalor.educomp.gamification.notification.models;

import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Belt;

import java.io.Serializable;

public class ChallengerBeltDetail extends BaseResponse implements Serializable {

    /**
     * Non-static inner class, so each payload instance is tied to an enclosing
     * ChallengerBeltDetail. The outer class is Serializable too, so serializing the payload with
     * its outer reference can succeed.
     */
    public class ChallengerBeltDetailResponse implements Serializable {

        /**
         * Starts as an empty string rather than null until a setter or deserializer assigns it.
         */
        private String subjectId = "";
        Belt currentBelt;
        Belt nextBelt;

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public Belt getCurrentBelt() {
            return currentBelt;
        }

        public void setCurrentBelt(Belt currentBelt) {
            this.currentBelt = currentBelt;
        }

        public Belt getNextBelt() {
            return nextBelt;
        }

        public void setNextBelt(Belt nextBelt) {
            this.nextBelt = nextBelt;
        }
    }

    /**
     * Payload carrying the belt data; it stays null until assigned.
     */
    public ChallengerBeltDetailResponse response;
}
