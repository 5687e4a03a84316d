/*
 * Response envelope with the user's total score as text, earned and total star counts, and two
 * notification counters. The inner response's fields are public and also exposed through getters
 * and setters, so they can be read either way. Both notification counters default to 0, and the
 * star counts default to 0 as ints.
 */
package com.evvalor.educomp.gamification.dashboard.models.user;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.io.Serializable;

public class StarsAndScores extends BaseResponse implements Serializable {
    public StarsAndScoresResponse response;

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing StarsAndScores,
     * which is serialized along with it.
     */
    public class StarsAndScoresResponse implements Serializable {

        public String totalScores;
        public int earnedStars;
        public int totalNumberOfStars;
        public int unattendedNotificationCount=0;
        public int unseenNotificationCount=0;


        public String getTotalScores() {
            return totalScores;
        }

        public void setTotalScores(String totalScores) {
            this.totalScores = totalScores;
        }

        /**
         * Stored as an int but returned widened to float, so 5 comes back as 5.0f; whole values up
         * to 2^24 convert exactly.
         */
        public float getTotalNumberOfStars() {
            return totalNumberOfStars;
        }

        public void setTotalNumberOfStars(int totalNumberOfStars) {
            this.totalNumberOfStars = totalNumberOfStars;
        }

        public int getEarnedStars() {
            return earnedStars;
        }

        public void setEarnedStars(int earnedStars) {
            this.earnedStars = earnedStars;
        }

        public int getUnattendedNotificationCount() {
            return unattendedNotificationCount;
        }

        public void setUnattendedNotificationCount(int unattendedNotificationCount) {
            this.unattendedNotificationCount = unattendedNotificationCount;
        }

        public int getUnseenNotificationCount() {
            return unseenNotificationCount;
        }

        public void setUnseenNotificationCount(int unseenNotificationCount) {
            this.unseenNotificationCount = unseenNotificationCount;
        }
    }
}
