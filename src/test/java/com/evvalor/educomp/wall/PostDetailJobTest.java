package com.evvalor.educomp.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evvalor.educomp.R;
import com.evvalor.educomp.messages.SchoolCommsTestCase;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Job: a post's detail: like, comment, read aloud (the wall row's Comment opens it). */
public class PostDetailJobTest extends SchoolCommsTestCase {

    @Test
    public void parentLikesCommentsAndHearsAHomework() throws Exception {
        loginParent();
        Activity home = openWall();
        tap(post(home, "Fractions worksheet"), "Comment");
        TagsCommonActivity activity = launch(TagsCommonActivity.class, startedOf(TagsCommonActivity.class));
        connectivity();
        until("the details", () -> shows(activity, "Fractions worksheet"));

        tap(screen(activity), "Like");
        until("the like", () -> stored("messages", "messageCode", "MSG-102").get("likes").toString().contains("3001"));

        ((EditText) activity.findViewById(R.id.new_comment_et)).setText("Done, thank you.");
        tap(screen(activity), R.id.send_comment_btn);
        until("the comment", () -> shows(activity, "Done, thank you."));
        assertTrue(server.store().findAll("comments", "messageCode", "MSG-102").size() > 0);

        tap(screen(activity), R.id.btnAudio);
        assertEquals("Fractions worksheet", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    /** A post whose feature is a YouTube link gets the player initialised and the video cued. */
    @Test
    public void youtubeFeatureIsCued() throws Exception {
        loginParent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagsCommonActivity.class)
                .putExtra("fragment_type", 3).putExtra("message_type", "#fliplearn").putExtra("messageCode", "MSG-104");
        TagsCommonActivity activity = launch(TagsCommonActivity.class, intent);
        connectivity();
        until("the cued video", () -> shows(activity, "VID-PLANTS"));
    }
}
