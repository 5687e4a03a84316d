/*
 * Drives the message detail screen: it fetches a message, pages its comments, posts new comments
 * and sends like and unlike calls, all enqueued with itself as the callback. Whether a user role
 * is set decides whether the detail and comment requests go out as a guest. handleResponse sorts
 * replies by type and feeds the details, the first comment entry or the new comment to the view.
 * Errors hide the loader and show the server message.
 */
package com.evvalor.educomp.tags.presenter;

import android.content.Context;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.FollowMessageResponse;
import com.evvalor.educomp.core.model.io.response.MessageDetailsResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.tags.model.CommentListResponse;
import com.evvalor.educomp.tags.model.CreateCommentRequest;
import com.evvalor.educomp.tags.model.CreateCommentResponse;
import com.evvalor.educomp.tags.model.LikeUnlikeRequest;
import com.evvalor.educomp.tags.model.UnlikeRequest;
import com.evvalor.educomp.tags.ui.TagsDetailView;

import java.util.HashMap;

import okhttp3.Request;

public class TagsDetailPresenter extends NetworkHandler {
    private TagsDetailView detailView;
    private Context context;

    public TagsDetailPresenter(Context context, TagsDetailView detailView) {
        super(context, detailView);
        this.context = context;
        this.detailView = detailView;
    }

    /**
     * With a role, the header carries baseProfile and the guest flag is false; without one,
     * profileCode is an empty string and the flag is true.
     */
    public void getMessageDetails(String messageCode, boolean fullDetails) {
        if (UserAgent.getInstance().getUserRole() != null) {

            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
            detailView.showLoader();
            NetworkManager.getMessageApi().getMessageDetails(messageCode, fullDetails, false, headerMap).enqueue(this);
        } else {
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("profileCode", "");
            detailView.showLoader();
            NetworkManager.getMessageApi().getMessageDetails(messageCode, fullDetails, true, headerMap).enqueue(this);
        }
    }

    /**
     * Pages are 20 items starting from offset, and the guest flag is true when no role is set. No
     * loader is shown for this call.
     */
    public void getCommentsList(String messageCode, int offset) {
        boolean isGuest = false;
        if (UserAgent.getInstance().getUserRole() == null) {
            isGuest = true;
        }
        NetworkManager.getMessageApi().getCommentsList(messageCode, offset, 20, isGuest).enqueue(this);
    }

    public void hitCreateCommentApi(MessageDetails message, String comment) {
        CreateCommentRequest request = new CreateCommentRequest();
        CreateCommentRequest.CreateCommentData data = new CreateCommentRequest.CreateCommentData();
        data.comment = comment;
        // Takes the uuid from the logged-in user, so a user must be logged in before commenting.
        data.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        data.messageCode = message.messageCode;
        request.comment = data;
        detailView.showLoader();
        NetworkManager.getMessageApi().createComment(request).enqueue(this);
    }

    public void hitGalleryLikeService(MessageDetails messageDetails) {
        LikeUnlikeRequest request = new LikeUnlikeRequest();
        // Likes are keyed by the logged-in user's uuid and the message code.
        request.likedUuid = UserAgent.getInstance().getLoggedInUser().uuid;
        request.messageCode = messageDetails.messageCode;
        NetworkManager.getMessageApi().likeMessage(request).enqueue(this);
    }

    public void hitGalleryUnLikeService(MessageDetails messageDetails) {
        LikeUnlikeRequest request = new LikeUnlikeRequest();
        request.likedUuid = UserAgent.getInstance().getLoggedInUser().uuid;
        request.messageCode = messageDetails.messageCode;
        // Like and unlike send the same body; unlike wraps it in an UnlikeRequest under
        // unlikeMessage.
        UnlikeRequest finalRequest = new UnlikeRequest();
        finalRequest.unlikeMessage = request;
        NetworkManager.getMessageApi().unlikeMessage(finalRequest).enqueue(this);
    }

    /**
     * Detail replies return early only when the view is set. With no view they fall through the
     * later type checks, match none and still return true.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {
        if (baseResponse instanceof MessageDetailsResponse) {
            if (detailView != null) {
                MessageDetailsResponse detailsResponse = (MessageDetailsResponse) baseResponse;
                detailView.hideLoader();
                detailView.showDetailData(detailsResponse.message);
                return true;
            }
        }
        if (baseResponse instanceof CommentListResponse) {
            detailView.hideLoader();
            CommentListResponse detailsResponse = (CommentListResponse) baseResponse;
            // Only the first element of comments is passed to the view. A null or empty list shows
            // nothing, though the loader is still hidden.
            if (detailsResponse.comments != null && detailsResponse.comments.size() > 0) {
                detailView.showCommentsList(detailsResponse.comments.get(0));
            }
        } else if (baseResponse instanceof CreateCommentResponse) {
            detailView.hideLoader();
            CreateCommentResponse response = (CreateCommentResponse) baseResponse;
            detailView.addNewComment(response);
        } else if (baseResponse instanceof FollowMessageResponse) {

        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        super.handleError(request, error);
        if (detailView != null) {
            // The error reaches the view only when both the view and the context are still set.
            if (context != null) {
                detailView.hideLoader();
                detailView.showMessage(error.errorMessage);
            }
        }
        return true;
    }
}
