/*
 * Drives the one-to-one chat screen by sending chat-history, mark-as-read and create-message calls
 * through the message API, each with the current role's profile code in a parameter map. This
 * object is the shared NetworkHandler callback for all of these calls, so every reply arrives in
 * handleResponse or handleError. Replies are told apart by response type. Message pages and newly
 * created messages are both regrouped by day key before they reach MessageChatView. The static
 * FileUploadTask.mSetCode links a finished attachment upload set to the next message created.
 */
package com.evvalor.educomp.messages.presenter;

import android.app.Activity;
import android.content.Context;

import com.evvalor.educomp.addressbook.requestmodel.Target;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.model.io.Tag;
import com.evvalor.educomp.core.model.io.request.CreateMessageRequest;
import com.evvalor.educomp.core.model.io.request.CreateRequest;
import com.evvalor.educomp.core.model.io.request.MarkAsReadRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.MessageCreateResponse;
import com.evvalor.educomp.core.model.io.response.MessageResponse;
import com.evvalor.educomp.home.task.FileUploadTask;
import com.evvalor.educomp.messages.ui.MessageChatView;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Manage the data flow between the Model and UI
 * Works as intermediate Model and UI
 */
public class MessageChatPresenter extends NetworkHandler {

    private Context mContext;
    private MessageChatView messagesView;
    /**
     * Set by each getChatList call and read when a list reply arrives; if two loads overlap, both
     * replies see the value from the later call.
     */
    private boolean isNewMsg;
    private String targetUuid;

    public MessageChatPresenter(MessageChatView messagesView, Activity context) {
        super(context, messagesView);
        this.messagesView = messagesView;
        this.mContext = context;
    }


    public void getChatList(int pg, int count, String uuid, String loggedInUuid) {
        this.targetUuid = uuid;
        // A page size of exactly one marks the load as a new-message refresh; the activity's page
        // loads ask for 20, which gives false.
        isNewMsg = (count == 1);
        // Without a current role nothing is sent and no loader is shown, so the view gets no
        // callback from this call.
        if (UserAgent.getInstance().getUserRole() != null) {
            HashMap<String, String> profile = new HashMap<>();
            profile.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
            messagesView.showLoader();
            // Chat targets in both directions: "target|me" and "target-U|me-U"
            String targetId = uuid + "|" + loggedInUuid;
            String targetId2 = uuid + "-U" + "|" + loggedInUuid + "-U";
            // pg is passed through unchanged, and the two target ids go as separate parameters;
            // the literal 0 and true are the same for every page.
            NetworkManager.getMessageApi().getMessageChatList("#oneToOne", pg, count, 0, true, targetId, targetId2, profile).enqueue(this);
        }
    }

    /**
     * Clears unread state for the chat posted by postedBy. Like getChatList it is skipped when no
     * role is set, and it shows no loader.
     */
    public void hitMarkAsRead(String postedBy) {
        if (UserAgent.getInstance().getUserRole() != null) {
            MarkAsReadRequest request = new MarkAsReadRequest();
            HashMap<String, String> profile = new HashMap<>();
            profile.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);
            request.type = "#oneToOne";
            request.postedByUuid = postedBy;
            NetworkManager.getMessageApi().markChatAsRead(request, profile).enqueue(this);
        }
    }

    /**
     * Builds a message with a single target of type U, tagged and typed #oneToOne; school code,
     * ayid and poster uuid come from the current role, so UserAgent must already hold a role.
     */
    public void createNewMessage(String newMsg, String targetId, String targetName) {

        ArrayList<Tag> tagList = new ArrayList<>();
        ArrayList<Target> targetList = new ArrayList<>();
        Target target = new Target();
        target.targetId = targetId;
        target.type = "U";
        target.targetName = targetName;
        targetList.add(target);

        CreateMessageRequest request = new CreateMessageRequest();
        CreateRequest createRequest = new CreateRequest();
        Tag tag = new Tag();
        createRequest.title = "#oneToOne";
        createRequest.messageText = newMsg;
        createRequest.schoolCode = UserAgent.getInstance().getUserRole().schoolCode;
        createRequest.schoolAyid = UserAgent.getInstance().getUserRole().ayid;
        createRequest.postedByUuid = UserAgent.getInstance().getUserRole().uuid;
        // Attaches the set code of any finished upload; handleResponse resets this shared static
        // once the created message echoes an asset set code back.
        createRequest.assetSetCode = FileUploadTask.mSetCode;
        tag.tags = "#oneToOne";
        tagList.add(tag);

        createRequest.tags = tagList;
        createRequest.type = "#oneToOne";

        createRequest.target = targetList;
        request.message = createRequest;

        HashMap<String, String> profile = new HashMap<>();
        profile.put("profileCode", UserAgent.getInstance().getUserRole().profileCode);

        messagesView.showLoader();

        NetworkManager.getMessageApi().createMessage(profile, request).enqueue(this);
    }


    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // The loader is hidden for every reply, including replies that neither branch below
        // handles.
        messagesView.hideLoader();
        if (response instanceof MessageResponse) {
            MessageResponse messageResponse = (MessageResponse) response;
            // A missing or empty list goes to showMessage with empty text, which the activity uses
            // to refresh its empty-state view.
            if (messageResponse.message != null && messageResponse.message.size() > 0) {
                messagesView.showMessagesList(getDateWiseMessages(messageResponse.message), isNewMsg);
            } else {
                messagesView.showMessage("");
            }
        } else if (response instanceof MessageCreateResponse) {
            MessageCreateResponse messageCreateResponse = (MessageCreateResponse) response;

            // The shared set code is reset only when the created message reports one, so a reply
            // without an asset set code leaves it untouched.
            if (!DisplayUtils.isEmptyOrNull(messageCreateResponse.message.assetSetCode)) {
                FileUploadTask.mSetCode = null;
            }

            // The single created message is wrapped in a list and grouped like a page, so the view
            // receives a map with one day key.
            messagesView.addNewMessage(getDateWiseMessages(getNewMessageFromResponse(messageCreateResponse.message)));
        }
        return true;
    }

    /**
     * Copies only text, poster, created time, type and assets; every other field of the new
     * Message keeps its default value.
     */
    private List<Message> getNewMessageFromResponse(MessageDetails createMessage) {
        List<Message> newMsg = new ArrayList<>();
        Message message = new Message();
        message.messageText = createMessage.messageText;
        message.postedByUuid = createMessage.postedByUuid;
        message.created = createMessage.created;
        message.type = createMessage.type;
        message.messageAssets = createMessage.messageAssets;
        newMsg.add(message);
        return newMsg;
    }

    /**
     * Groups messages by the part of created before its first space and keeps keys in first-seen
     * order. For example, created values "a 1", "b 2", "a 3" give key a holding the first and
     * third messages, then key b. A value with no space becomes its own whole key.
     */
    private Map<String, List<Message>> getDateWiseMessages(List<Message> messages) {
        // LinkedHashMap preserves key order for the adapter; the synchronized wrapper guards
        // single map calls, not iteration.
        Map<String, List<Message>> data = Collections.synchronizedMap(new LinkedHashMap<String, List<Message>>());
        for (Message message : messages) {
            List<Message> msgDateWise = data.get(message.created.split(" ")[0]);
            if (msgDateWise == null) {
                msgDateWise = new ArrayList<>();
                data.put(message.created.split(" ")[0], msgDateWise);
            }
            msgDateWise.add(message);
        }
        return data;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        messagesView.hideLoader();
        messagesView.showMessage(error.errorMessage);
        return super.handleError(request, error);
    }
}
