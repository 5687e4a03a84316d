/*
 * Returns the follow record under followMessage, with the same uuid, messageCode and isFollow
 * fields as FollowMessageRequest.
 */
package com.evvalor.educomp.core.model.io.response;

public class FollowMessageResponse extends BaseResponse {

    public followMessageData followMessage;

    public static class followMessageData
    {
        public String uuid;
        public String messageCode;
        public int isFollow;

    }
}
