/*
 * Response holding a list of app setting entries, each with a cache time-to-live, a cache on/off
 * flag and a join-class time string.
 */
package com.evvalor.educomp.home.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.List;

public class AppSettingResponse extends BaseResponse {
    public List<AppSettingData> response;

    public class AppSettingData {
        public long cacheTtl;
        public String joinClassTime;
        public boolean cacheEnabled;
    }
}
