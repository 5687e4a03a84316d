/*
 * Groups coach marks by page: each CoachMark has a page name and a list of CtaList entries with
 * title, description, image, element id, placement and validity fields.
 */
package com.evvalor.educomp.core.model.io.response;

import java.util.List;

public class CoachMarksResponse extends BaseResponse
{

    public List<CoachMark> coachMark = null;

    /**
     * CoachMark and CtaList are non-static inner classes, so Java code needs an enclosing instance
     * to create them.
     */
    public class CoachMark {

        public String page;
        public List<CtaList> ctaList = null;

    }

    public class CtaList {

        public int id;
        public String coachMarkTitle;
        public String coachMarkDescription;
        public String coachMarkImage;
        public String page;
        public String elementId;
        /**
         * Primitive ints, so a missing next or previous link reads 0.
         */
        public int nextCoachMark;
        public int prevCoachMark;
        public String placement;
        public String appVersionList;
        public String role;
        public String platform;
        public String startDate;
        public String endDate;
        public String status;
        public String createdAt;
        public String updatedAt;

    }

}
