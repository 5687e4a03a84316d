/*
 * Describes filter and sort options. response holds separate sort and filter lists of Sorting
 * entries. Each entry has a display name, key, order, URL and nested data. That data lists items
 * with an id, name, icon, subject code and two selection flags.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class FilterSortResponse extends BaseResponse {

    public Sort response;

    public Sort getResponse() {
        return response;
    }

    public void setResponse(Sort response) {
        this.response = response;
    }

    public class Sort {
        public List<Sorting> sort;
        public List<Sorting> filter;
    }

    public class Sorting {
        public Response data;
        public String displayName;
        public String key;
        public int sort_order;
        public String url;
        public boolean isSelected=false;

    }

    /**
     * Repeats the top-level wrapping, so an option's items are found at data.response.
     */
    public class Response {
        public List<DataList> response;
    }

    public class DataList {
        public int id;
        public String name;
        public String icon;
        /**
         * Unlike Sorting.isSelected, this flag has no initializer; it still reads false when the
         * JSON omits it, as the boolean default.
         */
        public boolean isSelected;
        public boolean allSelected;
        public String subjectCode;


    }


}
