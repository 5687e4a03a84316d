package com.evvalor.educomp.smartclasspro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.login.ui.CarouselActivity;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.prelogin.ui.SplashActivity;
import com.evvalor.educomp.smartclasspro.Activity.SCPROResourcePlayActivity;
import com.evvalor.educomp.smartclasspro.Activity.SmartClassProActivity;
import com.evvalor.educomp.smartclasspro.Preferences.ScproPreferences;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.SdCardPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.McqTestActivity;
import com.evvalor.educomp.smartclasspro.ctssal.security.modes.ChiperModeDES;
import com.evvalor.educomp.smartclasspro.fragments.SCPROResourceFragment;
import com.evvalor.educomp.smartclasspro.fragments.SCPRO_ClassListFragment;
import com.evvalor.educomp.smartclasspro.fragments.SCPRO_TOCFragment;
import com.evvalor.educomp.testing.AppTestCase;
import com.evvalor.educomp.util.Constants;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * SmartClass Pro jobs start as a user does: the app's start, the carousel skipped, the seeded SmartClass Pro
 * teacher (vikram.pro) logged in on the login screen, and the home the app opens. The device has a
 * content card: Educomp/Content/Class6 holding studentinfo.xml and smartclasssqlite.db3, the files
 * the app reads, mounted as the card root the app looks its content up under.
 */
public abstract class ScproTestCase extends AppTestCase {

    protected static final String CLASS_DIR = "Educomp/Content/Class6";
    protected File card;

    /** The home the app opens once the teacher has logged in from the app's start. */
    protected static HomeActivity signInProTeacher() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        advance(2000);
        tap(next(CarouselActivity.class).getWindow().getDecorView(), "Skip");
        LoginActivity login = next(LoginActivity.class);
        tap(login.getWindow().getDecorView(), "Use Your Login/Password");
        ((EditText) login.findViewById(R.id.userId)).setText("vikram.pro");
        ((EditText) login.findViewById(R.id.password_edit)).setText("Vikram@1234");
        tap(login.getWindow().getDecorView(), "Login");
        HomeActivity home = next(HomeActivity.class);
        // On a phone the sticky connectivity state reaches the home once it is up; the host
        // reports the app's task, whose top screen the content viewers look at.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class)).setTasks(java.util.Collections.singletonList(task));
        return home;
    }

    /** The home's SmartClass Pro tab; offline means the connection drops once the home is up. */
    protected static SCPRO_ClassListFragment openClassList(HomeActivity home, boolean offline) {
        ViewPager pager = home.findViewById(R.id.home_viewpager);
        waitFor("SmartClass Pro tab", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        if (offline) {
            offline();
        }
        tap(home.getWindow().getDecorView(), home.getString(R.string.samrtclass_pro_title));
        return shown(home, SCPRO_ClassListFragment.class);
    }

    /** Offline under the limit: the saved list shows the classes on the card. */
    protected SCPRO_ClassListFragment offlineClassList() throws Exception {
        HomeActivity home = signInProTeacher();
        insertCard();
        savedClassList();
        return openClassList(home, true);
    }

    /** Class 6 of the offline list opens its books. */
    protected SmartClassProActivity openClass6() throws Exception {
        tap(offlineClassList().getView(), "Class 6");
        return next(SmartClassProActivity.class);
    }

    protected SCPRO_TOCFragment openScienceBook() throws Exception {
        SmartClassProActivity books = openClass6();
        tap(books.getWindow().getDecorView(), "Science 6");
        return shown(books, SCPRO_TOCFragment.class);
    }

    protected SCPROResourceFragment openTopic() throws Exception {
        SCPRO_TOCFragment toc = openScienceBook();
        tap(toc.getActivity().getWindow().getDecorView(), "Sources of food");
        return shown(toc.getActivity(), SCPROResourceFragment.class);
    }

    /** The topic's classic view (five resources), played from the first with play-all. */
    protected SCPROResourcePlayActivity openPlayer() throws Exception {
        SCPROResourceFragment topic = openTopic();
        tap(topic.getView(), topic.getString(R.string.scpro_classic_view));
        RecyclerView list = topic.getView().findViewById(R.id.list);
        waitFor("classic view", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        tap(topic.getView(), R.id.playAll);
        return next(SCPROResourcePlayActivity.class);
    }

    /**
     * The player keeps the position to play in a static that its onDestroy restores; each test has a
     * new application in the same class loader, so a player left open by an earlier test is
     * closed here the way onDestroy leaves it.
     */
    @org.junit.Before
    public void playerClosed() throws Exception {
        Field position = com.evvalor.educomp.smartclasspro.Activity.SCPROResourcePlayActivity.class.getDeclaredField("mRequestedPositionToPlay");
        position.setAccessible(true);
        position.set(null, "");
    }

    /**
     * A card in the formats the app reads (plain files: the content key comes only with an
     * activation, which the server refuses). The app finds a card by scanning /mnt and /storage,
     * which a test can't write, so the card's root goes where the app keeps the root it found.
     */
    protected void insertCard() throws Exception {
        card = Files.createTempDirectory("sdcard").toFile();
        File dir = new File(card, CLASS_DIR);
        dir.mkdirs();
        Files.write(new File(dir, "studentinfo.xml").toPath(), "<studentinfo><class id=\"6\" name=\"Class 6\"/></studentinfo>".getBytes(StandardCharsets.UTF_8));
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "smartclasssqlite.db3"), null);
        db.execSQL("CREATE TABLE books (bookid INTEGER, classid INTEGER, bookname TEXT, bookdisplayname TEXT, thumbnail TEXT, subjectid TEXT, subjectname TEXT, boardname TEXT)");
        db.execSQL("INSERT INTO books VALUES (61, 6, 'Science 6', 'Science for Class 6', '', '3', 'Science', 'CBSE'), (62, 6, 'Maths 6', 'Mathematics for Class 6', '', '1', 'Mathematics', 'CBSE'), (71, 7, 'Science 7', 'Science 7', '', '3', 'Science', 'CBSE')");
        db.execSQL("CREATE TABLE chaptertopics (bookid INTEGER, chapterid INTEGER, chapterno INTEGER, chapternamewithnumber TEXT, topicid INTEGER, topicname TEXT, topicnamewithnumber TEXT)");
        db.execSQL("INSERT INTO chaptertopics VALUES (61, 601, 1, '1. Food', 6011, 'Sources of food', '1.1 Sources of food'), (61, 601, 1, '1. Food', 6012, 'Plant parts we eat', '1.2 Plant parts we eat'), (61, 602, 2, '2. Materials', 6021, 'Sorting materials', '2.1 Sorting materials')");
        db.execSQL("CREATE TABLE contentresources (id INTEGER, name TEXT, type TEXT, topicid INTEGER, thumbnail TEXT, path TEXT, media TEXT, category TEXT, voice TEXT, elementtype TEXT, templateurl TEXT, youtubestatus TEXT, favitemtype TEXT, Oflag TEXT, sortorder INTEGER, resourcectr INTEGER, addtofavourite TEXT, isused TEXT, isexternal TEXT, groupid INTEGER, groupname TEXT, chapterid INTEGER, bookid INTEGER, Header TEXT, SubHeader TEXT, IsClassic TEXT, IsLessonPlan TEXT, modificationdate TEXT)");
        db.execSQL("INSERT INTO contentresources VALUES "
                + "(9001, 'What we eat', 'Animation', 6011, '', '/res/9001', 'html', 'CM', '', '', '', '', '', '1', 1, 1, '', '', '', 1, 'Engage', 601, 61, 'Type', 'Animation', 'true', 'true', ''), "
                + "(9002, 'Food quiz', 'Educomp', 6011, '', '/res/9002', 'OT', 'AFL', '', 'MCQ', '', '', '', '0', 2, 1, '', '', '', 2, 'Assess', 601, 61, 'Type', 'Quiz', 'true', 'false', ''), "
                + "(9003, 'Seeds we eat', 'Animation', 6012, '', '/res/9003', 'html', 'CM', '', '', '', '', '', '0', 1, 1, '', '', '', 1, 'Engage', 601, 61, 'Type', 'Animation', 'false', 'true', '')");
        db.execSQL("INSERT INTO contentresources VALUES (9004, 'Food links', 'WebLink', 6011, '', '/res/9004', 'WL', 'WL', '', '', '/res/9004', '', '', '0', 3, 1, '', '', '', 3, 'Explore', 601, 61, 'Type', 'Links', 'true', 'false', '')");
        db.execSQL("INSERT INTO contentresources VALUES (9005, 'Food video', 'Video', 6011, '', '/res/9005', 'mp4', 'CM', '', '', '', '', '', '0', 4, 1, '', '', '', 4, 'Explain', 601, 61, 'Type', 'Video', 'true', 'false', '')");
        db.execSQL("INSERT INTO contentresources VALUES (9006, 'Food notes', 'Document', 6011, '', '/res/9006', 'pdf', 'CM', '', '', '', '', '', '0', 5, 1, '', '', '', 4, 'Explain', 601, 61, 'Type', 'Document', 'true', 'false', '')");
        db.execSQL("CREATE TABLE otherlanguagesresources (tempid TEXT, resourceid TEXT, primaryresourceid TEXT, languagecode TEXT, languagename TEXT, templateurl TEXT, path TEXT, category TEXT, type TEXT, elementtype TEXT, media TEXT, thumbnail TEXT, modificationdate TEXT, isused TEXT)");
        db.execSQL("INSERT INTO otherlanguagesresources VALUES ('1', '9101', '9001', 'hi', 'Hindi', '/res/9101', '/res/9101', 'CM', 'Animation', '', 'html', '', '', '')");
        db.close();
        Field root = SdCardPaths.class.getDeclaredField("SD_CARD_DIR");
        root.setAccessible(true);
        root.set(null, card.getPath() + "/");
    }

    /**
     * The class list as the app saved it on this device at an earlier activation: ids, names, paths
     * and types. Only a successful activation saves it, and the licence server stand-in refuses every
     * activation, so a test that works from the saved list starts from it.
     */
    protected void savedClassList() {
        ScproPreferences.getInstance(RuntimeEnvironment.getApplication()).putClassList(RuntimeEnvironment.getApplication(),
                UserAgent.getInstance().getLoggedInUser().uuid, "6,7,", "Class 6,Class 7,", CLASS_DIR + ",Educomp/Content/Class7,",
                Constants.SD_CARD_ACCESS_TYPE + "," + Constants.SD_CARD_ACCESS_TYPE + ",");
    }

    /** A two-question test: the right answers are Wheat (the first) and Leaf (the third). */
    protected static final String TWO_QUESTIONS = "<QSetDetails><QId>1</QId><SNo>1</SNo><SeqNo>1</SeqNo><QText>Which of these is a seed?</QText>"
            + "<AnswerAText>Wheat</AnswerAText><AnswerBText>Milk</AnswerBText><AnswerCText>Honey</AnswerCText><AnswerDText>Egg</AnswerDText>"
            + "<CorrectAnswerCode>1</CorrectAnswerCode></QSetDetails><QSetDetails><QId>2</QId><SNo>2</SNo><SeqNo>2</SeqNo><QText>Which part of spinach do we eat?</QText>"
            + "<AnswerAText>Root</AnswerAText><AnswerBText>Seed</AnswerBText><AnswerCText>Leaf</AnswerCText><AnswerDText>Fruit</AnswerDText>"
            + "<CorrectAnswerCode>3</CorrectAnswerCode></QSetDetails>";

    /**
     * The content key as the class list stores it at an activation, and a test of these questions (TWO_QUESTIONS
     * unless given) on the card protected with it (a test's own key, not a licence's, as ProtectionJobsTest has it):
     * only an activation saves the key, and the licence server refuses every activation, so a test of what lies
     * behind the key starts from it.
     */
    protected void mcqTestOnCard(String resourceId) throws Exception {
        mcqTestOnCard(resourceId, TWO_QUESTIONS);
    }

    /** With the pictures the questions name (QImagePath) beside the test: each a 320x480 px figure, as the card keeps it. */
    protected void mcqTestOnCard(String resourceId, String questions, String... pictures) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("decryptKey", 0).edit().putString("decryptByteArray", "11,22,33,44,55,66,77,88").commit();
        byte[] key = {11, 22, 33, 44, 55, 66, 77, 88};
        byte[] test = ("<ArrayOfQSetDetails>" + questions + "</ArrayOfQSetDetails>").getBytes(StandardCharsets.UTF_8);
        File dir = new File(card, CLASS_DIR + "/contentResources/mcq/" + resourceId);
        dir.mkdirs();
        Files.write(new File(dir, resourceId + ".xml").toPath(), new ChiperModeDES().encryptData(test, key));
        for (String picture : pictures) {
            android.graphics.Bitmap figure = android.graphics.Bitmap.createBitmap(320, 480, android.graphics.Bitmap.Config.ARGB_8888);
            figure.eraseColor(android.graphics.Color.rgb(38, 107, 1));
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            figure.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            Files.write(new File(dir, picture).toPath(), new ChiperModeDES().encryptData(png.toByteArray(), key));
        }
    }

    /** Behind the content key (mcqTestOnCard), "Food quiz" is begun from the player as a user does: its test screen. */
    protected McqTestActivity beginMcqTestOnCard() throws Exception {
        return beginMcqTestOnCard(TWO_QUESTIONS);
    }

    protected McqTestActivity beginMcqTestOnCard(String questions, String... pictures) throws Exception {
        SCPROResourcePlayActivity player = openPlayer();
        mcqTestOnCard("9002", questions, pictures);
        swipeTo(player.findViewById(R.id.listRourcePlay), "Food quiz");
        tap(player.getWindow().getDecorView(), "Food quiz");
        tap(player.getWindow().getDecorView(), player.getString(R.string.scpro_begin_test));
        return next(McqTestActivity.class);
    }

    /**
     * The shown question's answer pages report loaded as a WebView does: each loads its page and reloads it
     * twice, and each load that finishes calls the client the app set on it.
     */
    protected static void answerPagesLoaded(android.view.ViewGroup answers) {
        for (int i = 0; i < answers.getChildCount(); i++) {
            android.webkit.WebView page = answers.getChildAt(i).findViewById(R.id.optionTxt);
            waitFor("answer page " + (i + 1) + " loading", () -> shadowOf(page).getLastLoadedUrl() != null && page.isShown());
            for (int load = 0; load < 3; load++) {
                shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
            }
        }
        advance(16);
    }

    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The texts of a row's text views, in layout order. */
    protected static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> all = new java.util.ArrayList<>();
        if (view instanceof android.widget.TextView) {
            all.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all;
    }

    /** Swipes the list up, half its height at a time, as a user looking for a row further down, until a row shows this text. */
    protected static void swipeTo(android.view.View list, String text) {
        waitFor("\"" + text + "\" in the list", () -> {
            if (texts(list).contains(text)) {
                return true;
            }
            if (list instanceof RecyclerView) {
                list.scrollBy(0, list.getHeight() / 2);
            } else {
                ((android.widget.AbsListView) list).scrollListBy(list.getHeight() / 2);
            }
            return false;
        });
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        waitFor(type.getSimpleName(), () -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), type)) != null && found[0].getView() != null);
        return (T) found[0];
    }

    private static Fragment find(java.util.List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return f;
            Fragment child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }
}
