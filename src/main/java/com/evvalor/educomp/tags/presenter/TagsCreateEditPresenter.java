/*
 * Builds message requests for creating, editing, deleting and fetching a message, plus the
 * section-subject list, and sends each one asynchronously with itself as the callback. Every
 * request carries a profileCode header taken from the current user role, and each request method
 * shows the view's loader before it enqueues. Replies arrive in handleResponse, which picks a
 * branch by response type and passes data back to the same view. Failures go through handleError,
 * which hides the loader and shows the server's message.
 */
package com.evvalor.educomp.tags.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.addressbook.requestmodel.Target;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.model.io.Tag;
import com.evvalor.educomp.core.model.io.request.CreateMessageRequest;
import com.evvalor.educomp.core.model.io.request.CreateRequest;
import com.evvalor.educomp.core.model.io.request.DeleteMessageRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.GetSectionSubjectResponse;
import com.evvalor.educomp.core.model.io.response.MessageCreateResponse;
import com.evvalor.educomp.core.model.io.response.MessageDetailsResponse;
import com.evvalor.educomp.home.task.FileUploadTask;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.tags.ui.TagsCreateEditView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

public class TagsCreateEditPresenter extends NetworkHandler {

    /**
     * View that receives loader, message and data callbacks; every branch in handleResponse and
     * handleError checks it for null before using it.
     */
    private TagsCreateEditView mTagsView;
    private Context mContext;

    public TagsCreateEditPresenter(TagsCreateEditView tagsView, Context context) {
        super(context, tagsView);
        this.mContext = context;
        this.mTagsView = tagsView;
    }

    /**
     * Expects a user role to be set, since the header reads its profileCode without a null check.
     */
    public void hitPostDeleteService(MessageDetails itemDetails) {
        DeleteMessageRequest request = new DeleteMessageRequest();
        request.messageCode = itemDetails.messageCode;
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        mTagsView.showLoader();
        NetworkManager.getMessageApi().deleteMessage(headerMap, request).enqueue(this);
    }

    public void getTagsDetails(String messageCode) {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        mTagsView.showLoader();
        // The flags are sent as true and false; TagsDetailPresenter passes the third one as true
        // only for a guest with no role.
        NetworkManager.getMessageApi().getMessageDetails(messageCode, true, false, headerMap).enqueue(this);
    }

    public void getSectionSubjects() {
        // Unlike the other request methods here, this one checks for a role and shows an error
        // message instead of sending when none is set.
        if (UserAgent.getInstance().getUserRole() != null) {
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
            mTagsView.showLoader();
            // The role's schoolCode and ayid go along as the request's arguments.
            NetworkManager.getPostLoginApi().getSectionSubjects(headerMap,
                    UserAgent.getInstance().getUserRole().schoolCode,
                    UserAgent.getInstance().getUserRole().ayid).enqueue(this);
        } else {
            mTagsView.showMessage(mContext.getString(R.string.some_problem_occured));
        }
    }

    /**
     * Fills one CreateRequest from the form values and sends it as an edit or a create;
     * existingMessage itself must not be null. For example, a MessageDetails whose messageCode is
     * null leads to createMessage, and one with a code leads to editMessage.
     */
    public void createAndHitTagRequest(MessageDetails existingMessage, String title, String message, String subjectCode, String subjectName,
                                       int sendSms, String type, String eventEndTime, ArrayList<Target> targets, boolean isEvent) {
        ArrayList<Tag> tags = new ArrayList<>();
        CreateMessageRequest request = new CreateMessageRequest();
        CreateRequest finalRequest = new CreateRequest();
        Tag tag = new Tag();
        finalRequest.title = title;
        finalRequest.messageText = message;
        finalRequest.tocSubjectCode = subjectCode;
        finalRequest.tocSubjectName = subjectName;
        finalRequest.schoolCode = UserAgent.getInstance().getUserRole().schoolCode;
        finalRequest.schoolAyid = UserAgent.getInstance().getUserRole().ayid;
        finalRequest.postedByUuid = UserAgent.getInstance().getUserRole().uuid;
        // assetSetCode comes from a static field on FileUploadTask, state shared with the upload
        // code rather than passed in.
        finalRequest.assetSetCode = FileUploadTask.mSetCode;
        finalRequest.sendsms = sendSms;
        // sendEmail takes the same value as sendSms, so one flag drives both.
        finalRequest.sendEmail = sendSms;
        // The type string is used twice: as the single tag in the tags list and as the request
        // type.
        tag.tags = type;
        tags.add(tag);
        finalRequest.tags = tags;
        finalRequest.type = type;
        // Only events carry a subject array, holding just subjectCode, and an end time; for other
        // messages these fields are left unset.
        if (isEvent) {
            finalRequest.subjects = new String[]{subjectCode};
            finalRequest.eventEndTime = eventEndTime;
        }
        finalRequest.target = targets;
        finalRequest.messageCode = existingMessage.messageCode;
        request.message = finalRequest;
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        mTagsView.showLoader();
        // The choice between edit and create rests only on messageCode, which was also copied into
        // the request above.
        if (existingMessage.messageCode != null) {
            //message edit request
            NetworkManager.getMessageApi().editMessage(headerMap, request).enqueue(this);
        } else {
            NetworkManager.getMessageApi().createMessage(headerMap, request).enqueue(this);
        }
    }

    /**
     * Always reports the response as handled. Only the subject branch hides the loader here, and
     * response types that match no branch are ignored.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {
        if (baseResponse instanceof MessageDetailsResponse) {
            MessageDetailsResponse responseList = (MessageDetailsResponse) baseResponse;
            if (mTagsView != null) {
                mTagsView.loadMessageDetailData(responseList.message);
            }
        } else if (baseResponse instanceof MessageCreateResponse) {
            if (mTagsView != null) {
                mTagsView.showSuccessToast();
            }
        } else if (baseResponse instanceof GetSectionSubjectResponse) {
            if (mTagsView != null) {
                mTagsView.hideLoader();
                mTagsView.handleSubjectResponse((GetSectionSubjectResponse) baseResponse);
            }
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // Base handling runs first; then, if the view is still set, the loader is hidden and the
        // server's errorMessage is shown.
        super.handleError(request, error);
        if (mTagsView != null) {
            mTagsView.hideLoader();
            mTagsView.showMessage(error.errorMessage);
        }
        return true;
    }
}
