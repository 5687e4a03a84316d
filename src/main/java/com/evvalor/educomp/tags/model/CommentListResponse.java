/*
 * Response body for a comment-list request. It holds groups that each carry a comment count, the
 * comment records and message codes.
 */
package com.evvalor.educomp.tags.model;

import com.evvalor.educomp.core.model.io.response.BaseResponse;

import java.util.ArrayList;

public class CommentListResponse extends BaseResponse {
    public ArrayList<CommentListData> comments;


    public class CommentListData {
        public int commentCount;

        /**
         * Uses the same record type that CommentsListAdapter binds, so a group's comments can be
         * passed to it directly.
         */
        public ArrayList<CreateCommentResponse.CommentResponseData> comment;
        public String commentSetting;
        public String messageCode;
        public String requestMessageCode;
        /**
         * Read from the response as sent; nothing here checks it.
         */
        public String type;
    }
}
