/*
 * Drives the doubt-forum post screen: it loads one message's details, fills the subject and
 * chapter pickers, creates or edits a question, posts or updates an answer, and deletes an
 * uploaded attachment. Most request methods build a profileCode header from the current user role
 * (an empty string when there is no role), show the loader and enqueue the call with this
 * presenter as callback. handleResponse then hides the loader and routes each result by response
 * type to the ForumPostView. A created message or comment can clear the static set code on
 * FileUploadTask, which is state shared beyond this class.
 */
package com.evvalor.educomp.content.presenter;

import android.content.Context;

import com.evvalor.educomp.content.model.ChapterSubjectResponse;
import com.evvalor.educomp.content.model.ForumPostView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.Tag;
import com.evvalor.educomp.core.model.io.request.CreateMessageRequest;
import com.evvalor.educomp.core.model.io.request.CreateRequest;
import com.evvalor.educomp.core.model.io.request.UpdateCommentRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.MessageCreateResponse;
import com.evvalor.educomp.core.model.io.response.MessageDetailsResponse;
import com.evvalor.educomp.core.model.io.response.MessageResponse;
import com.evvalor.educomp.core.model.io.response.SchoolDetailResponse;
import com.evvalor.educomp.core.model.io.response.UpdateCommentResponse;
import com.evvalor.educomp.home.model.DeleteRequest;
import com.evvalor.educomp.home.task.FileUploadTask;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.tags.model.CreateCommentRequest;
import com.evvalor.educomp.tags.model.CreateCommentResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

public class ForumPostPresenter extends NetworkHandler {

    private final String TAG = getClass().getName();

    private ForumPostView forumView;
    private Context mContext;
    private final int MESSAGE_COUNT = 20;
    private SchoolDetailResponse schoolDetailResponse;

    public ForumPostPresenter(ForumPostView postView, Context context) {
        super(context, postView);
        forumView = postView;
        mContext = context;
    }

    /**
     * Loads one message by its code. Unlike the other requests, the profileCode header here
     * carries the role's baseProfile rather than its profileCode. The third argument passed to the
     * API is true only when no user role is set.
     */
    public void getMessageDetails(String messageCode) {
        HashMap<String, String> headers = new HashMap<>();

        forumView.showLoader();
        if (UserAgent.getInstance().getUserRole() != null)
            headers.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        else headers.put("profileCode", "");
        NetworkManager.getMessageApi().getMessageDetails(messageCode, false, UserAgent.getInstance().getUserRole()==null,  headers).enqueue(this);
    }

    /**
     * Fetches the subject list for the picker. The Cache-Control: no-cache header is added only
     * when noCache is false. handleResponse tells the result apart from a chapter list by its
     * first entry's chapterCode.
     */
    public void getGuruSubjectList(boolean noCache) {
        forumView.showLoader();
        HashMap<String,String> map=new HashMap<>();
        if(!noCache)
            map.put("Cache-Control","no-cache");

        if (UserAgent.getInstance().getUserRole() != null)
            map.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        else map.put("profileCode", "");

        forumView.showLoader();
        NetworkManager.getPostLoginApi().getGuruSubjectList(map).enqueue(this);
    }

    /**
     * Fetches the chapters of one subject. subjectId must be a decimal integer string, because
     * Integer.parseInt throws NumberFormatException for anything else, including null, and then no
     * request is enqueued.
     */
    public void getGuruChapterListBySubjectId(boolean noCache, String subjectId) {
        forumView.showLoader();
        HashMap<String,String> map=new HashMap<>();
        String classLevelId = "";
        if(!noCache)
            map.put("Cache-Control","no-cache");

        if (UserAgent.getInstance().getUserRole() != null)
            map.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        else map.put("profileCode", "");

        forumView.showLoader();

        // Teachers see chapters of all class levels; everyone else is limited to the stored class level
        if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")) {
            classLevelId = PreferenceUtils.getFromSharedPreferences("class_level_id");
        } else if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("TEA")) {
            classLevelId = "";
        } else if(!DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("class_level_id"))){
            classLevelId=PreferenceUtils.getFromSharedPreferences("class_level_id");
        }

        NetworkManager.getPostLoginApi().getGuruChapterListBySubjectId(map, Integer.parseInt(subjectId), classLevelId).enqueue(this);
    }

    /**
     * Sends one question to the forum. The trimmed title fills both title and messageText, and the
     * request is always tagged and typed "#doubt_forum". A non-empty messageCode makes the call an
     * edit of that message, while an empty or null one creates a new message. The poster's uuid is
     * read from the logged-in user without a null check, so a logged-in user must exist.
     */
    public void createNewMessage(String title, String chapterCode, String subjectCode, String setCode, String messageCode) {
        ArrayList<Tag> tags=new ArrayList<>();
        CreateMessageRequest messageRequest=new CreateMessageRequest();
        CreateRequest createRequest=new CreateRequest();
        Tag tag=new Tag();

        createRequest.title = title.trim();
        createRequest.messageText = title.trim();
        // Without a user role, schoolCode and schoolAyid are left unset on the request.
        if (UserAgent.getInstance().getUserRole() != null) {
            createRequest.schoolCode = UserAgent.getInstance().getUserRole().schoolCode;
            createRequest.schoolAyid = UserAgent.getInstance().getUserRole().ayid;
        }
        createRequest.postedByUuid = (UserAgent.getInstance().getLoggedInUser().uuid);
        createRequest.assetSetCode=setCode;

        tag.tags="#doubt_forum";
        tags.add(tag);
        createRequest.tags=tags;

        createRequest.type="#doubt_forum";
        createRequest.guruChapterId=chapterCode;
        createRequest.guruSubjectId=subjectCode;
        createRequest.messageCode=messageCode;
        messageRequest.message=createRequest;
        HashMap<String,String> headers=new HashMap<>();

        if (UserAgent.getInstance().getUserRole() != null)
            headers.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        else headers.put("profileCode", "");

        forumView.showLoader();
        if(!DisplayUtils.isEmptyOrNull(messageCode))
            NetworkManager.getMessageApi().editMessage(headers,messageRequest).enqueue(this);
        else
            NetworkManager.getMessageApi().createMessage(headers,messageRequest).enqueue(this);

    }

    /**
     * Updates an existing comment by id, always with status 1, which is the value handleResponse
     * checks before reporting success. Both branches build the same request and differ only in the
     * profileCode header, which is empty when no user role is set.
     */
    public void hitCommentUpdateService(String comment,int id,String assetSetCode) {
        HashMap<String, String> headers = new HashMap<>();
        if (UserAgent.getInstance().getUserRole() != null) {
            UpdateCommentRequest commentRequest = new UpdateCommentRequest();
            UpdateCommentRequest.commentData commentData=new UpdateCommentRequest.commentData();
            commentData.id=id;
            commentData.assetSetCode=assetSetCode;
            commentData.comment=comment;
            commentData.status=1;
            commentRequest.comment=commentData;
            headers.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
            forumView.showLoader();
            NetworkManager.getMessageApi().updateComment(headers, commentRequest).enqueue(this);
        } else {
            UpdateCommentRequest commentRequest=new UpdateCommentRequest();
            UpdateCommentRequest.commentData commentData=new UpdateCommentRequest.commentData();
            commentData.id=id;
            commentData.assetSetCode=assetSetCode;
            commentData.comment=comment;
            commentData.status=1;
            commentRequest.comment=commentData;
            String profileCode = "";
            headers.put("profileCode", profileCode);
            forumView.showLoader();
            NetworkManager.getMessageApi().updateComment(headers, commentRequest).enqueue(this);
        }
    }

    /**
     * Posts an answer to the message named by messageCode. The comment text is trimmed, and the
     * poster's uuid comes from the logged-in user, so one must exist.
     */
    public void hitPostAnswer(String messageCode,String comment,String setCode) {
        CreateCommentRequest commentRequest=new CreateCommentRequest();
        CreateCommentRequest.CreateCommentData createCommentData=new CreateCommentRequest.CreateCommentData();
        createCommentData.comment=comment.trim();
        createCommentData.uuid=(UserAgent.getInstance().getLoggedInUser().uuid);
        createCommentData.messageCode=messageCode;
        createCommentData.assetSetCode=setCode;

        commentRequest.comment=createCommentData;
        HashMap<String,String> headers=new HashMap<>();
        if(UserAgent.getInstance().getUserRole()!=null){

            headers.put("profileCode",UserAgent.getInstance().getUserRole().profileCode);
        }else {
            headers.put("profileCode","");
        }

        forumView.showLoader();
        NetworkManager.getMessageApi().createComment(headers,commentRequest).enqueue(this);
    }

    /**
     * Deletes an uploaded asset by its numeric id. assetCode must parse as an int or
     * NumberFormatException is thrown. No loader is shown and no header map is sent.
     */
    public void hitDeleteAttachmentApi(String assetCode){
        DeleteRequest deleteRequest = new DeleteRequest();
        deleteRequest.assetId = Integer.parseInt(assetCode);
        NetworkManager.getAssetsApi().deleteUploadedAttachment(deleteRequest).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // The loader is hidden for every response before any type check. The checks are mostly
        // separate ifs, so each matching branch runs, and the method always returns true.
        forumView.hideLoader();
        if (response instanceof MessageDetailsResponse) {
            if (forumView != null) {
                forumView.showDetailData(((MessageDetailsResponse) response).message);
            }
        }
        if (response instanceof MessageResponse) {
            MessageResponse messageDetailsResponse = (MessageResponse) response;
            if(messageDetailsResponse.message!=null){
                DisplayUtils.isEmptyOrNull(messageDetailsResponse.message.get(0).created);
            }
        }
        // One response type serves both lists, and the first entry decides. A chapterCode means
        // chapters, otherwise subjects. An empty list is ignored.
        if(response instanceof ChapterSubjectResponse){
            ChapterSubjectResponse chapterSubjectResponse= (ChapterSubjectResponse) response;
            if(chapterSubjectResponse.response!=null && !chapterSubjectResponse.response.isEmpty()){
                // If the first entry's chapterCode is empty or null, the whole list goes to
                // showSubjectData, even when later entries carry chapter codes.
                if(!DisplayUtils.isEmptyOrNull(chapterSubjectResponse.response.get(0).chapterCode))
                    forumView.showChapterData(chapterSubjectResponse);
                else
                    forumView.showSubjectData(chapterSubjectResponse);
            }
        }
        if(response instanceof MessageCreateResponse){
            MessageCreateResponse createResponse = (MessageCreateResponse)response;
            // mSetCode is a static field on FileUploadTask, so clearing it is visible outside this
            // presenter. It is cleared only when the created message comes back with a non-empty
            // assetSetCode, while onPostCreated runs either way.
            if(!DisplayUtils.isEmptyOrNull(createResponse.message.assetSetCode))
                FileUploadTask.mSetCode = null;
            forumView.onPostCreated();
        }
        if (response instanceof CreateCommentResponse) {
            // For a new comment the set code is cleared whenever the response carries a comment,
            // and onPostCreated runs even when it does not.
            if(((CreateCommentResponse) response).comment != null) {
                FileUploadTask.mSetCode = null;
            }
            forumView.onPostCreated();
        } else if(response instanceof UpdateCommentResponse) {
            // An update is reported only when the returned status is 1, matching the status
            // hitCommentUpdateService sends. Any other status leaves the view unchanged.
            if(((UpdateCommentResponse) response).comment.status == 1) {
                forumView.onPostCreated();
            }
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // Hides the loader and shows the server's error message, then leaves any further handling
        // to NetworkHandler.
        forumView.hideLoader();
        forumView.showMessage(error.errorMessage);
        return super.handleError(request, error);
    }


}
