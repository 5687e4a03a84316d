/*
 * Wraps one message feedback record under messageFeedback, with uuid, messageCode, action, reason
 * and a status int that defaults to 0.
 */
package com.evvalor.educomp.core.model.io.request;

public class MessageFeedbackRequest {

    public MessageFeedbackData messageFeedback;

    public static class MessageFeedbackData
    {
        public String uuid;
        public String reason;
        public String messageCode;
        public String action;
        public int status;
    }
}
