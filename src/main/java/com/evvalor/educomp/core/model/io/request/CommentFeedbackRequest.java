/*
 * Holds one comment feedback record nested under commentFeedback; commentId and status are ints,
 * so they default to 0 when unset.
 */
package com.evvalor.educomp.core.model.io.request;

public class CommentFeedbackRequest
{

    public CommentFeedbackData commentFeedback;

    public static class CommentFeedbackData
    {
        public String uuid;
        public int commentId;
        public String action;
        public String reason;
        public int status;
    }
}
