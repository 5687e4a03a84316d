/*
 * Wraps a user uuid, a commentId and an isVerify int flag under verifyComment; both ints default
 * to 0.
 */
package com.evvalor.educomp.core.model.io.request;

public class VerifyCommentRequest {
    public VerifyCommentData verifyComment;

    public static class VerifyCommentData
    {
        public String uuid;
        public int commentId;
        public int isVerify;

    }
}
