/*
 * Echoes a comment feedback record under commentFeedback and adds msg and type; commentId is a
 * String here, while CommentFeedbackRequest sends it as an int.
 */
package com.evvalor.educomp.core.model.io.response;

public class CommentFeedbackResponse extends BaseResponse {
    public CommentFeedbackData commentFeedback;

    public static class CommentFeedbackData
    {
        public String uuid;
        public String commentId;
        public String action;
        public int status;
        public String reason;
        public String msg;
        public String type;

    }

}
