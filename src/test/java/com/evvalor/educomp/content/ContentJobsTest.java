package com.evvalor.educomp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.content.model.ContentTopic;
import com.evvalor.educomp.content.ui.ContentBrowserViewAcivity;
import com.evvalor.educomp.content.ui.ContentChapterFragment;
import com.evvalor.educomp.content.ui.ContentFJWPlayer;
import com.evvalor.educomp.content.ui.ContentMainClassActivityNew;
import com.evvalor.educomp.content.ui.ContentMainClassActvity;
import com.evvalor.educomp.content.ui.ContentSubjectFragments;
import com.evvalor.educomp.content.ui.ContentWebViewActivity;
import com.evvalor.educomp.content.ui.NewResourceFragment;
import com.evvalor.educomp.content.ui.SearchChapterActivity;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.onboarding.model.UserDetails;
import com.evvalor.educomp.profile.model.UserProfileResponse;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class ContentJobsTest extends ContentTestCase {

    @Before
    public void signIn() throws Exception {
        loginStudent();
        HomeActivity.mPrimeLicense = null;
    }

    @Test
    public void pickClass() {
        Activity classes = open(ContentMainClassActvity.class, ContentMainClassActvity.TYPE_CLASS, new Bundle());
        until("classes", () -> shows(classes, "Class 6") && shows(classes, "Class 7"));
        Bundle quiz = new Bundle();
        quiz.putInt("learn_type", 62);
        tap(open(ContentMainClassActvity.class, ContentMainClassActvity.TYPE_CLASS, quiz), "Class 6");
        started(FirstTimeSplashForQuizActivity.class);
    }

    @Test
    public void pickSubject() {
        Activity host = open(ContentMainClassActvity.class, ContentMainClassActvity.TYPE_CLASS, new Bundle());
        tap(host, "Class 6");
        until("subjects", () -> screen(host) instanceof ContentSubjectFragments && shows(host, "Mathematics"));
        tap(host, "Science");
        until("chapters", () -> screen(host) instanceof ContentChapterFragment);
        assertEquals("S6-SCI", screen(host).getArguments().getString("subject_id"));
    }






    @Test
    public void practiseTopic() {
        Bundle extras = topic("T6-1-1", "Sources of food");
        ContentTopic topic = new ContentTopic();
        topic.setTopicId("T6-1-1");
        topic.setTopicName("Sources of food");
        extras.putParcelable("content_topic", topic);
        Activity host = open(ContentMainClassActivityNew.class, ContentMainClassActivityNew.TYPE_TOPIC_START_PRACTICE, extras);
        advance(500);
        host.findViewById(R.id.launchButton).performClick();
        assertTrue(started(ContentWebViewActivity.class).getStringExtra("url").contains("/assessment/T6-1-1"));
    }



    @Test
    public void viewerShowsDocumentAndRecordsCompletion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentBrowserViewAcivity.class)
                .putExtra("cdn_path", "https://ptoc.school.example/cdn/R-102.pdf").putExtra("resourceId", "R-102")
                .putExtra("topicId", "T6-1-1").putExtra("contentType", "pdf").putExtra("content_name", "Sources of food (notes)");
        Activity viewer = launch(ContentBrowserViewAcivity.class, intent);
        until("completion", () -> completed("1001", "R-102"));
        assertTrue(shadowOf((WebView) viewer.findViewById(R.id.webview_browser)).getLastLoadedUrl().contains("R-102.pdf"));
    }

    @Test
    public void searchContent() {
        Activity chapters = open(ContentMainClassActvity.class, ContentMainClassActvity.TYPE_CHAPTERS, topic(null, null));
        until("book", () -> shows(chapters, "Science for Class 6"));
        shadowOf(chapters).clickMenuItem(R.id.action_search);
        Activity search = launch(SearchChapterActivity.class, started(SearchChapterActivity.class));
        tap(search, "food");
        tap(search, "Sources of food (notes)");
        assertEquals("R-102", started(ContentBrowserViewAcivity.class).getStringExtra("resourceId"));
        assertTrue(server.store().find("searchHistory", "searchKey", "food") != null);
    }


    /** The list row holding the text. */
    private static View row(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
