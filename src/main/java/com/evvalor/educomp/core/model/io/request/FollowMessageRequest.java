/*
 * Wraps one follow record under followMessage: a user uuid, a messageCode and an isFollow int flag
 * that is 0 if unset.
 */
package com.evvalor.educomp.core.model.io.request;

public class FollowMessageRequest {
public followMessageData followMessage;

    public static class followMessageData
    {
        public String uuid;
        public String messageCode;
        public int isFollow;

    }
}
