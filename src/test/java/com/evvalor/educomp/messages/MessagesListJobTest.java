/*
 * Drives the conversations list as the seeded teacher: opens it from the home's overflow menu,
 * waits for the seeded conversation, checks the screen and a stored chat count, then taps the
 * conversation and inspects the intent that would start the chat.
 */
package com.evvalor.educomp.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evvalor.educomp.messages.ui.MessageChatActivity;
import com.evvalor.educomp.messages.ui.MessagesActivity;
import com.evvalor.educomp.util.PreferenceUtils;

import org.junit.Test;

/** Job: the list of one-to-one conversations (toolbar's message icon). */
public class MessagesListJobTest extends SchoolCommsTestCase {

    @Test
    public void teacherSeesConversationsAndOpensOne() {
        MessagesActivity activity = openMessages(teacherHome());
        // The list loads asynchronously, so the role label and the other checks run only after the
        // name has appeared.
        until("the conversations", () -> shows(activity, "Meena Rao"));
        assertTrue(shows(activity, "Parent"));
        assertEquals("[]", blanks(activity.getWindow().getDecorView()).toString());
        assertFalse(PreferenceUtils.getFromSharedPreferences("chat_count").isEmpty());

        tap(activity, "Meena Rao");
        Intent chat = startedOf(MessageChatActivity.class);
        assertEquals("3001", chat.getStringExtra("user_uuid"));
        assertTrue(chat.getBooleanExtra("can_chat", false));
    }
}
