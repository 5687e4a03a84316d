package com.evvalor.educomp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.CheckLicenseResponse;
import com.evvalor.educomp.content.ui.ContentBrowserViewAcivity;
import com.evvalor.educomp.content.ui.ContentChapterFragment;
import com.evvalor.educomp.content.ui.ContentChapterTopicStart;
import com.evvalor.educomp.content.ui.ContentFJWPlayer;
import com.evvalor.educomp.content.ui.ContentMainClassActivityNew;
import com.evvalor.educomp.content.ui.ContentMainClassActvity;
import com.evvalor.educomp.content.ui.ContentSubjectFragments;
import com.evvalor.educomp.content.ui.ContentWebViewActivity;
import com.evvalor.educomp.content.ui.JavaScriptReceiver;
import com.evvalor.educomp.content.ui.NewResourceFragment;
import com.evvalor.educomp.content.ui.SearchChapterActivity;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.onboarding.model.UserDetails;
import com.evvalor.educomp.profile.model.UserProfileResponse;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@Config(qualifiers = "h2000dp") // a tall screen: whole lists show, below the host's other panels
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
    public void chaptersOldScreenEndAtBuyPrompt() {
        Activity host = open(ContentMainClassActvity.class, ContentMainClassActvity.TYPE_CHAPTERS, topic(null, null));
        until("book and demo items", () -> shows(host, "Science for Class 6") && shows(host, "Sources of food (notes)"));
        View buy = host.findViewById(R.id.content_buy_btn);
        assertTrue(buy.isShown());
        buy.performClick();
        started(MarketPlaceMainActivity.class);
    }

    @Test
    public void learnSubjectNewScreen() {
        Activity home = HomeTestCase.openHome();
        tap(home, "Switch to learning mode"); // practice is on for her class, so the subjects row starts in practice mode
        tap(home, "Science"); // the student home's subjects row
        Activity host = launch(ContentMainClassActivityNew.class, started(ContentMainClassActivityNew.class));
        until("chapters", () -> shows(host, "Components of Food"));
        tap(host, "Sources of food");
        until("topic resources", () -> screen(host) instanceof NewResourceFragment);
        assertEquals("T6-1-1", screen(host).getArguments().getString("topicId"));
        assertEquals("B6-SCI", server.store().find("recentBooks", "uuid", "1001").get("bookId").getAsString());
        Activity again = open(ContentMainClassActivityNew.class, ContentMainClassActivityNew.TYPE_CHAPTERS_NEW, topic(null, null));
        until("the topic to continue", () -> shows(again, "Continue your learning flight"));
    }

    @Test
    public void topicResourcesOpenInPlayer() {
        Activity host = open(ContentMainClassActvity.class, ContentMainClassActvity.TYPE_CONTENT_RESOURCES, topic("T6-1-1", "Sources of food"));
        tap(host, "Sources of food (video)");
        assertEquals("https://ptoc.school.example/cdn/R-101.mp4", started(ContentFJWPlayer.class).getStringExtra("cdn_path"));
    }

    @Test
    public void paidResourceEndsAtBuyPrompt() {
        Activity host = open(ContentMainClassActvity.class, ContentMainClassActvity.TYPE_CONTENT_RESOURCES, topic("T6-1-2", "Plant parts we eat"));
        tap(host, "Plant parts we eat (video)");
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Buy a subscription to watch this resource.", ((android.widget.TextView) prompt.findViewById(R.id.tv_static_font1)).getText().toString());
        prompt.findViewById(R.id.btn_Buy_subscription).performClick();
        started(MarketPlaceMainActivity.class);
    }

    @Test
    public void learningPathMarksCompletedResources() {
        JsonObject done = new JsonObject();
        done.addProperty("uuid", "1001");
        done.addProperty("topicId", "T6-1-1");
        done.addProperty("resourceId", "R-101-HI");
        server.store().add("resourceCompletions", done);
        Activity host = open(ContentMainClassActivityNew.class, ContentMainClassActivityNew.TYPE_CONTENT_RESOURCES_NEW, topic("T6-1-1", "Sources of food"));
        until("completed flag", () -> shows(host, "Sources of food (Hindi video)") && row(host, "Sources of food (Hindi video)").findViewById(R.id.flag).isShown());
        assertEquals(completed("1001", "R-102"), row(host, "Sources of food (notes)").findViewById(R.id.flag).isShown());
    }

    @Test
    public void practiseTopic() {
        Activity home = HomeTestCase.openHome();
        until("practice mode", () -> shows(home, "Switch to learning mode"));
        tap(home, "Science"); // the student home's subjects row, in practice mode
        Activity host = launch(ContentMainClassActivityNew.class, started(ContentMainClassActivityNew.class));
        until("practice offered", () -> host.findViewById(R.id.switch_layout).isShown());
        tap(host, "Sources of food");
        until("practice start", () -> screen(host) instanceof ContentChapterTopicStart);
        host.findViewById(R.id.launchButton).performClick();
        Intent page = started(ContentWebViewActivity.class);
        assertTrue(page.getStringExtra("url").contains("/assessment/T6-1-1"));
        Activity web = launch(ContentWebViewActivity.class, page);
        // The assessment page hands its attempt to the app's script interface.
        ((JavaScriptReceiver) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("JSReceiver")).sendCallbackToApp("ATT-1");
        shadowOf(host).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        until("the attempt's score", () -> shows(host, "80%") && shows(host, "Correct - 4"));
        assertEquals("T6-1-1", server.store().find("lastPlayedTopics", "uuid", "1001").get("topicCode").getAsString());
    }

    @Test
    public void aNewDeviceIsRefusedPastTheProductsLimit() throws Exception {
        login("meena.rao", "Meena@1234");
        for (String device : new String[]{"DEV-A", "DEV-B"}) {
            JsonObject played = new JsonObject();
            played.addProperty("uuid", "3001");
            played.addProperty("productCode", "1001");
            played.addProperty("deviceCode", device);
            server.store().add("primeSessions", played);
        }
        Activity path = open(ContentMainClassActivityNew.class, ContentMainClassActivityNew.TYPE_CONTENT_RESOURCES_NEW, topic("T6-1-1", "Sources of food"));
        tap(path, "Sources of food (video)");
        assertEquals("You have played this product on 2 devices, its limit.", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void dashboards() {
        tap(HomeTestCase.openHome(), "Dashboard"); // the subjects row's link, shown once practice is on for the class
        Activity web = launch(ContentMainClassActivityNew.class, started(ContentMainClassActivityNew.class));
        until("dashboard page", () -> String.valueOf(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()).contains("6/6/Class%206/CBSE/prime"));
        Intent quiz = new Intent(RuntimeEnvironment.getApplication(), ContentBrowserViewAcivity.class).putExtra("sourcetype", "quiz");
        Activity board = launch(ContentBrowserViewAcivity.class, quiz);
        assertTrue(shadowOf((WebView) board.findViewById(R.id.webview_browser)).getLastLoadedUrl().contains("userUuid=1001"));
        tap(board, "Play quiz");
        started(FirstTimeSplashForQuizActivity.class);
    }

    @Test
    public void playerRecordsSessionAndCompletion() {
        Activity path = open(ContentMainClassActivityNew.class, ContentMainClassActivityNew.TYPE_CONTENT_RESOURCES_NEW, topic("T6-1-1", "Sources of food"));
        tap(path, "Sources of food (video)");
        Intent play = started(ContentFJWPlayer.class);
        assertEquals("80", play.getStringExtra("threshHold"));
        int sessions = server.store().findAll("primeSessions", "uuid", "1001").size();
        Activity player = launch(ContentFJWPlayer.class, play);
        until("prime session and completion", () -> server.store().findAll("primeSessions", "uuid", "1001").size() > sessions && completed("1001", "R-101"));
        player.onBackPressed();
        shadowOf(path).receiveResult(play, shadowOf(player).getResultCode(), null);
        until("path marks it", () -> row(path, "Sources of food (video)").findViewById(R.id.flag).isShown());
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
        tap(search.findViewById(R.id.rec_result), "Sources of food (notes)"); // the suggestions may answer later, above it
        assertEquals("R-102", started(ContentBrowserViewAcivity.class).getStringExtra("resourceId"));
        assertTrue(server.store().find("searchHistory", "searchKey", "food") != null);
    }

    @Test
    public void transferToChildIsRefusedWithoutLicence() throws Exception {
        login("meena.rao", "Meena@1234");
        Activity host = open(ContentMainClassActvity.class, ContentMainClassActvity.TYPE_SUBJECT, new Bundle());
        until("subjects", () -> shows(host, "Science"));
        UserProfileResponse profile = new UserProfileResponse();
        profile.userDetails = new ArrayList<>();
        UserDetails child = new UserDetails();
        child.uuid = "1001";
        child.firstName = "Asha";
        profile.userDetails.add(child);
        CheckLicenseResponse.LicenseData licence = new CheckLicenseResponse().new LicenseData();
        licence.skuCode = "SKU-PRIME-6";
        ((ContentSubjectFragments) screen(host)).shareSubscription(profile, licence);
        advance(500);
        View dialog = host.getFragmentManager().findFragmentByTag("sync_purchased_content").getView();
        dialog.findViewById(R.id.radio_student).performClick();
        dialog.findViewById(R.id.btn_yes).performClick();
        until("refusal shown", () -> find(dialog.getRootView(), "No licence to transfer.") != null);
        assertEquals("SKU-PRIME-6", server.store().find("licenceTransfers", "recipientUuid", "1001").get("skuCode").getAsString());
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
