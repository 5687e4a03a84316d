/*
 * Callbacks implemented by MessagesListFragment: showMessagesList receives a loaded page of
 * conversation users, and showFilterStatus receives the school status that governs messaging for
 * parents and students.
 */
package com.evvalor.educomp.messages.ui;

import com.evvalor.educomp.core.model.io.response.MessageListResponse;
import com.evvalor.educomp.core.model.io.response.SchoolStatusResponse;
import com.evvalor.educomp.core.ui.MasterView;

import java.util.List;

public interface MessagesListView extends MasterView{

    void showMessagesList(List<MessageListResponse.MessageUser> userList);
    void showFilterStatus(SchoolStatusResponse.SchoolStatus schoolStatus);
}
