/*
 * A response listing the preference options, each a template code with a title, together with the
 * option the user has already selected, all nested under response.
 */
package com.evvalor.educomp.home.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class PreferenceListResponse extends BaseResponse {

    public PreferenceOptionsResponse response;

    public class preferenceListOptions {
        public int template_code;
        public String title;
    }

    public class PreferenceOptionsResponse {
        public List<preferenceListOptions> preferenceList;
        public preferenceListOptions userSelectedPreferenceSet;
    }


}
