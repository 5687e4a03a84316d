/*
 * Response listing entries that each hold a regex, a prefix, a country code and an isDefault flag
 * stored as a String rather than a boolean.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class MobileValidationResponse extends BaseResponse {

    public List<Response> response;

    public class Response {
        public String regex;
        public String prefix;
        public String countryCode;
        public String isDefault;
    }

}
