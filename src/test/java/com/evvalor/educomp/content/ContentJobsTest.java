package com.evvalor.educomp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.content.adapter.ChapterExapListAdapter;
import com.evvalor.educomp.content.adapter.ChapterTopicAdapter;
import com.evvalor.educomp.content.ui.ContentBrowserViewAcivity;
import com.evvalor.educomp.content.ui.ContentChapterFragment;
import com.evvalor.educomp.content.ui.ContentChapterTopicStart;
import com.evvalor.educomp.content.ui.ContentFJWPlayer;
import com.evvalor.educomp.content.ui.ContentMainClassActivityNew;
import com.evvalor.educomp.content.ui.ContentMainClassActvity;
import com.evvalor.educomp.content.ui.ContentResourceFragment;
import com.evvalor.educomp.content.ui.ContentSubjectFragments;
import com.evvalor.educomp.content.ui.ContentWebViewActivity;
import com.evvalor.educomp.content.ui.JavaScriptReceiver;
import com.evvalor.educomp.content.ui.NewResourceFragment;
import com.evvalor.educomp.content.ui.SearchChapterActivity;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.home.ui.dialog.GuruDialog;
import com.evvalor.educomp.util.DisplayUtils;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ContentJobsTest extends ContentTestCase {

    @Before
    public void noLicenceHeldYet() {
        HomeActivity.mPrimeLicense = null;
    }

    /** The drawer's Learn item: the subjects of the user's class (a teacher first picks a class). */
    private static Activity learn(Activity home) {
        return launch(ContentMainClassActvity.class, HomeTestCase.tapDrawerItem(home, R.string.menu_action_content_learn));
    }

    /** Science's chapters on the old chapter screen, from the parent's drawer Learn item (a student's drawer has none). */
    private static Activity oldChapters() {
        Activity host = learn(parent());
        tap(host, "Science");
        until("chapters", () -> screen(host) instanceof ContentChapterFragment && shows(host, "Science for Class 6"));
        return host;
    }

    /** The resources of "Sources of food" on the old screen: its chapter opened, the topic tapped. */
    private static void oldTopic(Activity host) {
        tap(host, "Food: Where Does It Come From?");
        until("its topics", () -> shows(host, "Plant parts we eat"));
        tap(host, "Sources of food");
        until("the topic's resources", () -> screen(host) instanceof ContentResourceFragment && screen(host).getView() != null
                && find(screen(host).getView(), "Sources of food (video)") != null);
        assertFalse(screen(host).getView().findViewById(R.id.tv_chap_name).isShown()); // no blank line between the topic's number and its name
    }

    /** Science on the new chapter screen, from the student home's subjects row in learning mode. */
    private static Activity newChapters(Activity home) {
        tap(home, "Switch to learning mode"); // practice is on for her class, so the subjects row starts in practice mode
        tap(home, "Science");
        Activity host = launch(ContentMainClassActivityNew.class, started(ContentMainClassActivityNew.class));
        until("chapters", () -> shows(host, "Components of Food"));
        return host;
    }

    /** The learning path of "Sources of food", from the new chapter screen. */
    private static Activity path(Activity home) {
        Activity host = newChapters(home);
        tap(host, "Sources of food");
        until("the learning path", () -> screen(host) instanceof NewResourceFragment && shows(host, "Sources of food (video)"));
        return host;
    }

    /** The quiz dashboard, from the teacher's drawer Quiz item (his role has the quiz on, his school the dashboard). */
    private static Activity quizDashboard() {
        return launch(ContentBrowserViewAcivity.class, HomeTestCase.tapDrawerItem(teacher(), R.string.menu_action_gamification));
    }

    @Test
    public void pickClassAndSubject() {
        Activity host = learn(teacher());
        tap(host, "Class 6");
        until("subjects", () -> screen(host) instanceof ContentSubjectFragments && shows(host, "Mathematics"));
        tap(host, "Science");
        until("chapters", () -> screen(host) instanceof ContentChapterFragment);
        assertEquals("S6-SCI", screen(host).getArguments().getString("subject_id"));
    }

    @Test
    public void quizDashboardShowsTheTeachersQuizzes() {
        Activity board = quizDashboard();
        assertTrue(shows(board, "Quiz dashboard"));
        String page = shadowOf((WebView) board.findViewById(R.id.webview_browser)).getLastLoadedUrl();
        assertTrue(page, page.contains("userUuid=2001") && page.contains("userRole=TEA"));
    }

    @Test
    public void pickClassForTheQuiz() {
        tap(quizDashboard(), "Play quiz"); // a teacher first picks the class to play in
        Intent pick = started(ContentMainClassActvity.class);
        assertEquals(62, pick.getIntExtra("learn_type", 0));
        Activity classes = launch(ContentMainClassActvity.class, pick);
        tap(classes, "Class 6");
        started(FirstTimeSplashForQuizActivity.class);
        assertEquals("C6", AppConfiguration.classId);
    }

    @Test
    public void chaptersOldScreenOpenDemosAndEndAtBuyPrompt() {
        Activity host = oldChapters();
        until("demo items", () -> shows(host, "Sources of food (notes)"));
        assertEquals("[]", blanks(screen(host).getView()).toString());
        tap(row(host, "Sources of food (notes)"), R.id.image_view_chapter); // a demo item opens by its picture
        assertEquals("yes", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("isDemo"));
        tap(host, "Buy subscription");
        started(MarketPlaceMainActivity.class);
    }

    @Test
    public void topicResourcesOpenInPlayer() {
        Activity host = oldChapters();
        oldTopic(host);
        tap(host, "Sources of food (video)");
        assertEquals("https://ptoc.school.example/cdn/R-101.mp4", started(ContentFJWPlayer.class).getStringExtra("cdn_path"));
    }

    @Test
    public void learnSubjectNewScreen() {
        Activity home = student();
        Activity host = path(home);
        assertEquals("T6-1-1", screen(host).getArguments().getString("topicId"));
        assertFalse(screen(host).getView().findViewById(R.id.tv_chap_name).isShown()); // no blank line by the topic's name
        assertEquals("B6-SCI", server.store().find("recentBooks", "uuid", "1001").get("bookId").getAsString());
        tap(home, "Science"); // back on the home, the subject again
        Activity again = launch(ContentMainClassActivityNew.class, started(ContentMainClassActivityNew.class));
        until("the topic to continue", () -> shows(again, "Continue your learning flight"));
    }

    @Test
    public void switchToPracticeBelowTheTopicToContinue() {
        Activity home = student();
        path(home); // a topic opened is the one to continue
        tap(home, "Science");
        Activity host = launch(ContentMainClassActivityNew.class, started(ContentMainClassActivityNew.class));
        until("the topic to continue", () -> shows(host, "Continue your learning flight") && shows(host, "You are in learning mode"));
        tap(host, "Switch to practice mode");
        until("practice mode", () -> shows(host, "You are in practice mode") && shows(host, "Components of Food"));
        tap(host, "Sources of food");
        until("practice start", () -> screen(host) instanceof ContentChapterTopicStart);
    }

    @Test
    public void paidTopicOnTheNewScreenEndsAtBuyPrompt() {
        Activity host = newChapters(student());
        swipe(host, "1.1"); // the chapter's topics scroll sideways, one to a screen (the recommended card above names "Sources of food" too)
        tap(host, "Plant parts we eat");
        assertEquals("Buy a subscription to watch this resource.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_static_font1)).getText().toString());
        tap(host, "Buy subscription");
        started(MarketPlaceMainActivity.class);
    }

    @Test
    public void learningPathMarksCompletedResources() {
        JsonObject done = new JsonObject();
        done.addProperty("uuid", "1001");
        done.addProperty("topicId", "T6-1-1");
        done.addProperty("resourceId", "R-101-HI");
        server.store().add("resourceCompletions", done);
        Activity host = path(student());
        until("completed flag", () -> shows(host, "Sources of food (Hindi video)") && row(host, "Sources of food (Hindi video)").findViewById(R.id.flag).isShown());
        assertEquals(completed("1001", "R-102"), row(host, "Sources of food (notes)").findViewById(R.id.flag).isShown());
    }

    @Test
    public void practiseTopic() {
        Activity home = student();
        until("practice mode", () -> shows(home, "Switch to learning mode"));
        tap(home, "Science"); // the student home's subjects row, in practice mode
        Activity host = launch(ContentMainClassActivityNew.class, started(ContentMainClassActivityNew.class));
        until("practice offered", () -> host.findViewById(R.id.switch_layout).isShown());
        tap(host, "Sources of food");
        until("practice start", () -> screen(host) instanceof ContentChapterTopicStart);
        assertFalse(screen(host).getView().findViewById(R.id.no_data_view).isShown()); // it loaded: no empty or retry message
        tap(host, "Start practice");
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
    public void aNewDeviceIsRefusedPastTheProductsLimit() {
        java.util.List<JsonObject> played = new java.util.ArrayList<>(); // the parent played her product on two other devices
        for (String device : new String[]{"DEV-A", "DEV-B"}) {
            JsonObject session = new JsonObject();
            session.addProperty("uuid", "3001");
            session.addProperty("productCode", "1001");
            session.addProperty("deviceCode", device);
            played.add(server.store().add("primeSessions", session));
        }
        try {
            Activity host = oldChapters();
            oldTopic(host);
            tap(host, "Sources of food (video)");
            assertEquals("You have played this product on 2 devices, its limit.", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            played.forEach(session -> server.store().remove("primeSessions", session));
        }
    }

    @Test
    public void webDashboard() {
        tap(student(), "Dashboard"); // the subjects row's link, shown once practice is on for the class
        Activity web = launch(ContentMainClassActivityNew.class, started(ContentMainClassActivityNew.class));
        until("dashboard page", () -> String.valueOf(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()).contains("6/6/Class%206/CBSE/prime"));
        assertFalse(screen(web).getView().findViewById(R.id.no_data_view).isShown()); // no "Tap to retry" on a page that loads
    }

    @Test
    public void playerRecordsSessionAndCompletion() {
        Activity path = path(student());
        tap(path, "Sources of food (video)");
        Intent play = started(ContentFJWPlayer.class);
        assertEquals("80", play.getStringExtra("threshHold"));
        int sessions = server.store().findAll("primeSessions", "uuid", "1001").size();
        Activity player = launch(ContentFJWPlayer.class, play);
        until("prime session and completion", () -> server.store().findAll("primeSessions", "uuid", "1001").size() > sessions && completed("1001", "R-101"));
        player.onBackPressed(); // the device's back key: the player reports the completion (its back icon only closes it)
        shadowOf(path).receiveResult(play, shadowOf(player).getResultCode(), null);
        until("path marks it", () -> row(path, "Sources of food (video)").findViewById(R.id.flag).isShown());
    }

    @Test
    public void viewerShowsDocumentAndRecordsCompletion() {
        Activity host = oldChapters();
        oldTopic(host);
        tap(host, "Sources of food (notes)");
        Intent open = started(ContentBrowserViewAcivity.class);
        assertEquals("R-102", open.getStringExtra("resourceId"));
        Activity viewer = launch(ContentBrowserViewAcivity.class, open);
        until("completion", () -> completed("3001", "R-102"));
        assertTrue(shadowOf((WebView) viewer.findViewById(R.id.webview_browser)).getLastLoadedUrl().contains("R-102.pdf"));
        assertFalse(viewer.findViewById(R.id.buy_btn).isShown()); // a plain document offers no purchase
        assertEquals("[]", blanks(viewer.getWindow().getDecorView()).toString());
    }

    /** A topic's live-class resource (type "vmc"): its button, named, opens the class choice; a product and a duration chosen, Proceed opens the market place on them. */
    @Test
    public void vmcResourceBuysTheChosenClasses() throws Exception {
        reseed("primeSessions"); // her plays in earlier tests, each on another device, would make this one her last
        Activity host = path(student());
        View path = host.findViewById(R.id.recycler_resource);
        path.scrollBy(0, -path.getHeight()); // a swipe down the path (it runs upward) brings its last resource in
        tap(host, "Sources of food (live class)");
        Intent open = started(ContentBrowserViewAcivity.class);
        assertEquals("vmc", open.getStringExtra("contentType"));
        Activity viewer = launch(ContentBrowserViewAcivity.class, open);
        tap(viewer, "Buy live classes");
        View dialog = viewer.getFragmentManager().findFragmentByTag(GuruDialog.TAG).getView();
        until("the choices", () -> ((Spinner) dialog.findViewById(R.id.spinnerBoard)).getCount() == 2);
        assertTrue(find(dialog, "Select guru product") != null && find(dialog, "Select guru duration") != null); // each choice named
        tap(dialog, R.id.spinnerClass);
        tap("Live classes");
        tap(dialog, R.id.spinnerBoard);
        tap("12 months");
        tap(dialog, "Proceed");
        Intent market = started(MarketPlaceMainActivity.class);
        assertEquals("LIVE", market.getStringExtra("product_id"));
        assertEquals("12", market.getStringExtra("duration_id"));
        Activity store = launch(MarketPlaceMainActivity.class, market);
        until("the chosen classes", () -> shows(store, "Live classes, Class 6, 12 months"));
        assertFalse(shows(store, "Live classes, Class 6, 3 months")); // the chosen ones only
    }

    @Test
    public void searchContent() {
        Activity chapters = newChapters(student());
        tap(chapters, "More options"); // the toolbar's overflow menu
        tap(chapters, "Search");
        Activity search = launch(SearchChapterActivity.class, started(SearchChapterActivity.class));
        tap(search, "food");
        tap(search.findViewById(R.id.rec_result), "Sources of food (notes)"); // the suggestions may answer later, above it
        assertEquals("[]", blanks(search.findViewById(R.id.rec_result)).toString());
        assertEquals("R-102", started(ContentBrowserViewAcivity.class).getStringExtra("resourceId"));
        assertTrue(server.store().find("searchHistory", "searchKey", "food") != null);
    }

    @Test
    public void transferToChildIsRefusedWithoutLicence() {
        JsonObject licence = new JsonObject(); // the parent holds the subscription, her child does not
        licence.addProperty("uuid", "3001");
        licence.addProperty("product", "prime");
        licence.addProperty("skuCode", "SKU-PRIME-6");
        server.store().add("licences", licence);
        try {
            Activity host = learn(parent());
            until("the offer", () -> host.getFragmentManager().findFragmentByTag("sync_purchased_content") != null);
            View dialog = host.getFragmentManager().findFragmentByTag("sync_purchased_content").getView();
            assertFalse(dialog.findViewById(R.id.error_layout).isShown()); // no notice until one is needed
            tap(host, "Transfer subscription"); // no child chosen: the notice says to choose one
            assertNotNull(find(dialog.findViewById(R.id.error_layout), host.getString(R.string.content_choose_child)));
            tap(host, "Asha Rao"); // the child, in the offer to share the subscription
            tap(host, "Transfer subscription");
            until("refusal shown", () -> find(dialog.getRootView(), "No licence to transfer.") != null);
            assertEquals("SKU-PRIME-6", server.store().find("licenceTransfers", "recipientUuid", "1001").get("skuCode").getAsString());
        } finally {
            server.store().remove("licences", licence);
        }
    }

    /** The old chapter screen, its chapters drawn and the screen closed: the rows' adapter classes keep none of its views or adapters (nor, through them, the screen). */
    @Test
    public void closedChapterScreenIsNotKeptByTheChapterRows() throws Exception {
        Activity host = oldChapters();
        until("the chapters", () -> shows(host, "Food: Where Does It Come From?"));
        host.finish();
        for (Class<?> type : new Class<?>[]{ChapterTopicAdapter.class, ChapterExapListAdapter.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    assertFalse(field.getName(), field.get(null) instanceof View || field.get(null) instanceof android.widget.ExpandableListAdapter);
                }
            }
        }
    }

    /** A progress shown and hidden on a screen that then closed shows on the next screen that asks for it, not on the closed one's window. */
    @Test
    public void progressAfterAClosedScreenShowsOnTheNextScreen() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        DisplayUtils.showProgress(first.get(), "", false);
        DisplayUtils.hideProgress();
        first.pause().stop().destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayUtils.showProgress(next, "", false);
        assertTrue(windows(next).stream().anyMatch(window -> find(window, "Please wait") != null));
        DisplayUtils.dismissProgress();
    }

    /** Pixels and dp at a density below one (ldpi) and at a fractional one (a 420 dpi phone), and at a whole one as before. */
    @Test
    public void dpAndPxFollowTheScreenDensity() {
        RuntimeEnvironment.setQualifiers("ldpi");
        assertEquals(160, DisplayUtils.convertPxIntoDp(120));
        assertEquals(120, DisplayUtils.convertDpIntoPx(160));
        RuntimeEnvironment.setQualifiers("420dpi");
        assertEquals(411, DisplayUtils.convertPxIntoDp(1080));
        assertEquals(26, DisplayUtils.convertDpIntoPx(10));
        RuntimeEnvironment.setQualifiers("xhdpi");
        assertEquals(540, DisplayUtils.convertPxIntoDp(1081));
        assertEquals(20, DisplayUtils.convertDpIntoPx(10));
    }

    /** Swipes the sideways list showing the text on by one screen, once the replies that re-bind the chapter rows have landed. */
    private static void swipe(Activity activity, String text) {
        waitFor("replies in flight", ContentJobsTest::noCallsInFlight);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.scrollBy(view.getWidth(), 0);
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
