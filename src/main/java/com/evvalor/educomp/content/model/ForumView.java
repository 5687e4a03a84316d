/*
 * Callbacks that hand forum message data and the list of tabs to a forum screen built on
 * MasterView.
 */
package com.evvalor.educomp.content.model;

import com.evvalor.educomp.core.model.io.response.MessageResponse;
import com.evvalor.educomp.core.ui.MasterView;

public interface ForumView extends MasterView {
    void showForumData(MessageResponse messageResponse);

    void showTabData(TabResponse tabResponse);
}
