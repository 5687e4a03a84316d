/*
 * Response model that adds a user block to the BaseResponse fields, holding the device count and
 * limits, playback permission, last-device flag, popup message, uuid and product code.
 */
package com.evvalor.educomp.core.api;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

public class UsersData extends BaseResponse {

    public Users user;

    public class Users{
        public int deviceCount;
        public String deviceLimitCount;
        public String deviceLimitDays;
        public boolean canPlay;
        public boolean isLastDevice;
        public String popupMessage;
        public String uuid;
        public String productCode;
    }
}
