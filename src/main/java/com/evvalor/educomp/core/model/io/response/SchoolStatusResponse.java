/*
 * Per-school status values under school, where SchoolStatus holds each one, including menu tab,
 * parent posting and user sheet download fields, as a String.
 */
package com.evvalor.educomp.core.model.io.response;

import java.util.List;

public class SchoolStatusResponse extends BaseResponse {
    public SchoolStatus school;

    /**
     * Role and DisableProfileOptions are non-static inner classes, so Java code needs a
     * SchoolStatusResponse to create them; SchoolStatus is static and needs none.
     */
    public class Role
    {
        public String login_info;
        public String personal_info;
        public String school_info;
    }

    public class DisableProfileOptions
    {
        public List<String> STU;
        public List<String> TEA;
    }

    public static class SchoolStatus
    {

        public String schoolCode;
        /**
         * Held as a plain String, not as the DisableProfileOptions type declared above.
         */
        public String disableProfileOptions;
        public String reportCardStatus;
        public String fliplearnWallStatus;
        public String smsStatus;
        public String emailStatus;
        public String dashboardStatus;
        public String feeStatus;
        public String attendanceStatus;
        public String manuTab;
        public String quizStatus;
        public String flipEdgeDocButtonStatus;
        public String quizDashboardStatus;
        public String noticebardStatus;
        public String ncertEbookStatus;
        public String userSheetDownloadCount;
        public String messageChatStatus;
        public String userSheetDownloadDate;
        public String userSheetDownloadLink;
        public String parentPostMessageTo;
    }

}
