package com.evvalor.educomp.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evvalor.educomp.R;
import com.evvalor.educomp.addressbook.requestmodel.Target;
import com.evvalor.educomp.addressbook.ui.AddressBookActivity;
import com.evvalor.educomp.messages.SchoolCommsTestCase;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Job: create an announcement from the wall's add-post button. */
public class CreatePostJobTest extends SchoolCommsTestCase {

    @Test
    public void teacherPostsAnAnnouncementToASection() throws Exception {
        loginTeacher();
        TagsCommonActivity wall = launch(TagsCommonActivity.class, WallJobTest.noticeboard());
        until("the posts", () -> WallJobTest.posts(wall).contains("Sports day on Friday"));
        click(wall.findViewById(R.id.add_post_fab));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.filter_announcement));
        TagsCommonActivity create = launch(TagsCommonActivity.class, started(TagsCommonActivity.class));
        ((EditText) create.findViewById(R.id.title)).setText("Parents meeting");
        ((EditText) create.findViewById(R.id.description)).setText("Saturday at 10.");
        click(create.findViewById(R.id.share_with_layout));
        Intent addressBook = started(AddressBookActivity.class);
        Target section = new Target();
        section.targetId = "SEC-601";
        section.type = "G";
        section.targetName = "Class 6 - A";
        ArrayList<Target> targets = new ArrayList<>();
        targets.add(section);
        shadowOf(create).receiveResult(addressBook, AddressBookActivity.ADDRESS_BOOK_SHARE_SUCCESS_RESULT_CODE,
                new Intent().putParcelableArrayListExtra("SHARED_DATA", targets));
        click(create.findViewById(R.id.post));

        until("the post", () -> create.isFinishing());
        JsonObject post = newestMessage();
        assertEquals("Parents meeting", post.get("title").getAsString());
        assertEquals("#announcement", post.get("type").getAsString());
        assertTrue(post.get("target").toString().contains("SEC-601"));
    }
}
