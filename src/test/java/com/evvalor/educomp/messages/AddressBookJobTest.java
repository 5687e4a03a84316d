package com.evvalor.educomp.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.addressbook.requestmodel.Target;
import com.evvalor.educomp.addressbook.ui.AddressBookActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Job: choose whom a post goes to (the create screen's "share with"). */
public class AddressBookJobTest extends SchoolCommsTestCase {

    @Test
    public void teacherPicksAStudentLoadedOnExpand() throws Exception {
        loginTeacher();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressBookActivity.class);
        intent.putParcelableArrayListExtra("SHARED_DATA", new ArrayList<Target>());
        AddressBookActivity activity = launch(AddressBookActivity.class, intent);
        until("the groups", () -> shows(activity, "Class 6 - A"));
        ExpandableListView list = activity.findViewById(R.id.student_address_book_expandable_list_view);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int group = 0;
        while (!"Class 6 - A".equals(adapter.getGroup(group))) {
            group++;
        }
        list.performItemClick(adapter.getGroupView(group, false, null, list), list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        final int g = group;
        until("the members", () -> adapter.getChildrenCount(g) > 0);
        int asha = child(adapter, g, "Asha");
        list.performItemClick(adapter.getChildView(g, asha, true, null, list), list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, asha)), asha);
        click(activity.findViewById(R.id.button_done));

        assertEquals(AddressBookActivity.ADDRESS_BOOK_SHARE_SUCCESS_RESULT_CODE, shadowOf(activity).getResultCode());
        ArrayList<Target> targets = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("SHARED_DATA");
        assertEquals(1, targets.size());
        assertEquals("1001", targets.get(0).targetId);
        assertEquals("U", targets.get(0).type);
    }
}
