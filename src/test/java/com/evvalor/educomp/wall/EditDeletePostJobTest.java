package com.evvalor.educomp.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.messages.SchoolCommsTestCase;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Job: edit, then delete, my announcement (the wall row's Edit). */
public class EditDeletePostJobTest extends SchoolCommsTestCase {

    /** The edit screen of my post, opened from its wall row. */
    private static TagsCommonActivity edit(Activity wall, String title) {
        tapIn(() -> post(wall, title), "Edit");
        TagsCommonActivity edit = launch(TagsCommonActivity.class, startedOf(TagsCommonActivity.class));
        until("the details", () -> title.equals(((EditText) edit.findViewById(R.id.title)).getText().toString()));
        return edit;
    }

    @Test
    public void teacherEditsThenDeletesAPost() {
        Activity home = openWall(teacherHome());
        tapIn(() -> post(home, "Library week"), "Comment");
        TagsCommonActivity detail = launch(TagsCommonActivity.class, startedOf(TagsCommonActivity.class));
        connectivity();
        until("my post's pencil", () -> detail.findViewById(R.id.edit_message).isShown());
        detail.finish();
        TagsCommonActivity edit = edit(home, "Library week");
        assertFalse(shows(edit, "Also send as SMS and email?")); // asked only when a post is created
        ((EditText) edit.findViewById(R.id.title)).setText("Library week moved");
        tap(edit, "Done");
        until("the update", () -> edit.isFinishing());
        assertEquals("Library week moved", stored("messages", "messageCode", "MSG-105").get("title").getAsString());
        // The host hands the closed edit screen's result to the wall that started it, which reloads.
        shadowOf(home).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        TagsCommonActivity delete = edit(home, "Library week moved");
        tap(delete, "More options");
        tap(delete, "Delete");
        tap("Yes");
        until("the delete", () -> "1".equals(stored("messages", "messageCode", "MSG-105").get("blocked").getAsString()));
    }

    /** Edited from its own page, a post shows its comment once on the page it reloads. */
    @Test
    public void teacherEditsAPostFromItsPageAndItsCommentShowsOnce() throws Exception {
        reseed("messages"); // the post as seeded, whichever test of this class ran first
        JsonObject comment = new JsonObject();
        comment.addProperty("id", 2);
        comment.addProperty("messageCode", "MSG-105");
        comment.addProperty("uuid", "2001");
        comment.addProperty("comment", "Bring your library cards.");
        comment.addProperty("created", "2024-07-05 10:00:00");
        try {
            Activity home = openWall(teacherHome());
            tapIn(() -> post(home, "Library week"), "Comment");
            server.store().add("comments", comment); // added once the wall is drawn: the page reads it anew
            TagsCommonActivity detail = PostDetailJobTest.onePage(home);
            RecyclerView comments = detail.findViewById(R.id.comments_recycler);
            until("its comment", () -> comments.getAdapter() != null && comments.getAdapter().getItemCount() > 0 && noCallsInFlight());
            assertEquals(1, comments.getAdapter().getItemCount());
            tap(detail, R.id.edit_message);
            TagsCommonActivity edit = launch(TagsCommonActivity.class, startedOf(TagsCommonActivity.class));
            until("the details", () -> "Library week".equals(((EditText) edit.findViewById(R.id.title)).getText().toString()));
            ((EditText) edit.findViewById(R.id.title)).setText("Library week moved");
            tap(edit, "Done");
            until("the update", () -> edit.isFinishing());
            shadowOf(detail).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            until("the reloaded page and its comments", () -> shows(detail, "Library week moved") && noCallsInFlight());
            advance(100);
            assertEquals(1, comments.getAdapter().getItemCount());
        } finally {
            reseed("comments", "messages");
        }
    }
}
