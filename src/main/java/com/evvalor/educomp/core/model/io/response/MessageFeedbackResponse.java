/*
 * Echoes a message feedback record and adds msg and type; messageCode is an int here, while
 * MessageFeedbackRequest sends it as a String.
 */
package com.evvalor.educomp.core.model.io.response;

public class MessageFeedbackResponse extends BaseResponse {

    public MessageFeedbackData messageFeedback;

    public static class MessageFeedbackData
    {
        public String uuid;
        public int messageCode;
        public int status;
        public String reason;
        public String msg;
        public String type;

    }
}
