/*
 * Covers the resource viewers in two modes. In offline mode, Utilsplay starts the viewer for a
 * chosen resource from a caller activity, and the test launches each started viewer to check that
 * it closes. In online mode, each viewer gets a JSON response in its intent extras, and the test
 * reads what its WebView loaded or waits for the player to reach its second clip.
 */
package com.evvalor.educomp.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.player.model.Utilsplay;
import com.evvalor.educomp.player.player.ActivityJWPlayer;
import com.evvalor.educomp.player.player.ActivityResourceDetailsBase;
import com.evvalor.educomp.player.player.ActivityResourceDetailsHTML;
import com.evvalor.educomp.player.player.ActivityResourceDetailsMCQ;
import com.evvalor.educomp.player.player.ActivityResourceDetailsVideo;
import com.evvalor.educomp.player.player.ActivityResourceDetailsWebLink;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The offline viewers of `player.player`, opened through Utilsplay. */
public class PlayerJobsTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setResourceId takes the path minus its first five characters, so "/res/9001" gives the id
     * "9001".
     */
    private static ResourceModel resource(int type, String path) {
        ResourceModel model = new ResourceModel();
        model.setResourceType(type);
        model.setTemplateURL(path);
        model.setResourceId(path.substring(5));
        model.setType("html");
        return model;
    }

    @Test
    public void offlineHtmlAndVideoOpenThroughUtilsplayAndRefuseContentTheProviderCannotServe() throws Exception {
        // Offline mode is switched on first so that Utilsplay and the viewers take the offline
        // path.
        FliplearnApp.getInstance().enableOffLineMode();
        ArrayList<ResourceModel> list = new ArrayList<>();
        list.add(resource(1, "/res/9001"));
        list.add(resource(2, "/res/9005"));
        // The viewers call it from their Next/Previous buttons, with themselves as the context.
        cardRoot();
        // A bare activity is the context Utilsplay starts viewers from, in the same way a viewer
        // would be.
        android.app.Activity caller = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Utilsplay.getInstance(caller).startResourceViewActivities(list, list.get(0), new RequestModel(), 0);
        // peek does not remove the intent from the shadow's queue of started activities.
        Intent started = shadowOf(caller).peekNextStartedActivity();
        assertEquals("/res/9001", ((ResourceModel) started.getParcelableExtra("resource_model")).getTemplateURL());
        ActivityResourceDetailsHTML html = next(ActivityResourceDetailsHTML.class);
        // The HTML viewer hides Next and finishes itself. The video viewer below also finishes and
        // shows the not-available toast.
        assertEquals(View.GONE, html.findViewById(R.id.bvNext).getVisibility());
        assertTrue(html.isFinishing());
        Utilsplay.getInstance(caller).startResourceViewActivities(list, list.get(1), new RequestModel(), 1);
        ActivityResourceDetailsVideo video = next(ActivityResourceDetailsVideo.class);
        assertTrue(video.isFinishing());
        assertEquals("Content is not available.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineViewersShowWhatTheResponseNames() {
        // This shared prefix of the response is the base that the web link test expects to be
        // joined with the image name in the image source.
        String base = "{\"data\":{\"BaseResouceUrl\":\"http://127.0.0.1/res\",";
        WebView link = launch(ActivityResourceDetailsWebLink.class, new Intent(app, ActivityResourceDetailsWebLink.class)
                .putExtra(ActivityResourceDetailsBase.EXTRA_RESOURCE_CONTENT_TYPE, "WL")
                .putExtra(ActivityResourceDetailsBase.EXTRA_RESOURCE_RESPONSE_JSON, base + "\"Weblinks\":{\"Text\":\"Plants we eat\",\"Image\":\"leaf.png\"}}}"))
                .findViewById(R.id.lvMainContent);
        assertTrue(shadowOf(link).getLastLoadDataWithBaseURL().data.contains("<img src='http://127.0.0.1/res/leaf.png'/><br/>Plants we eat"));
        WebView mcq = launch(ActivityResourceDetailsMCQ.class, new Intent(app, ActivityResourceDetailsMCQ.class)
                .putExtra(ActivityResourceDetailsBase.EXTRA_RESOURCE_CONTENT_TYPE, "MCQ").putExtra("subject_id", "3").putExtra("topic_id", "6011")
                .putExtra(ActivityResourceDetailsBase.EXTRA_RESOURCE_RESPONSE_JSON, base + "\"MCQ\":{\"URL\":\"http://127.0.0.1/mcq?id=5\"}}}"))
                .findViewById(R.id.lvMainContent);
        // The MCQ viewer appends subject, book, chapter and topic parameters to the response's
        // URL. Book and chapter are not in the extras, so they are sent as the text null.
        assertEquals("http://127.0.0.1/mcq?id=5&subject_id=3&book_id=null&chapter_id=null&topic_id=6011&accessing_app=ANDROID", shadowOf(mcq).getLastLoadedUrl());
        ActivityJWPlayer jw = launch(ActivityJWPlayer.class, new Intent(app, ActivityJWPlayer.class)
                .putExtra("response", "{\"data\":{\"BaseResouceUrl\":\"\",\"Screens\":{\"VideoScreens\":[{\"ScreenFile\":\"http://127.0.0.1/a.mp4\"},{\"ScreenFile\":\"http://127.0.0.1/b.mp4\"}]}}}"));
        // The player's first child is read as a TextView that holds the current clip's file.
        android.widget.TextView playing = (android.widget.TextView) ((com.longtailvideo.jwplayer.JWPlayerFragment) jw.getFragmentManager().findFragmentById(R.id.playerFragment1)).getPlayer().getChildAt(0);
        // This passes only once the second file is shown, which shows that both VideoScreens
        // entries were queued in order.
        waitFor("the playlist played through to its second clip", () -> "http://127.0.0.1/b.mp4".equals(playing.getText().toString()));
    }
}
