package com.evvalor.educomp.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evvalor.educomp.messages.ui.MessageChatActivity;
import com.evvalor.educomp.messages.ui.MessagesActivity;
import com.evvalor.educomp.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job: the list of one-to-one conversations (toolbar's message icon). */
public class MessagesListJobTest extends SchoolCommsTestCase {

    @Test
    public void teacherSeesConversationsAndOpensOne() throws Exception {
        loginTeacher();
        MessagesActivity activity = launch(MessagesActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class));
        until("the conversations", () -> shows(activity, "Meena Rao"));
        assertTrue(shows(activity, "Parent"));
        assertFalse(PreferenceUtils.getFromSharedPreferences("chat_count").isEmpty());

        clickText(activity.getWindow().getDecorView(), "Meena Rao");
        Intent chat = started(MessageChatActivity.class);
        assertEquals("3001", chat.getStringExtra("user_uuid"));
        assertTrue(chat.getBooleanExtra("can_chat", false));
    }
}
