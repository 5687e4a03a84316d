/*
 * Drives a teacher through creating an announcement: the wall's add-post button opens the create
 * screen, and the address book returns a chosen student. Each started activity is launched by hand
 * from the intent the previous one started, and results are passed back with receiveResult. The
 * newest stored message is then checked.
 */
package com.evvalor.educomp.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evvalor.educomp.R;
import com.evvalor.educomp.addressbook.ui.AddressBookActivity;
import com.evvalor.educomp.messages.SchoolCommsTestCase;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Job: create an announcement from the wall's add-post button, shared with a student picked in the address book. */
public class CreatePostJobTest extends SchoolCommsTestCase {

    @Test
    public void teacherPostsAnAnnouncementToAStudent() {
        Activity home = openWall(teacherHome());
        // Waiting for a seeded post ensures the wall has loaded before Add post is tapped.
        until("the posts", () -> posts(home).contains("Sports day on Friday"));
        tap(home, "Add post");
        tap("Announcement");
        TagsCommonActivity create = launch(TagsCommonActivity.class, startedOf(TagsCommonActivity.class));
        assertFalse(shows(create, "Select submission date")); // homework only
        assertTrue(shows(create, "Also send as SMS and email?"));
        assertEquals("[]", blanks(create.getWindow().getDecorView()).toString());
        // Answering Yes here is what the sendsms value of 1 checks at the end.
        tap(create, "Yes");
        ((EditText) create.findViewById(R.id.title)).setText("Parents meeting");
        ((EditText) create.findViewById(R.id.description)).setText("Saturday at 10.");

        tap(create, "Share with");
        Intent request = startedOf(AddressBookActivity.class);
        AddressBookActivity addressBook = launch(AddressBookActivity.class, request);
        tap(addressBook, "Class 6 - A");
        tap(addressBook, "Asha Rao");
        tap(addressBook, "Done");
        // Robolectric does not deliver results itself, so the address book's result goes back
        // under the same request intent.
        shadowOf(create).receiveResult(request, shadowOf(addressBook).getResultCode(), shadowOf(addressBook).getResultIntent());
        tap(create, "Post");

        // A finishing create screen marks that the post call completed.
        until("the post", () -> create.isFinishing());
        JsonObject post = newestMessage();
        assertEquals("Parents meeting", post.get("title").getAsString());
        assertEquals("#announcement", post.get("type").getAsString());
        assertTrue(post.get("target").toString().contains("1001"));
        assertEquals(1, post.get("sendsms").getAsInt());
    }
}
