/*
 * Loads the paged list of one-to-one chat partners and a school's status details, and routes both
 * replies to MessagesListView. Both calls use this object as their callback, so handleResponse
 * tells them apart by response type. Only the list request shows the loader, and an error from
 * either call hides it.
 */
package com.evvalor.educomp.messages.presenter;

import android.app.Activity;
import android.content.Context;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.MessageListResponse;
import com.evvalor.educomp.core.model.io.response.SchoolStatusResponse;
import com.evvalor.educomp.messages.ui.MessagesListView;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.HashMap;

import okhttp3.Request;

/**
 * Manage the data flow between the Model and UI
 * Works as intermediate Model and UI
 */
public class MessagesListPresenter extends NetworkHandler {

    private Context mContext;
    private MessagesListView messagesView;

    public MessagesListPresenter(MessagesListView messagesView, Activity context) {
        super(context, messagesView);
        this.messagesView = messagesView;
        this.mContext = context;
    }

    /**
     * Each page asks for 20 users; with no current role the call is skipped and no loader appears.
     */
    public void getMessagesList(int pg) {
        if (UserAgent.getInstance().getUserRole() != null) {
            HashMap<String, String> profile = new HashMap<>();
            profile.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
            messagesView.showLoader();
            NetworkManager.getMessageApi().getOneToOneMessageList(pg, 20, profile).enqueue(this);
        }
    }

    /**
     * Sent without a role check and without showing the loader.
     */
    public void getSchoolDetails(String code) {
        NetworkManager.getPostLoginApi().getSchoolDetailsByCode(code, false).enqueue(this);
    }


    @Override
    public boolean handleResponse(Request request, BaseResponse response) {

        if (response instanceof MessageListResponse) {
            messagesView.hideLoader();
            MessageListResponse messageListResponse = (MessageListResponse) response;
            if (messageListResponse.response != null && messageListResponse.response.users != null && messageListResponse.response.users.size() > 0) {
                // The unread-user total is stored as text under chat_count only when the page has
                // users, so an empty page leaves the stored count as it was.
                PreferenceUtils.addToSharedPreferences("chat_count", "" + messageListResponse.response.unreadMessageUserTotalCount);
                messagesView.showMessagesList(messageListResponse.response.users);
            } else {
                // A missing or empty user list goes to showMessage with empty text.
                messagesView.showMessage("");
            }
        } else if (response instanceof SchoolStatusResponse) {
            //update status filters
            SchoolStatusResponse schoolStatusResponse = (SchoolStatusResponse) response;
            // A reply without a school is ignored, and the view's filters are not touched.
            if (schoolStatusResponse.school != null)
                messagesView.showFilterStatus(schoolStatusResponse.school);

        }

        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // A failure from either call hides the loader and passes empty text rather than the error
        // message, then returns the base class result.
        messagesView.hideLoader();
        messagesView.showMessage("");
        return super.handleError(request, error);
    }
}
