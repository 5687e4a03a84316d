package com.evvalor.educomp.messages;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.messages.ui.MessageChatActivity;
import com.evvalor.educomp.messages.ui.MessagesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job: start a new chat from the address book; a student with two parents asks whom to chat with. */
public class NewChatJobTest extends SchoolCommsTestCase {

    @Test
    public void teacherPicksAParentOfAStudent() throws Exception {
        loginTeacher();
        MessagesActivity activity = launch(MessagesActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class));
        click(activity.findViewById(R.id.add_message));
        until("the groups", () -> shows(activity, "Class 6 - A"));
        ExpandableListView list = activity.findViewById(R.id.student_address_book_expandable_list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        list.performItemClick(adapter.getGroupView(0, false, null, list), 0, 0);
        until("the students", () -> adapter.getChildrenCount(0) > 0);
        int asha = child(adapter, 0, "Asha");
        list.performItemClick(adapter.getChildView(0, asha, true, null, list), 1 + asha, asha);
        advance(600);

        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Meena Rao");
        Intent chat = started(MessageChatActivity.class);
        assertEquals("3001", chat.getStringExtra("user_uuid"));
        assertEquals("Parent", chat.getStringExtra("user_role"));
    }
}
