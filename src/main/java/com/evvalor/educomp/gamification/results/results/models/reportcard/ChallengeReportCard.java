/*
 * Holds the outcome of a challenge: a report card for the challenger, one for the target, and a
 * verdict string.
 */
package com.evvalor.educomp.gamification.results.results.models.reportcard;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.io.Serializable;

public class ChallengeReportCard extends BaseResponse implements Serializable {

    public ChallengeReportCardResponse response;

    public class ChallengeReportCardResponse implements Serializable {
        private ResultReportCard challengerReport = null;
        private ResultReportCard targetReport = null;
        /**
         * The verdict defaults to empty and both reports to null until values are assigned.
         */
        private String finalVerdict = "";

        public ResultReportCard getChallengerReport() {
            return challengerReport;
        }

        public ResultReportCard getTargetReport() {
            return targetReport;
        }

        public String getFinalVerdict() {
            return finalVerdict;
        }


    }


}
