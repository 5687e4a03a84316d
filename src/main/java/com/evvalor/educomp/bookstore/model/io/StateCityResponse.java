/*
 * The common response fields plus data holding a pincode with its state name, state code and city.
 */
package com.evvalor.educomp.bookstore.model.io;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

@SuppressWarnings("unused")
public class StateCityResponse extends BaseResponse {

    public StateCityData data;

    public static class StateCityData {
        public String pincode;
        public String state_name;
        public String city;
        public String state_code;
    }
}
