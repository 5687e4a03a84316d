package com.evvalor.educomp.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.evvalor.educomp.R;
import com.evvalor.educomp.messages.ui.MessageChatActivity;
import com.evvalor.educomp.messages.ui.MessagesActivity;

import org.junit.Test;

/** Job: start a new chat from the address book; a student with two parents asks whom to chat with. */
public class NewChatJobTest extends SchoolCommsTestCase {

    @Test
    public void teacherPicksAParentOfAStudent() {
        MessagesActivity activity = openMessages(teacherHome());
        tap(activity, R.id.add_message);
        tap(activity, "Class 6 - A");
        tap(activity, "Asha Rao");
        assertEquals("[]", blanks(activity.getWindow().getDecorView()).toString()); // the address book below the parents
        tap("Kiran Shah");
        Intent chat = startedOf(MessageChatActivity.class);
        assertEquals("4001", chat.getStringExtra("user_uuid"));
        assertEquals("Parent", chat.getStringExtra("user_role"));

        // No messages with him yet: the chat says so, and offers no retry.
        MessageChatActivity empty = launch(MessageChatActivity.class, chat);
        until("the empty chat", () -> shows(empty, "No messages yet"));
        assertFalse(shows(empty, "Tap to retry"));
        assertFalse(empty.findViewById(R.id.go_to_bottom).isShown()); // nothing to go down to
    }
}
