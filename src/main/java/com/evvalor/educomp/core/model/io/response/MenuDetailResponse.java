/*
 * Describes menu tabs: each TabDetails has a menuKey, a displayName and a list of FilterType
 * entries, each naming one filter.
 */
package com.evvalor.educomp.core.model.io.response;

import java.util.ArrayList;

public class MenuDetailResponse extends BaseResponse
{


    public ArrayList<TabDetails> menuTabDetails;


    /**
     * Non-static inner classes, so constructing one in Java code needs a MenuDetailResponse
     * instance.
     */
    public class TabDetails
    {
        public String menuKey;

        public String displayName;

        public ArrayList<FilterType> filter;



    }
    public class FilterType
    {
        public String filterName;
        public String displayName;
    }
}
