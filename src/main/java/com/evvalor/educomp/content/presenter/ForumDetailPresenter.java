/*
 * Drives a forum question's detail screen: loading the question and its answers, deleting or
 * following the question, deleting, verifying or reporting an answer, and fetching a share link.
 * Most requests send a map holding the role's profileCode, or an empty string for guests. The
 * detail and answer-list requests instead send baseProfile together with a guest flag. All replies
 * come to handleResponse, which chooses the view callback by the reply's type, so replies are
 * handled in the order the network delivers them, not the order the calls were made.
 */
package com.evvalor.educomp.content.presenter;

import android.content.Context;

import com.evvalor.educomp.content.ui.ForumDetailView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.MessageAbuse;
import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.model.io.request.DeleteMessageRequest;
import com.evvalor.educomp.core.model.io.request.FollowMessageRequest;
import com.evvalor.educomp.core.model.io.request.MessageAbuseRequest;
import com.evvalor.educomp.core.model.io.request.UpdateCommentRequest;
import com.evvalor.educomp.core.model.io.request.VerifyCommentRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.DeleteMessageResponse;
import com.evvalor.educomp.core.model.io.response.FollowMessageResponse;
import com.evvalor.educomp.core.model.io.response.MessageAbuseResponse;
import com.evvalor.educomp.core.model.io.response.MessageDetailsResponse;
import com.evvalor.educomp.core.model.io.response.MessageFeedbackResponse;
import com.evvalor.educomp.core.model.io.response.UpdateCommentResponse;
import com.evvalor.educomp.core.model.io.response.VerifyCommentResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.tags.model.CommentListResponse;
import com.evvalor.educomp.tags.model.CreateCommentResponse;
import com.evvalor.educomp.tags.model.DeepLinkResponse;
import com.evvalor.educomp.util.Utils;

import java.util.HashMap;

import okhttp3.Request;

public class ForumDetailPresenter extends NetworkHandler {
    private ForumDetailView detailView;
    private Context context;

    public ForumDetailPresenter(Context mContext, ForumDetailView forumDetailView) {
        super(mContext, forumDetailView);
        this.context = mContext;
        this.detailView = forumDetailView;

    }

    public void hitPostDeleteService(MessageDetails messageDetails) {
        HashMap<String, String> map = new HashMap<>();
        if (UserAgent.getInstance().getUserRole() != null) {
            map.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        } else
            map.put("profileCode", "");

        // Only the message code is put in the request body.
        DeleteMessageRequest request = new DeleteMessageRequest();
        request.messageCode = messageDetails.messageCode;
        detailView.showLoader();
        NetworkManager.getMessageApi().deleteMessage(map, request).enqueue(this);
    }

    /**
     * Deletion is sent as an update that sets status to 0. The comment text and asset-set code are
     * sent back as they are, and the code is null when the comment has no assets. Success is read
     * in the UpdateCommentResponse branch, which checks for status 0 again.
     */
    public void hitCommentDeleteService(CreateCommentResponse.CommentResponseData responseData) {
        HashMap<String, String> map = new HashMap<>();
        if (UserAgent.getInstance().getUserRole() != null) {
            map.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        } else
            map.put("profileCode", "");

        UpdateCommentRequest request = new UpdateCommentRequest();
        UpdateCommentRequest.commentData commentData = new UpdateCommentRequest.commentData();
        commentData.id = responseData.id;
        commentData.assetSetCode = responseData.commentAssets != null ? responseData.commentAssets.assetsSetCode : null;
        commentData.comment = responseData.comment;
        commentData.status = 0;
        request.comment = commentData;

        detailView.showLoader();
        NetworkManager.getMessageApi().updateComment(map, request).enqueue(this);
    }

    /**
     * The abuse record always carries status 1. The action and description are passed as given,
     * and the feed type comes from Utils.FEED_TYPE.
     */
    public void hitReportService(String messageCode, String commentId, String action, String text) {
        HashMap<String, String> map = new HashMap<>();
        if (UserAgent.getInstance().getUserRole() != null) {
            map.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        } else
            map.put("profileCode", "");

        MessageAbuseRequest request = new MessageAbuseRequest();
        MessageAbuse messageAbuse = new MessageAbuse();
        messageAbuse.messageCode = messageCode;
        messageAbuse.commentId = commentId;
        messageAbuse.action = action;
        messageAbuse.status = 1;
        messageAbuse.description = text;
        request.msgAbuse = messageAbuse;
        detailView.showLoader();
        NetworkManager.getMessageApi().markMessageAsAbusive(Utils.FEED_TYPE, map, request).enqueue(this);
    }

    /**
     * The boolean becomes 1 or 0, for example true sends isVerify 1. The logged-in user's uuid is
     * read directly, so a logged-in user must exist.
     */
    public void hitVerifyCommentService(CreateCommentResponse.CommentResponseData responseData, boolean isVerify) {
        HashMap<String, String> map = new HashMap<>();
        if (UserAgent.getInstance().getUserRole() != null) {
            map.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        } else
            map.put("profileCode", "");

        VerifyCommentRequest request = new VerifyCommentRequest();
        VerifyCommentRequest.VerifyCommentData commentData = new VerifyCommentRequest.VerifyCommentData();
        commentData.commentId = responseData.id;
        commentData.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        commentData.isVerify = isVerify == true ? 1 : 0;
        request.verifyComment = commentData;

        detailView.showLoader();
        NetworkManager.getMessageApi().verifyMessage(map, request).enqueue(this);
    }

    /**
     * Shows no loader. The link type is always "DOUBT_ANSWER_CREATE".
     */
    public void getShareDeepLink(String messageCode) {
        HashMap<String, String> map = new HashMap<>();
        if (UserAgent.getInstance().getUserRole() != null) {
            map.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        } else
            map.put("profileCode", "");

        NetworkManager.getMessageApi().getDeepLink(messageCode, "DOUBT_ANSWER_CREATE", map).enqueue(this);

    }

    /**
     * The flag is sent as 1 to follow or 0 to unfollow, and the logged-in user's uuid is read
     * directly.
     */
    public void hitPostFollowService(MessageDetails messageDetails, boolean isfollow) {
        HashMap<String, String> map = new HashMap<>();
        if (UserAgent.getInstance().getUserRole() != null) {
            map.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        } else
            map.put("profileCode", "");

        FollowMessageRequest request = new FollowMessageRequest();
        FollowMessageRequest.followMessageData followMessageData = new FollowMessageRequest.followMessageData();
        followMessageData.messageCode = messageDetails.messageCode;
        followMessageData.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        followMessageData.isFollow = isfollow == true ? 1 : 0;
        request.followMessage = followMessageData;

        detailView.showLoader();
        NetworkManager.getMessageApi().followMessage(map, request).enqueue(this);
    }

    /**
     * The loader is shown whatever showLoader holds, since that argument is only passed on to the
     * API. With a role the request sends baseProfile and guest false; without one it sends an
     * empty profileCode and guest true.
     */
    public void getMessageDetails(String msgCode, boolean showLoader) {
        if (UserAgent.getInstance().getUserRole() != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
            detailView.showLoader();
            NetworkManager.getMessageApi().getMessageDetails(msgCode, showLoader, false, map).enqueue(this);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("profileCode", "");
            detailView.showLoader();
            NetworkManager.getMessageApi().getMessageDetails(msgCode, showLoader, true, map).enqueue(this);
        }
    }

    /**
     * Requests pages of 20 answers, with the page number as given. No loader is shown.
     */
    public void getCommentsList(String messageCode, int page) {
        boolean isGuest = UserAgent.getInstance().getUserRole() == null;
        if (UserAgent.getInstance().getUserRole() != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
            NetworkManager.getMessageApi().getAnswersList(messageCode, page, 20, isGuest, map).enqueue(this);

        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("profileCode", "");
            NetworkManager.getMessageApi().getAnswersList(messageCode, page, 20, isGuest, map).enqueue(this);

        }

    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // The loader is hidden first, for every reply type, before dispatch.
        detailView.hideLoader();
        // A detail reply returns here and is not checked against the later branches.
        if (response instanceof MessageDetailsResponse) {
            if (detailView != null) {
                detailView.showDetailData(((MessageDetailsResponse) response).message);
                return true;
            }
        }
        if (response instanceof CommentListResponse) {
            CommentListResponse commentListResponse = (CommentListResponse) response;
            // Only the first entry of comments is passed on; a null or empty list gives no
            // callback.
            if (commentListResponse.comments != null && commentListResponse.comments.size() > 0)
                detailView.showCommentsList(commentListResponse.comments.get(0));
        } else if (response instanceof CreateCommentResponse) {
            detailView.addNewComment((CreateCommentResponse) response);
        } else if (response instanceof FollowMessageResponse) {
            FollowMessageResponse followResponse = (FollowMessageResponse) response;
            // A non-null message code counts as success; the returned isFollow value is passed in
            // both cases.
            if (followResponse.followMessage.messageCode != null) {
                detailView.followUnFollow(true, followResponse.followMessage.isFollow);
            } else
                detailView.followUnFollow(false, followResponse.followMessage.isFollow);
        } else if (response instanceof DeleteMessageResponse) {
            DeleteMessageResponse deleteMessageResponse = (DeleteMessageResponse) response;
            // Only a true blockMessage is reported; a false value gives the view no callback.
            if (deleteMessageResponse.status.blockMessage) {
                detailView.deleteResult(deleteMessageResponse.status.blockMessage);
            }
        } else if (response instanceof VerifyCommentResponse) {
            VerifyCommentResponse verifyComment = (VerifyCommentResponse) response;
            // A commentId of 0 is treated as failure and gives no callback.
            if (verifyComment.verifyComment.commentId != 0) {
                detailView.verifyResult(true, verifyComment.verifyComment.isVerify);
            }
        } else if (response instanceof UpdateCommentResponse) {
            UpdateCommentResponse updateCommentResponse = (UpdateCommentResponse) response;
            // Status 0 matches what hitCommentDeleteService sent, so it means the delete took
            // effect; any other status reports failure.
            if (updateCommentResponse.comment.status == 0) {
                detailView.deleteCommentResult(true);
            } else
                detailView.deleteCommentResult(false);
        } else if (response instanceof MessageAbuseResponse) {
            MessageAbuseResponse abuseResponse = (MessageAbuseResponse) response;
            if (abuseResponse.msgAbuse != null) {
                // The view is told only when a success message is present.
                if (abuseResponse.msgAbuse.successMsg != null) {
                    detailView.showCommentFeedback(abuseResponse.msgAbuse.successMsg);
                }
            }
        } else if (response instanceof MessageFeedbackResponse) {
            MessageFeedbackResponse feedbackResponse = (MessageFeedbackResponse) response;
            if (feedbackResponse.messageFeedback != null) {
                // Only feedback with status 1 is shown.
                if (feedbackResponse.messageFeedback.status == 1) {
                    detailView.showCommentFeedback(feedbackResponse.messageFeedback.msg);
                }
            }
        } else if (response instanceof DeepLinkResponse) {
            DeepLinkResponse deepLinkResponse = (DeepLinkResponse) response;
            if (deepLinkResponse != null) {
                detailView.showShareDeeplink(deepLinkResponse);
            }
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error e) {
        // The view is updated only when both the view and the context exist. The method returns
        // true whatever the base handler returned.
        super.handleError(request, e);
        if (detailView != null && context != null) {
            detailView.hideLoader();
            detailView.showMessage(e.errorMessage);
        }
        return true;
    }

}
