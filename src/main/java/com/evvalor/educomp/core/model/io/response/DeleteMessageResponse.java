/*
 * Holds the delete result under status, with a blockMessage boolean and error and warning strings
 * kept apart from the inherited ones.
 */
package com.evvalor.educomp.core.model.io.response;

public class DeleteMessageResponse extends BaseResponse
{
    public blockMessageData status;

    public static class blockMessageData
    {
        public boolean blockMessage;
        public String error;
        public String warning;
    }

}
