/*
 * Callback contract a forum detail screen implements so results can be pushed to it. It covers
 * loaded message details and comments, success flags for deleting a post or a comment,
 * verification and follow changes, a newly created comment, a share deep link and feedback text.
 */
package com.evvalor.educomp.content.ui;

import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.tags.model.CommentListResponse;
import com.evvalor.educomp.tags.model.CreateCommentResponse;
import com.evvalor.educomp.tags.model.DeepLinkResponse;

public interface ForumDetailView extends MasterView {
    void showDetailData(MessageDetails messageDetails);
    void deleteResult(Boolean status);
    void deleteCommentResult(Boolean status);
    void showCommentsList(CommentListResponse.CommentListData comments);
    void addNewComment(CreateCommentResponse response);
    void showShareDeeplink(DeepLinkResponse deepLinkResponse);
    void verifyResult(Boolean status, int type);
    void followUnFollow(Boolean status, int position);
    void showCommentFeedback(String message);
}
