package com.evvalor.educomp.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evvalor.educomp.R;
import com.evvalor.educomp.messages.ui.MessageChatActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Job: chat with one user (history, marked read, send). */
public class ChatJobTest extends SchoolCommsTestCase {

    @Test
    public void teacherReadsAndAnswers() {
        MessageChatActivity activity = openChatWithMeena();
        until("the history", () -> shows(activity, "Thank you, Mr Kumar!") && shows(activity, "Asha did well today"));
        until("marked read", () -> stored("messages", "messageCode", "MSG-202").get("readBy").toString().contains("2001"));

        tap(activity, "Type a message");
        ((EditText) activity.findViewById(R.id.new_msg_et)).setText("See you at the meeting.");
        tap(activity, "Send");
        until("the sent message", () -> shows(activity, "See you at the meeting."));
        JsonObject sent = newestMessage();
        assertEquals("2001", sent.get("postedByUuid").getAsString());
        assertTrue(sent.get("target").toString().contains("3001"));
        assertEquals("", ((EditText) activity.findViewById(R.id.new_msg_et)).getText().toString());
    }
}
