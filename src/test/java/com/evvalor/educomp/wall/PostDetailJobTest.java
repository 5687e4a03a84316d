package com.evvalor.educomp.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.NetworkChangeReceiver;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.home.model.AttachmentFullScreenModel;
import com.evvalor.educomp.home.ui.AttachmentViewerActivity;
import com.evvalor.educomp.messages.SchoolCommsTestCase;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;

/** Job: a post's detail: whom it was shared with, like, comment, read aloud (the wall row's Comment opens it). */
public class PostDetailJobTest extends SchoolCommsTestCase {

    @Test
    public void parentLikesCommentsAndHearsAHomework() {
        Activity home = openWall(parentHome());
        tapIn(() -> post(home, "Fractions worksheet"), "Comment");
        TagsCommonActivity activity = launch(TagsCommonActivity.class, startedOf(TagsCommonActivity.class));
        connectivity();
        until("the details", () -> shows(activity, "Fractions worksheet"));
        assertEquals("[]", blanks(activity.getWindow().getDecorView()).toString());
        assertFalse(activity.findViewById(R.id.edit_message).isShown()); // the pencil is the poster's

        assertNotNull(((TextView) activity.findViewById(R.id.participant_header)).getCompoundDrawables()[2]); // its arrow
        tap(activity, "Shared with");
        until("the classes it was shared with", () -> shows(activity, "Class 6 - A"));

        tap(activity, "Like");
        until("the like", () -> stored("messages", "messageCode", "MSG-102").get("likes").toString().contains("3001"));

        tap(activity, "Write a comment");
        assertFalse(activity.findViewById(R.id.send_comment_btn).isShown()); // no send arrow on an empty box
        ((EditText) activity.findViewById(R.id.new_comment_et)).setText("Done, thank you.");
        assertTrue(activity.findViewById(R.id.send_comment_btn).isShown());
        tap(activity, R.id.send_comment_btn);
        until("the comment and its count", () -> shows(activity, "Done, thank you.") && shows(activity, "1 Comment"));
        assertTrue(server.store().findAll("comments", "messageCode", "MSG-102").size() > 0);

        tap(activity, R.id.btnAudio);
        assertEquals("Fractions worksheet", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    /** A student's home shows the public video post; its card opens it, with the player cued to the video. */
    @Test
    public void studentOpensTheVideoPostFromHome() {
        Activity home = HomeTestCase.logInToHome("asha.rao", "Asha@1234");
        RecyclerView rows = home.findViewById(R.id.recycler_home);
        View[] wallRow = new View[1];
        until("the home's wall row", () -> {
            rows.scrollToPosition(2);
            return (wallRow[0] = rows.getLayoutManager().findViewByPosition(2)) != null && wallRow[0].findViewById(R.id.featureImage) != null;
        });
        tap(wallRow[0], R.id.featureImage);
        TagsCommonActivity activity = launch(TagsCommonActivity.class, startedOf(TagsCommonActivity.class));
        connectivity();
        until("the cued video", () -> shows(activity, "VID-PLANTS"));
    }

    /**
     * An album's page lists its attachments, one with no file type among them; its picture, its row
     * drawn again (as when it scrolls back into view), opens the viewer with that one picture.
     */
    @Test
    public void albumPageListsItsAttachmentsAndItsPictureOpensAlone() throws Exception {
        JsonObject untyped = new JsonObject();
        untyped.addProperty("id", 504);
        untyped.addProperty("setCode", "SET-1");
        untyped.addProperty("systemFilename", "notes");
        untyped.addProperty("url", "uploads/SET-1/notes");
        try {
            server.store().add("assets", untyped);
            Activity home = openWall(parentHome());
            tapIn(() -> post(home, "Science fair photos"), "Comment");
            until("the wall's replies", () -> noCallsInFlight());
            TagsCommonActivity activity = onePage(home);
            RecyclerView[] files = new RecyclerView[1];
            until("the attachments", () -> (files[0] = activity.findViewById(R.id.attachment_recycler_view)) != null && files[0].getChildCount() == 3);
            RecyclerView.ViewHolder picture = files[0].findViewHolderForAdapterPosition(0);
            files[0].getAdapter().bindViewHolder(picture, 0); // the row drawn again, as when it scrolls back into view
            tap(picture.itemView, R.id.imageView);
            ArrayList<AttachmentFullScreenModel> shown = startedOf(AttachmentViewerActivity.class).getParcelableArrayListExtra("asset");
            assertEquals(1, shown.size());
        } finally {
            reseed("assets");
        }
    }

    /** The post's page the wall started, on top of the wall: the wall pauses below it, and the page is told the connection's state once. */
    static TagsCommonActivity onePage(Activity wall) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(wall);
        TagsCommonActivity page = launch(TagsCommonActivity.class, startedOf(TagsCommonActivity.class));
        NetworkChangeReceiver.getObservable().connectionChanged(true);
        return page;
    }
}
