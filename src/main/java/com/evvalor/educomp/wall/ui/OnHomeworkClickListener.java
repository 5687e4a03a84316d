/*
 * Callback pair for editing or opening a homework Message.
 */
package com.evvalor.educomp.wall.ui;

import com.evvalor.educomp.core.model.Message;

public interface OnHomeworkClickListener {

    void onHomeworkEditClick(Message homeworkModel);

    void onHomeworkItemClick(Message homeworkModel);

}
