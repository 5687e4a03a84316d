/*
 * Checks the home screen's Wall tab for a parent. The first test covers several things: which
 * posts load, that the top post's first comment arrives with its settings, that the album's send
 * arrow appears only when text is typed, and that the album picture opens the full-screen viewer.
 * The second test adds a video asset to the served store under the album's set and checks that the
 * viewer is handed both items. Its finally block reseeds the assets store whether or not the
 * assertions pass, so the added video does not stay for later tests.
 */
package com.evvalor.educomp.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.home.model.AttachmentFullScreenModel;
import com.evvalor.educomp.home.ui.AttachmentViewerActivity;
import com.evvalor.educomp.messages.SchoolCommsTestCase;
import com.evvalor.educomp.wall.adapters.WallAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;

/** Job: the wall, the home's Wall tab. */
public class WallJobTest extends SchoolCommsTestCase {

    @Test
    public void parentSeesTheClassPostsWithTheirFirstComment() {
        Activity home = openWall(parentHome());
        until("the posts", () -> posts(home).contains("Sports day on Friday") && posts(home).contains("Fractions worksheet")
                && posts(home).contains("Science fair photos"));
        assertFalse(posts(home).contains("Library week"));
        // Reads the model behind the top row rather than its views. The comments list being
        // present is not enough: its first comment must also carry its commentSetting.
        until("the first comment", () -> {
            Message top = ((WallAdapter) ((RecyclerView) home.findViewById(R.id.recycler_wall)).getAdapter()).getAdapterData().get(0);
            return top.comments != null && top.comments.get(0).commentSetting != null;
        });

        // The album row's send arrow shows only once its comment box holds text.
        tapIn(() -> post(home, "Science fair photos"), "Write a comment");
        // The row is looked up again after the tap instead of reusing the supplier's result.
        View album = post(home, "Science fair photos");
        // Checked before any text is typed; the two checks together show that typing is what
        // reveals the arrow.
        assertFalse(album.findViewById(R.id.send_comment_btn).isShown());
        ((EditText) album.findViewById(R.id.new_comment_et)).setText("Lovely photos");
        assertTrue(album.findViewById(R.id.send_comment_btn).isShown());

        // The album's picture opens full screen; no media host serves it here, and its place shows.
        tapIn(() -> post(home, "Science fair photos"), R.id.gallery_asset_img);
        // Launched from the intent the wall started, since Robolectric only records it.
        ViewPager pages = launch(AttachmentViewerActivity.class, startedOf(AttachmentViewerActivity.class)).findViewById(R.id.attachment_viewer_pager);
        until("the picture's place", () -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
    }

    /** An album whose set also holds a video: its picture opens the viewer, which gets the video from the media host too. */
    @Test
    public void albumPictureOpensTheViewerWithTheAlbumsVideo() throws Exception {
        // The video shares setCode SET-1 with the album, so the album's set gains a second asset.
        JsonObject video = new JsonObject();
        video.addProperty("id", 503);
        video.addProperty("setCode", "SET-1");
        video.addProperty("systemFilename", "fair.mp4");
        video.addProperty("url", "uploads/SET-1/fair.mp4");
        video.addProperty("fileType", "video");
        server.store().add("assets", video);
        try {
            Activity home = openWall(parentHome());
            tapIn(() -> post(home, "Science fair photos"), R.id.gallery_asset_img);
            // The viewer is not launched here: the "asset" extra of the started intent is the list
            // it would show.
            ArrayList<AttachmentFullScreenModel> shown = startedOf(AttachmentViewerActivity.class).getParcelableArrayListExtra("asset");
            // 2 is the album's picture plus the added video.
            assertEquals(2, shown.size());
            // The video comes second, and its relative url ends up behind the media host's base
            // address.
            assertEquals("https://media-cdn.example/uploads/SET-1/fair.mp4", shown.get(1).mUrl);
        } finally {
            reseed("assets");
        }
    }
}
