/*
 * Drives the wall screen's network calls and turns their replies into view updates. Each public
 * method builds a request from the current UserAgent state, shows the loader for most calls, and
 * enqueues the request with this presenter as the callback. Replies come back in handleResponse,
 * which hides the loader and picks the view action by the response's runtime type. Errors come
 * back in handleError, which shows the error text before delegating. Whether a user role exists
 * decides between the signed-in and the guest form of the feed and comment requests.
 */
package com.evvalor.educomp.wall.presenter;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.model.io.request.DeleteMessageRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.DeleteMessageResponse;
import com.evvalor.educomp.core.model.io.response.MessageResponse;
import com.evvalor.educomp.core.model.io.response.SchoolDetailResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.tags.model.CommentListResponse;
import com.evvalor.educomp.tags.model.CreateCommentRequest;
import com.evvalor.educomp.tags.model.CreateCommentResponse;
import com.evvalor.educomp.tags.model.LikeUnlikeRequest;
import com.evvalor.educomp.tags.model.UnlikeRequest;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.wall.ui.WallView;

import java.util.HashMap;

import okhttp3.Request;

public class WallPresenter extends NetworkHandler {

    private final String TAG = getClass().getName();

    private WallView wallView;
    private Context mContext;

    /**
     * Latest school detail reply; each new SchoolDetailResponse replaces it.
     */
    private SchoolDetailResponse schoolDetailResponse;

    /**
     * Page size for the first getWallData overload; the other overload takes the count from its
     * caller.
     */
    private final int MESSAGE_COUNT = 20;

    public WallPresenter(WallView wallView, Context context) {
        super(context, wallView);
        this.wallView = wallView;
        this.mContext = context;
    }

    /**
     * Loads one feed page starting at skipCount. When isNewRequest is false, a Cache-Control:
     * no-cache header is added, so only requests not marked new ask to bypass caches. A signed-in
     * role sends its profile code as both a header and an argument. A guest sends an empty profile
     * code, the guest flag and a fixed tag in place of msgType.
     */
    public void getWallData(int skipCount, String msgType, boolean loadReloadVersion, boolean isNewRequest) {
        HashMap<String , String> headerMap = new HashMap<>();
        if (!isNewRequest) {
            headerMap.put("Cache-Control", "no-cache");
        }
        wallView.showLoader();
        if (UserAgent.getInstance().getUserRole() != null) {
            headerMap.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
            NetworkManager.getMessageApi().getMessageList(msgType,  skipCount, MESSAGE_COUNT,
                    0, loadReloadVersion, false, UserAgent.getInstance().getUserRole().profileCode, 0,
                    "", 0, headerMap).enqueue(this);
        } else {
            // Guests always see the public feed
            headerMap.put("profileCode", "");
            NetworkManager.getMessageApi().getMessageList("#fliplearn", skipCount, MESSAGE_COUNT, 0, loadReloadVersion,
                    true,"", 0, "", 0, headerMap).enqueue(this);
        }
    }

    /**
     * Requests the first count comments of a message, from offset 0. The guest flag is true
     * exactly when no user role is set, and no loader is shown for this call.
     */
    public void getCommentsList(String messageCode,  int count) {
        boolean isGuest = false;
        if (UserAgent.getInstance().getUserRole() == null) {
            isGuest = true;
        }
        NetworkManager.getMessageApi().getCommentsList(messageCode, 0, count, isGuest).enqueue(this);
    }

    /**
     * Same flow as the overload above, but with a caller-chosen page size and the getMessageList
     * signature that ends in three boolean flags, all false here.
     */
    public void getWallData(int skipCount, int messageCount, String msgType, boolean loadReloadVersion, boolean isNewRequest) {
        HashMap<String , String> headerMap = new HashMap<>();
        if (!isNewRequest) {
            headerMap.put("Cache-Control", "no-cache");
        }
        wallView.showLoader();
        if (UserAgent.getInstance().getUserRole() != null) {
            headerMap.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
            NetworkManager.getMessageApi().getMessageList(msgType,  skipCount, messageCount,
                    0, loadReloadVersion, false, false, false, headerMap).enqueue(this);
        } else {
            // Guests always see the public feed
            headerMap.put("profileCode", "");
            NetworkManager.getMessageApi().getMessageList("#fliplearn", skipCount, messageCount, 0, loadReloadVersion, true,
                    false, false, headerMap).enqueue(this);
        }
    }

    public void getSchoolDetail(String schoolCode) {
        NetworkManager.getPostLoginApi().getSchoolDetail(schoolCode).enqueue(this);
    }

    /**
     * Sends the logged-in user's uuid and the message code. getLoggedInUser() is dereferenced
     * directly, so a user must be signed in.
     */
    public void hitGalleryLikeService(Message galleryModel) {
        LikeUnlikeRequest likeUnlikeRequest = new LikeUnlikeRequest();
        likeUnlikeRequest.likedUuid = UserAgent.getInstance().getLoggedInUser().uuid;
        likeUnlikeRequest.messageCode = galleryModel.messageCode;

        NetworkManager.getMessageApi().likeMessage(likeUnlikeRequest).enqueue(this);
    }

    /**
     * Builds the same body as the like call but nests it in UnlikeRequest.unlikeMessage before
     * sending.
     */
    public void hitGalleryUnLikeService(Message galleryModel) {
        LikeUnlikeRequest likeUnlikeRequest = new LikeUnlikeRequest();
        likeUnlikeRequest.likedUuid = UserAgent.getInstance().getLoggedInUser().uuid;
        likeUnlikeRequest.messageCode = galleryModel.messageCode;

        UnlikeRequest mUnlikeRequest = new UnlikeRequest();
        mUnlikeRequest.unlikeMessage = likeUnlikeRequest;

        NetworkManager.getMessageApi().unlikeMessage(mUnlikeRequest).enqueue(this);
    }

    /**
     * Posts a comment as the logged-in user, wrapped in CreateCommentRequest.comment. The loader
     * shown here is hidden when the CreateCommentResponse arrives, which triggers nothing else.
     */
    public void hitCreateCommentApi(Message galleryModel, String comment) {
        CreateCommentRequest mCreateCommentRequest = new CreateCommentRequest();
        CreateCommentRequest.CreateCommentData mCommentData = new CreateCommentRequest.CreateCommentData();

        mCommentData.comment = comment;
        mCommentData.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        mCommentData.messageCode = galleryModel.messageCode;

        mCreateCommentRequest.comment = mCommentData;

        wallView.showLoader();
        NetworkManager.getMessageApi().createComment(mCreateCommentRequest).enqueue(this);
    }

    /**
     * Deletes a post under the current role's profile code, which is sent as a header, so a user
     * role must be set. On success, handleResponse asks the view to refresh and shows a toast.
     */
    public void hitPostDeleteService(MessageDetails currentModel) {
        DeleteMessageRequest mDeleteMessageRequest = new DeleteMessageRequest();
        mDeleteMessageRequest.messageCode = currentModel.messageCode;
        HashMap<String, String> headerData = new HashMap<>();
        headerData.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        wallView.showLoader();
        NetworkManager.getMessageApi().deleteMessage(headerData, mDeleteMessageRequest).enqueue(this);
    }

    /**
     * Hides the loader first so it clears for every reply type. A MessageResponse with a null
     * message list, or a null or empty comment list, is dropped without calling the view. Always
     * returns true.
     */
    @Override
    public boolean handleResponse(Request call, BaseResponse response) {
        wallView.hideLoader();
        if (response instanceof MessageResponse) {
            MessageResponse messageResponse = ((MessageResponse) response);
            if (messageResponse.message != null) {
                wallView.showWallData(messageResponse);
            }
        } else if (response instanceof DeleteMessageResponse) {
            wallView.refreshData();
            DisplayUtils.showToast(mContext, mContext.getString(R.string.success_delete));
        } else if (response instanceof SchoolDetailResponse) {
            schoolDetailResponse = (SchoolDetailResponse) response;
            wallView.showSchoolDetail(schoolDetailResponse);
        } else if (response instanceof CreateCommentResponse) {
            // Nothing to do once a comment has been created
        } else if (response instanceof CommentListResponse) {
            Log.e("", "");
            CommentListResponse mCommentListResponse = (CommentListResponse) response;
            if (mCommentListResponse.comments != null && mCommentListResponse.comments.size() > 0) {
                wallView.showCommentsList(mCommentListResponse);
            }
        }
        return true;
    }

    @Override
    public boolean handleError(Request call, com.evvalor.educomp.core.model.Error error) {
        // Clears the loader and shows the server's error text before the base class handles the
        // error; its return value is passed through.
        wallView.hideLoader();
        wallView.showMessage(error.errorMessage);
        return super.handleError(call, error);
    }
}
