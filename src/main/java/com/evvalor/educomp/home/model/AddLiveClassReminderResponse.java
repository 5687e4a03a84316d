/*
 * Reply to adding a live-class reminder, with the user, live class and class time in a nested
 * object beside the base response fields.
 */
package com.evvalor.educomp.home.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class AddLiveClassReminderResponse extends BaseResponse {
    public AddReminderResponse response;

    public class AddReminderResponse {
        public String userId;
        public String liveClassId;
        public String classTime;
    }
}
