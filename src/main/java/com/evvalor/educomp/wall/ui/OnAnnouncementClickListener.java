/*
 * Callback pair for editing or opening an announcement Message.
 */
package com.evvalor.educomp.wall.ui;

import com.evvalor.educomp.core.model.Message;

public interface OnAnnouncementClickListener {

    void onAnnouncementEditClick(Message message);

    void onAnnouncementClick(Message message);

}
