/*
 * Echoes the verify record under verifyComment, with the same uuid, commentId and isVerify fields
 * as VerifyCommentRequest.
 */
package com.evvalor.educomp.core.model.io.response;

public class VerifyCommentResponse extends BaseResponse {
    public VerifyCommentData verifyComment ;

    public static class VerifyCommentData
    {
        public String uuid;
        public int commentId;
        public int isVerify;

    }

}
