/*
 * Request body for posting a comment, with the comment text and its codes nested under a single
 * comment field.
 */
package com.evvalor.educomp.tags.model;

public class CreateCommentRequest {
    public CreateCommentData comment;

    /**
     * Static, so it can be built without an enclosing request instance.
     */
    public static class CreateCommentData {
        public String assetSetCode;
        public String comment;
        public String messageCode;
        public String uuid;
    }
}
