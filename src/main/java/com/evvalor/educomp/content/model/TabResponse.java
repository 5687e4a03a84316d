/*
 * Response listing tabs. Each tab has a title, role, link, filter key, sort order, warning and
 * error text, and an isSelected flag that starts false.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class TabResponse extends BaseResponse {

    public List<Tabsresponse> response;


    public class Tabsresponse {
        public String role;
        public String urlLink;
        public int sortOrder;
        public String filterKey;
        public String warning;
        public String error;
        public boolean isSelected;
        public String title;
    }

}
