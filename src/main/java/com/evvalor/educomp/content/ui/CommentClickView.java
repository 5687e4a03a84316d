/*
 * Declares the actions a view carries out on one comment's response data, such as reporting,
 * verification, deletion, editing or banning its user, plus showing a plain message; some actions
 * also take a type string.
 */
package com.evvalor.educomp.content.ui;

import com.evvalor.educomp.tags.model.CreateCommentResponse;

public interface CommentClickView {

    void reportComment(CreateCommentResponse.CommentResponseData data, String type, String comment);

    void showMessage(String msg);

    void verifyComment(CreateCommentResponse.CommentResponseData data);

    void unVerifyComment(CreateCommentResponse.CommentResponseData data);

    void commentDelete(CreateCommentResponse.CommentResponseData data);

    void editComment(CreateCommentResponse.CommentResponseData data);

    void banUser(CreateCommentResponse.CommentResponseData data,String type);

    void logCommentOptionClick(CreateCommentResponse.CommentResponseData data,String type);
}
