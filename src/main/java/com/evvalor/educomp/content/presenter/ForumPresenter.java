/*
 * Loads the doubt-forum listings: similar doubts, the filtered or unresolved message list, and the
 * forum's tabs. List requests page in blocks of MESSAGE_COUNT (20) and are enqueued with this
 * presenter as callback. handleResponse passes a MessageResponse with a non-null message to
 * showForumData and a TabResponse with a non-null response to showTabData, and ignores any other
 * response apart from hiding the loader. Errors and failures both hide the loader and show a
 * message before deferring to NetworkHandler.
 */
package com.evvalor.educomp.content.presenter;

import android.content.Context;

import com.evvalor.educomp.content.model.ChapterSubjectResponse;
import com.evvalor.educomp.content.model.ForumView;
import com.evvalor.educomp.content.model.TabResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.MessageResponse;
import com.evvalor.educomp.home.model.DeleteRequest;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ForumPresenter extends NetworkHandler {
    private ForumView forumView;
    private final int MESSAGE_COUNT = 20;

    public ForumPresenter(ForumView postView, Context context) {
        super(context, postView);
        forumView = postView;
    }

    /**
     * useCache false adds Cache-Control: no-cache. The two calls differ only in the profileCode
     * header and in the sixth argument, which is true when there is no user role.
     */
    public void getSimilarData(int page, String filter, boolean useCache, String bookId, String bookSubject) {
        HashMap<String, String> map = new HashMap<>();
        if (!useCache)
            map.put("Cache-Control", "no-cache");
        forumView.showLoader();

        if(UserAgent.getInstance().getUserRole()!=null){
            map.put("profileCode",UserAgent.getInstance().getUserRole().profileCode);
            NetworkManager.getMessageApi().getSimilarDoubts(filter,page, MESSAGE_COUNT,0,true,false,false,false,bookId,bookSubject,map).enqueue(this);
        }
        else {
            map.put("profileCode","");
            NetworkManager.getMessageApi().getSimilarDoubts(filter,page, MESSAGE_COUNT,0,true,true,false,false,bookId,bookSubject,map).enqueue(this);
        }

    }

    /**
     * Builds the filter query for one page of messages. The chapter ids from every list in
     * stringListMap, and the integers in tagList, are each joined with '|' and the trailing bar is
     * cut. For example, lists holding ids 4 and 9 give "4|9", tags [3, 7] give "3|7", and null or
     * empty inputs give "". Chapter order follows the map's key iteration order.
     */
    public void getMessageFilterList(boolean setHeaders, int page, String searchTag, String filter, Map<String, List<ChapterSubjectResponse.ChaptersSubjectResponse>> stringListMap, ArrayList<Integer> tagList, String assignedSort, int msgType, int selectedFilter,boolean myDoubts) {

        HashMap<String, String> map = new HashMap<>();
        forumView.showLoader();
        if (!setHeaders)
            map.put("Cache-Control", "no-cache");
        String chapters = "";
        if (stringListMap != null && stringListMap.size() > 0) {
            for (String s : stringListMap.keySet()) {
                for (ChapterSubjectResponse.ChaptersSubjectResponse chaptersSubjectResponse : stringListMap.get(s)) {
                    chapters += (chaptersSubjectResponse.id + "|");
                }
            }
        }
//        to remove last '|' symbol
        if (!DisplayUtils.isEmptyOrNull(chapters))
            chapters = chapters.substring(0, chapters.length() - 1);

        String tagSet = "";
        if (tagList != null && tagList.size() > 0) {
            for (int tags : tagList) {
                tagSet += (tags + "|");
            }
        }
        if (!DisplayUtils.isEmptyOrNull(tagSet))
            tagSet = tagSet.substring(0, tagSet.length() - 1);

        String profileCode = "";
        if (UserAgent.getInstance().getUserRole() != null)
            profileCode = UserAgent.getInstance().getUserRole().profileCode;
        map.put("profileCode", profileCode);
        // myDoubts switches to the unresolved-message endpoint, which takes an extra literal 1.
        // Both endpoints receive true for the flag built from an empty profileCode, which is the
        // case when there is no user role.
        if(myDoubts){
            NetworkManager.getMessageApi().getUnresolvedMessageList(searchTag,page, MESSAGE_COUNT,0,true,DisplayUtils.isEmptyOrNull(profileCode),profileCode,msgType,filter,selectedFilter,1,assignedSort,chapters,tagSet,map).enqueue(ForumPresenter.this);

        }else{
            NetworkManager.getMessageApi().getMessageFilterList(searchTag, page, MESSAGE_COUNT, 0, true, DisplayUtils.isEmptyOrNull(profileCode), profileCode, assignedSort, chapters, tagSet, filter, msgType, selectedFilter, map).enqueue(this);

        }
    }

    /**
     * Unlike the other requests here, no profileCode header is added at all when there is no user
     * role.
     */
    public void getDoubtForumTab(boolean setHeadder) {
        forumView.showLoader();
        HashMap<String, String> headers = new HashMap<>();
        if (!setHeadder) {
            headers.put("Cache-Control", "no-cache");
        }
        if (UserAgent.getInstance().getUserRole() != null)
            headers.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
        forumView.showLoader();
        NetworkManager.getPostLoginApi().getDoubtForumTabs(headers).enqueue(this);
    }

    /**
     * Deletes an uploaded asset by numeric id. assetCode must parse as an int or
     * NumberFormatException is thrown. No loader or headers are involved.
     */
    public void hitDeleteAttachmentApi(String assetCode){
        DeleteRequest deleteRequest = new DeleteRequest();
        deleteRequest.assetId = Integer.parseInt(assetCode);
        NetworkManager.getAssetsApi().deleteUploadedAttachment(deleteRequest).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        forumView.hideLoader();

        if (response instanceof MessageResponse) {
            MessageResponse message = (MessageResponse) response;
            if (message.message != null) {
                forumView.showForumData(message);
            }
        }
        if (response instanceof TabResponse) {
            TabResponse message = (TabResponse) response;
            if (message.response != null) {
                forumView.showTabData(message);
            }
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        forumView.hideLoader();
        forumView.showMessage(error.errorMessage);
        return super.handleError(request, error);
    }

    @Override
    public boolean handleFailure(Request request, Exception error) {
        forumView.hideLoader();
        forumView.showMessage("");
        return super.handleFailure(request, error);
    }

}
