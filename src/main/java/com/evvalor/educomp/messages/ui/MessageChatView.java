/*
 * Callbacks that MessageChatPresenter uses to hand chat pages and newly created messages, both as
 * day-keyed message maps, to the chat screen.
 */
package com.evvalor.educomp.messages.ui;

import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.core.ui.MasterView;

import java.util.List;
import java.util.Map;

public interface MessageChatView extends MasterView {
    void showMessagesList(Map<String, List<com.evvalor.educomp.core.model.Message>> data, boolean b);

    void addNewMessage(Map<String, List<com.evvalor.educomp.core.model.Message>> data);

}
