package com.evvalor.educomp.smartclasspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.smartclasspro.Activity.SCPROResourcePlayActivity;
import com.evvalor.educomp.smartclasspro.Activity.SmartClassProActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.NotesTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.BookModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.NotesModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.persistence.AppSharedPreference;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.HelpActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.McqTestActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.NoteOrganizerActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.SearchResultActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.TocActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.TopicSynopsisActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomDialog;
import com.evvalor.educomp.smartclasspro.ctssal.security.modes.ChiperModeDES;
import com.evvalor.educomp.smartclasspro.fragments.SCPROBooksfragment;
import com.evvalor.educomp.smartclasspro.fragments.SCPROResourceFragment;
import com.evvalor.educomp.smartclasspro.fragments.SCPRO_ClassListFragment;
import com.evvalor.educomp.smartclasspro.fragments.SCPRO_TOCFragment;
import com.evvalor.educomp.smartclasspro.table.ScproLogsTable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The SmartClass Pro content jobs, from the teacher's home. */
public class ScproJobsTest extends ScproTestCase {

    @Test
    public void playingALanguageVariantShowsItInThePlayerAndLogsTheUseOffline() throws Exception {
        SCPROResourceFragment topic = openTopic();
        tap(topic.getView(), "Hindi");
        SCPROResourcePlayActivity player = next(SCPROResourcePlayActivity.class);
        assertEquals("What we eat", ((TextView) player.findViewById(R.id.resourceTitle)).getText().toString());
        assertEquals("Hindi", ((android.widget.Spinner) player.findViewById(R.id.spinner)).getSelectedItem());
        java.util.List<ScproLogsTable> logs = com.evvalor.educomp.util.DBUtils.getLogs("2101");
        assertEquals("9101", logs.get(0).resourceId);
        assertEquals("Sources of food", logs.get(0).topicName);
    }

    /** The offline log of a language variant names the topic's chapter, not the class. */
    @Test
    public void aLanguageVariantsOfflineLogNamesItsChapter() throws Exception {
        SCPROResourceFragment topic = openTopic();
        tap(topic.getView(), "Hindi");
        next(SCPROResourcePlayActivity.class);
        assertEquals("601", com.evvalor.educomp.util.DBUtils.getLogs("2101").get(0).chapterId);
    }

    /** The test opens with its toolbar in place and reads its question set, which the content key check refuses. */
    @Test
    public void mcqTestBeginsFromThePlayerAndIsRefusedByTheContentKeyCheck() throws Exception {
        SCPROResourcePlayActivity player = openPlayer();
        swipeTo(player.findViewById(R.id.listRourcePlay), "Food quiz");
        tap(player.getWindow().getDecorView(), "Food quiz");
        assertEquals(player.getString(R.string.res_mcq), ((TextView) player.findViewById(R.id.resource_type_txv)).getText().toString());
        assertEquals("[]", blanks(player.getWindow().getDecorView()).toString()); // the Begin-test page, no blank line at its foot
        tap(player.getWindow().getDecorView(), player.getString(R.string.scpro_begin_test));
        McqTestActivity test = next(McqTestActivity.class);
        assertEquals("Loading Question-Set ...", ((TextView) test.findViewById(R.id.quizNumber)).getText().toString());
        assertEquals(test.findViewById(R.id.activity_root_relative), test.findViewById(R.id.res_toolbar_main_layout).getParent().getParent().getParent());
        // The toolbar's group is the screen's root, around the question column, not a row of it.
        assertEquals(test.findViewById(android.R.id.content), test.findViewById(R.id.activity_root_relative).getParent());
        // The question and its answers scroll in the room the screen leaves them.
        android.view.View questions = test.findViewById(R.id.scroll);
        assertEquals(questions, test.findViewById(R.id.mcqQuesAnswerLayout).getParent());
        assertTrue(questions instanceof android.widget.ScrollView && questions.getHeight() > questions.getRootView().getHeight() / 2);
        assertTrue(test.isFinishing());
        assertEquals(test.getString(R.string.toast_data_not_available), ShadowToast.getTextOfLatestToast());
    }

    /** Behind the content key, an answer of the MCQ test is chosen by tapping its check box. */
    @Test
    public void mcqAnswerIsChosenByTappingItsCheckBox() throws Exception {
        ViewGroup answers = beginMcqTestOnCard().findViewById(R.id.anwsersLayout);
        assertEquals(4, answers.getChildCount());
        tap(answers.getChildAt(1), R.id.checkBoxImg);
        Bitmap checked = BitmapFactory.decodeResource(answers.getResources(), R.drawable.chkbx_checked_right);
        assertTrue(((BitmapDrawable) ((ImageView) answers.getChildAt(1).findViewById(R.id.checkBoxImg)).getDrawable()).getBitmap().sameAs(checked));
        assertFalse(((BitmapDrawable) ((ImageView) answers.getChildAt(0).findViewById(R.id.checkBoxImg)).getDrawable()).getBitmap().sameAs(checked));
    }

    /**
     * With the answer pages loaded the toolbar shows as a row at the foot, and the answers are chosen and
     * checked with it shown; Next on the last question opens the answer sheet, which marks the chosen wrong answer and
     * reveals the right one.
     */
    @Test
    public void mcqTestIsAnsweredWithTheToolbarShownAndTheAnswerSheetMarksIt() throws Exception {
        McqTestActivity test = beginMcqTestOnCard();
        ViewGroup answers = test.findViewById(R.id.anwsersLayout);
        answerPagesLoaded(answers);
        assertTrue(test.findViewById(R.id.res_toolbar_main_layout).isShown());
        assertFalse(test.findViewById(R.id.res_toolbar_video_seekbar).isShown() || test.findViewById(R.id.res_toolbar_volume_seekbar).isShown()); // a video's only
        tap(answers.getChildAt(1), R.id.checkBoxImg); // Milk, wrong
        assertNull(mark(answers.getChildAt(0))); // not checked yet
        tap(test, R.id.res_toolbar_next_clip_btn);
        ViewGroup second = test.findViewById(R.id.anwsersLayout);
        answerPagesLoaded(second);
        tap(second.getChildAt(2), R.id.checkBoxImg); // Leaf, right
        tap(test, test.getString(R.string.scpro_check_answer));
        assertTrue(marked(second.getChildAt(2), R.drawable.ans_status_right));
        assertNull(mark(second.getChildAt(0)));
        tap(test, R.id.res_toolbar_next_clip_btn);
        ViewGroup sheet = test.findViewById(R.id.mcqQuesAnswerLayout);
        assertEquals(2, sheet.getChildCount());
        assertTrue(sheet.getChildAt(0).findViewById(R.id.dividerImg).isShown());
        assertTrue(marked(answers.getChildAt(0), R.drawable.ans_status_right)); // the right answer, revealed
        assertTrue(marked(answers.getChildAt(1), R.drawable.ans_status_wrong));
        assertNull(mark(answers.getChildAt(2)));
    }

    /** Behind the content key, each question keeps its own page, so the answer sheet shows the first question's own text. */
    @Test
    public void answerSheetShowsEachQuestionWithItsOwnText() throws Exception {
        McqTestActivity test = beginMcqTestOnCard();
        answerPagesLoaded(test.findViewById(R.id.anwsersLayout));
        tap(test, R.id.res_toolbar_next_clip_btn);
        answerPagesLoaded(test.findViewById(R.id.anwsersLayout));
        tap(test, R.id.res_toolbar_next_clip_btn);
        ViewGroup sheet = test.findViewById(R.id.mcqQuesAnswerLayout);
        assertEquals(2, sheet.getChildCount());
        assertTrue(questionPage(sheet.getChildAt(0)).contains("Which of these is a seed?"));
        assertTrue(questionPage(sheet.getChildAt(1)).contains("Which part of spinach do we eat?"));
    }

    /** The page a question's view shows, as the file its WebView loads. */
    private static String questionPage(android.view.View question) throws Exception {
        android.webkit.WebView page = question.findViewById(R.id.quesTxt);
        waitFor("question page loading", () -> shadowOf(page).getLastLoadedUrl() != null);
        return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(shadowOf(page).getLastLoadedUrl().substring("file://".length()))), java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Behind the content key, a long question (270 characters and its figure) runs past the room, and its
     * answers scroll clear of the shown toolbar: the last answer's check box, scrolled to, takes the tap (it lay under
     * the toolbar, which took it). The question's text is a page this host lays out with no height, so here the figure
     * is what makes the question long.
     */
    @Test
    public void longQuestionsLastAnswerIsChosenWithTheToolbarShown() throws Exception {
        McqTestActivity test = beginMcqTestOnCard("<QSetDetails><QId>1</QId><SNo>1</SNo><SeqNo>1</SeqNo><QText>Ravi sowed bean seeds in four pots."
                + " He kept the first in bright sunlight and watered it, the second in a dark cupboard and watered it, the third in sunlight"
                + " with no water, and the fourth in sunlight with salty water. In which pot did healthy seedlings come up in a week?</QText>"
                + "<QImagePath>pots.png</QImagePath>"
                + "<AnswerAText>The pot in the cupboard</AnswerAText><AnswerBText>The pot with no water</AnswerBText>"
                + "<AnswerCText>The pot with salty water</AnswerCText><AnswerDText>The pot in sunlight, watered</AnswerDText>"
                + "<CorrectAnswerCode>4</CorrectAnswerCode></QSetDetails>", "pots.png");
        ViewGroup answers = test.findViewById(R.id.anwsersLayout);
        answerPagesLoaded(answers);
        assertTrue(test.findViewById(R.id.res_toolbar_main_layout).isShown());
        android.widget.ScrollView scroll = test.findViewById(R.id.scroll);
        assertTrue(scroll.getChildAt(0).getHeight() > scroll.getHeight()); // the answers scroll
        tap(answers.getChildAt(3), R.id.checkBoxImg);
        Bitmap checked = BitmapFactory.decodeResource(answers.getResources(), R.drawable.chkbx_checked_right);
        assertTrue(((BitmapDrawable) ((ImageView) answers.getChildAt(3).findViewById(R.id.checkBoxImg)).getDrawable()).getBitmap().sameAs(checked));
    }

    /** The status picture an answer row shows, if any. */
    private static Bitmap mark(android.view.View answer) {
        ImageView mark = answer.findViewById(R.id.answerStatusImg);
        return mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0 && mark.getDrawable() != null ? ((BitmapDrawable) mark.getDrawable()).getBitmap() : null;
    }

    private static boolean marked(android.view.View answer, int status) {
        return mark(answer) != null && mark(answer).sameAs(BitmapFactory.decodeResource(answer.getResources(), status));
    }

    @Test
    public void webLinksOpenInThePlayerAndAreRefusedWithoutTheContentKey() throws Exception {
        SCPROResourcePlayActivity player = openPlayer();
        swipeTo(player.findViewById(R.id.listRourcePlay), "Food links");
        tap(player.getWindow().getDecorView(), "Food links");
        assertEquals(player.getString(R.string.res_weblink), ((TextView) player.findViewById(R.id.resource_type_txv)).getText().toString());
        assertEquals("[]", blanks(player.getWindow().getDecorView()).toString()); // the links page, no blank line
        assertTrue(player.isFinishing());
        assertEquals(player.getString(R.string.toast_data_not_available), ShadowToast.getTextOfLatestToast());
    }

    /** Without the content key the first (HTML), a video and a PDF row each say so; no endless progress, no crash. */
    @Test
    public void refusedRowsSayTheContentIsNotAvailableAndThePlayerStaysUsable() throws Exception {
        SCPROResourcePlayActivity player = openPlayer();
        String refused = player.getString(R.string.toast_data_not_available);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals("[]", blanks(player.getWindow().getDecorView()).toString()); // no blank line at the top
        ShadowToast.reset();
        // The player's list has the room to swipe its rows into the window and tap them.
        swipeTo(player.findViewById(R.id.listRourcePlay), "Food video");
        tap(player.getWindow().getDecorView(), "Food video");
        assertEquals("Food video", ((TextView) player.findViewById(R.id.resourceTitle)).getText().toString());
        assertTrue(player.findViewById(R.id.videoView).getWidth() > 0);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[]", blanks(player.getWindow().getDecorView()).toString());
        ShadowToast.reset();
        swipeTo(player.findViewById(R.id.listRourcePlay), "Food notes");
        tap(player.getWindow().getDecorView(), "Food notes");
        assertEquals("Food notes", ((TextView) player.findViewById(R.id.resourceTitle)).getText().toString());
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals("[]", blanks(player.getWindow().getDecorView()).toString());
        assertFalse(player.isFinishing());
    }

    /** A video left for a PDF row is logged offline then, as the PDF is. */
    @Test
    public void aVideoLeftForAPdfIsLoggedOffline() throws Exception {
        SCPROResourcePlayActivity player = openPlayer();
        swipeTo(player.findViewById(R.id.listRourcePlay), "Food video");
        tap(player.getWindow().getDecorView(), "Food video");
        swipeTo(player.findViewById(R.id.listRourcePlay), "Food notes");
        tap(player.getWindow().getDecorView(), "Food notes");
        java.util.List<String> logged = new java.util.ArrayList<>();
        for (ScproLogsTable log : com.evvalor.educomp.util.DBUtils.getLogs("2101")) {
            logged.add(log.resourceId);
        }
        assertTrue(logged.toString(), logged.contains("9005") && logged.contains("9006"));
    }

    /** A video played again from the list is logged for its first viewing as well, when the second begins. */
    @Test
    public void aVideoPlayedAgainIsLoggedForEachViewing() throws Exception {
        SCPROResourcePlayActivity player = openPlayer();
        swipeTo(player.findViewById(R.id.listRourcePlay), "Food video");
        tap(player.getWindow().getDecorView(), "Food video");
        tap(player.findViewById(R.id.listRourcePlay), "Food video"); // its row, not the title it now shows
        swipeTo(player.findViewById(R.id.listRourcePlay), "Food notes");
        tap(player.getWindow().getDecorView(), "Food notes");
        java.util.List<String> logged = new java.util.ArrayList<>();
        for (ScproLogsTable log : com.evvalor.educomp.util.DBUtils.getLogs("2101")) {
            logged.add(log.resourceId);
        }
        assertEquals(logged.toString(), 2, java.util.Collections.frequency(logged, "9005"));
    }

    @Test
    public void classBooksComeFromTheCardsDatabase() throws Exception {
        SCPRO_ClassListFragment classes = offlineClassList();
        // No blank lines around the class list's heading.
        assertFalse(classes.getView().findViewById(R.id.deviceNotactivated).isShown() || classes.getView().findViewById(R.id.messageEmptyView).isShown());
        tap(classes.getView(), "Class 6");
        SmartClassProActivity books = next(SmartClassProActivity.class);
        ListView list = shown(books, SCPROBooksfragment.class).getView().findViewById(R.id.lvMainContent);
        waitFor("books", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("Maths 6"));
        assertFalse(list.getChildAt(1).findViewById(R.id.tvBookName).isShown()); // no blank line above the book's name
        // A book with no chapters says so.
        tap(list, "Maths 6");
        TextView empty = shown(books, SCPRO_TOCFragment.class).getView().findViewById(R.id.txtLable);
        waitFor("the empty book", empty::isShown);
        assertEquals(books.getString(R.string.scpro_no_chapters), empty.getText().toString());
    }

    @Test
    public void tableOfContentsListsChaptersWithTheirTopics() throws Exception {
        SCPRO_TOCFragment book = openScienceBook();
        ExpandableListView toc = book.getView().findViewById(R.id.lvMainContent);
        waitFor("chapters", () -> toc.getExpandableListAdapter() != null && toc.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("2. Materials", texts(toc.getExpandableListAdapter().getGroupView(1, false, null, toc)).get(0));
        assertEquals(2, toc.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(texts(toc.getExpandableListAdapter().getChildView(0, 1, true, null, toc)).toString().contains("Plant parts we eat"));
        // A chapter with no resources says so.
        tap(toc, "2. Materials");
        TextView empty = shown(book.getActivity(), SCPROResourceFragment.class).getView().findViewById(R.id.txtLable);
        waitFor("the empty chapter", empty::isShown);
        assertEquals(book.getString(R.string.scpro_no_resources), empty.getText().toString());
    }

    @Test
    public void topicResourcesToggleLessonPlanAndClassicFilterAndPlayAll() throws Exception {
        SCPROResourceFragment topic = openTopic();
        RecyclerView list = topic.getView().findViewById(R.id.list);
        waitFor("lesson plan", () -> texts(list).contains("What we eat") && list.getAdapter().getItemCount() == 1);
        // The filter lies in the right-hand drawer its button opens; Apply closes it.
        tap(topic.getView(), R.id.navigateFilterIcon);
        tap(topic.getView().findViewById(R.id.topicList), "Plant parts we eat");
        tap(topic.getView(), topic.getString(R.string.wall_apply_filters));
        waitFor("topic 1.2 in the lesson plan", () -> texts(list).contains("Seeds we eat"));
        tap(topic.getView(), topic.getString(R.string.scpro_classic_view));
        waitFor("classic view of topic 1.1", () -> list.getAdapter().getItemCount() == 5);
        for (String name : new String[]{"What we eat", "Food quiz", "Food links", "Food video"}) {
            swipeTo(list, name);
        }
        tap(topic.getView(), R.id.playAll);
        assertEquals(5, ((java.util.List<?>) startedOf(SCPROResourcePlayActivity.class).getSerializableExtra("resources_list")).size());
    }

    /** A chapter of 14 topics: the filter's list, scrolled to its end, shows each topic with its own check (only the open one checked). */
    @Test
    public void filterTopicsScrolledShowEachTopicWithItsOwnCheck() throws Exception {
        SCPRO_TOCFragment book = openScienceBook();
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(card + "/" + CLASS_DIR + "/smartclasssqlite.db3", null, 0);
        for (int i = 13; i <= 24; i++) {
            db.execSQL("INSERT INTO chaptertopics VALUES (61, 601, 1, '1. Food', ?, ?, ?)", new Object[]{6000 + i, "Food fact " + i, "1." + i + " Food fact " + i});
        }
        db.close();
        tap(book.getActivity().getWindow().getDecorView(), "Sources of food");
        SCPROResourceFragment topic = shown(book.getActivity(), SCPROResourceFragment.class);
        tap(topic.getView(), R.id.navigateFilterIcon);
        ListView topics = topic.getView().findViewById(R.id.topicList);
        swipeTo(topics, "Food fact 24"); // the last, after 1.2 Plant parts we eat
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < topics.getChildCount(); i++) {
            String name = ((TextView) topics.getChildAt(i).findViewById(R.id.topic_name)).getText().toString();
            shown.add(name + (((android.widget.CheckBox) topics.getChildAt(i).findViewById(R.id.checkBox)).isChecked() ? " (checked)" : ""));
        }
        assertTrue(shown.toString(), topics.getChildCount() < 14 && shown.get(shown.size() - 1).equals("Food fact 24"));
        assertEquals(shown.toString(), topics.getChildCount(), new java.util.HashSet<>(shown).size());
        assertFalse(shown.toString(), shown.toString().contains("checked")); // Sources of food, the open topic, is scrolled off
    }

    @Test
    public void classListAsksTheSchoolsPreferencesUploadsPlayLogsAndShowsTheRefusedActivation() throws Exception {
        HomeActivity home = signInProTeacher();
        insertCard();
        ScproLogsTable play = new ScproLogsTable();
        play.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        play.resourceId = "R-1";
        play.resourceName = "Sources of food";
        play.save();
        SCPRO_ClassListFragment list = openClassList(home, false);
        TextView message = list.getView().findViewById(R.id.messageEmptyView);
        waitFor("activation answer", () -> message.getText().toString().equals("This device is not activated for SmartClass Pro."));
        assertEquals("100200", server.store().find("scproActivations", "uuid", "2101").get("school_code").getAsString());
        assertEquals(172800000L, SCPRO_ClassListFragment.CHECK_SMARTCLASS_PRO_TIME_MILLS);
        waitFor("play log upload", () -> server.store().findAll("logEvents", "resourceId", "R-1").size() == 1);
        assertTrue(((ListView) list.getView().findViewById(R.id.lvMainContent)).getAdapter() == null);
    }

    /** The older screens' book: nothing in the app starts TocActivity, which reads only this extra. */
    private TocActivity openScienceToc() throws Exception {
        signInProTeacher();
        insertCard();
        BookModel book = new BookModel();
        book.setBookId("61");
        book.setBookName("Science 6");
        return launch(TocActivity.class, new Intent().putExtra("book_model", book));
    }

    /** The book's contents and search need the content key; the card's help is plain. */
    @Test
    public void bookBrowsingShowsTheCardsHelpAndFindsNothingWithoutTheContentKey() throws Exception {
        TocActivity toc = openScienceToc();
        java.io.File help = new java.io.File(card, "Educomp/Shared/help/index.html");
        help.getParentFile().mkdirs();
        java.nio.file.Files.write(help.toPath(), "<p>Help</p>".getBytes());
        assertEquals("Science 6", ((TextView) toc.findViewById(R.id.toc_book_name_txv)).getText().toString());
        assertEquals(0, ((ExpandableListView) toc.findViewById(R.id.toc_exp_listview)).getExpandableListAdapter().getGroupCount());
        tap(toc.getWindow().getDecorView(), toc.getString(R.string.help_title));
        HelpActivity helpScreen = next(HelpActivity.class);
        assertEquals("file://" + help.getPath(), shadowOf((android.webkit.WebView) helpScreen.findViewById(R.id.webview)).getLastLoadedUrl());
        ((TextView) toc.findViewById(R.id.searchOptionTxt)).setText("food");
        tap(toc.getWindow().getDecorView(), toc.getString(R.string.search_list_search_button_tag));
        SearchResultActivity search = next(SearchResultActivity.class);
        assertEquals("0 " + search.getString(R.string.result_found), ((TextView) search.findViewById(R.id.searchCount)).getText().toString());
        // The search screen's own Search, with the word cleared, asks for one.
        tap(search, R.id.searchOptionTxt);
        ((TextView) search.findViewById(R.id.searchOptionTxt)).setText("");
        tap(search, R.id.searchBtn); // the header above it says "Search" too
        assertEquals(search.getString(R.string.toast_enter_text_to_search), ShadowToast.getTextOfLatestToast());
    }

    /** Favourites live in the app's own table; a note's chapter list comes only with the content key. */
    @Test
    public void favouritesStartEmptyAndANewNoteNeedsTheContentKeysChapters() throws Exception {
        TocActivity toc = openScienceToc();
        tap(toc.getWindow().getDecorView(), toc.getString(R.string.navigation_favorite));
        CustomDialog favourites = (CustomDialog) toc.getFragmentManager().findFragmentByTag("favorites_list_dialog_tag");
        assertTrue(favourites.getView().findViewById(R.id.empty).isShown());
        assertEquals(toc.getString(R.string.favorite_empty), ((TextView) favourites.getView().findViewById(R.id.empty)).getText().toString());
        favourites.getDialog().onBackPressed();
        tap(toc.getWindow().getDecorView(), toc.getString(R.string.navigation_notes));
        tap("Add new note");
        NoteOrganizerActivity note = next(NoteOrganizerActivity.class);
        tap(note, R.id.notesOrg_edit_text); // the note field is in reach
        ((TextView) note.findViewById(R.id.notesOrg_edit_text)).setText("Seeds are food too");
        tap(note.getWindow().getDecorView(), note.getString(R.string.scpro_save));
        assertEquals("Please select chapter, topic and module for this note.", ShadowToast.getTextOfLatestToast());
        assertTrue(new NotesTable(note).getAllData().isEmpty());
    }

    /**
     * Behind the content key, Next on a synopsis opened from the favourites moves to the next synopsis in the same
     * screen, and the use log closes the first one's record and opens one for the second.
     */
    @Test
    public void nextSynopsisInTheSameScreenIsLoggedAsItsOwnUse() throws Exception {
        TocActivity toc = openScienceToc();
        RuntimeEnvironment.getApplication().getSharedPreferences("decryptKey", 0).edit().putString("decryptByteArray", "11,22,33,44,55,66,77,88").commit();
        for (String[] saved : new String[][]{{"9102", "Seeds synopsis"}, {"9101", "Food synopsis"}}) { // the newest is listed first
            com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel favourite = new com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel();
            favourite.setResourceId(saved[0]);
            favourite.setName(saved[1]);
            favourite.setResourceType(com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType.TOPIC_SYNOPSIS);
            favourite.setClassId(AppSharedPreference.getStudentDetails(toc).getClassId());
            favourite.setParentBookId("61");
            favourite.setParentChapterId("601");
            favourite.setParentTopicId("6011");
            favourite.setTemplateURL("/res/" + saved[0] + "/");
            new com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.FavoriteTable(toc).insertData(favourite);
            onCard(ContentPaths.getResourceFilesDirPath("/res/" + saved[0] + "/") + "topicsynopsis.html", "<p>" + saved[1] + "</p>");
        }
        tap(toc.getWindow().getDecorView(), toc.getString(R.string.navigation_favorite));
        tap("Food synopsis");
        TopicSynopsisActivity synopsis = next(TopicSynopsisActivity.class);
        android.view.View page = synopsis.findViewById(R.id.synopsisWebview);
        long now = android.os.SystemClock.uptimeMillis(); // a tap on the page shows the toolbar
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, page.getWidth() / 2f, page.getHeight() / 2f, 0));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, page.getWidth() / 2f, page.getHeight() / 2f, 0));
        advance(400);
        tap(synopsis, R.id.res_toolbar_next_resource_btn);
        assertEquals("Seeds synopsis", ((TextView) synopsis.findViewById(R.id.resource_name_txv)).getText().toString());
        assertFalse(synopsis.isFinishing()); // its page shown
        java.util.List<String> logged = new java.util.ArrayList<>();
        try (android.database.Cursor logs = ((com.evvalor.educomp.core.FliplearnApp) synopsis.getApplication()).getWritableDbInstance()
                .rawQuery("select resource_id from logs_table order by p_key", null)) {
            while (logs.moveToNext()) {
                logged.add(logs.getString(0));
            }
        }
        assertEquals("[9101, 9102]", logged.toString());
    }

    /** The favourites dialog, open when the screen turns, shows again on the turned screen. */
    @Test
    public void favouritesDialogShowsAgainWhenTheScreenTurns() throws Exception {
        TocActivity toc = openScienceToc();
        tap(toc.getWindow().getDecorView(), toc.getString(R.string.navigation_favorite));
        RuntimeEnvironment.setQualifiers("+land");
        toc.recreate(); // the system's answer to the turn, as TocActivity doesn't handle it itself
        advance(16);
        TocActivity turned = (TocActivity) androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED).stream().filter(a -> a instanceof TocActivity && a != toc).findFirst().get();
        CustomDialog favourites = (CustomDialog) turned.getFragmentManager().findFragmentByTag(CustomDialog.FAVORITES_LIST_DIALOG_TAG);
        assertTrue(favourites.getDialog().isShowing() && favourites.getView().findViewById(R.id.empty).isShown());
        assertEquals(turned.getString(R.string.favorite_empty), ((TextView) favourites.getView().findViewById(R.id.empty)).getText().toString());
    }

    /**
     * Behind the content key, a saved note opens with its own topic chosen, not an earlier topic whose id
     * is part of the note's (topics 11 and 111 of chapter 1), and its own module.
     */
    @Test
    public void savedNoteOpensWithItsOwnTopic() throws Exception {
        selectSpinnersOnLayout(); // the note's screen chooses its topic on its spinners' selections
        TocActivity toc = openScienceToc();
        RuntimeEnvironment.getApplication().getSharedPreferences("decryptKey", 0).edit().putString("decryptByteArray", "11,22,33,44,55,66,77,88").commit();
        String classId = AppSharedPreference.getStudentDetails(toc).getClassId();
        onCard(ContentPaths.getBookIdXmlPath(classId, "61"), "<ArrayOfBookChapterList><BookChapterList>"
                + "<ChapterId>601</ChapterId><ChapterName>1. Food</ChapterName><ChapterNo>1</ChapterNo><BookID>61</BookID><BookChapters>"
                + "<BookTopicList><TopicId>11</TopicId><TopicName>Sources of food</TopicName><ChapTopicId>601</ChapTopicId></BookTopicList>"
                + "<BookTopicList><TopicId>111</TopicId><TopicName>Plant parts we eat</TopicName><ChapTopicId>601</ChapTopicId></BookTopicList>"
                + "</BookChapters></BookChapterList></ArrayOfBookChapterList>");
        onCard(ContentPaths.getChapterIdXmlPath("601"), "<ArrayOfCTSResources><CTSResources><ID>9003</ID><Name>Seeds we eat</Name>"
                + "<ElementType>ANI</ElementType><TemplateURL>/res/9003</TemplateURL><TopicID>111</TopicID><SortOrder>1</SortOrder></CTSResources></ArrayOfCTSResources>");
        NotesModel saved = new NotesModel();
        saved.setResourceId("9003");
        saved.setName("Seeds we eat");
        saved.setClassId(classId);
        saved.setParentBookId("61");
        saved.setParentChapterId("601");
        saved.setParentTopicId("111");
        saved.setTemplateURL("/res/9003");
        saved.setNoteText("Wheat and rice are seeds");
        new NotesTable(toc).insertData(saved);
        tap(toc.getWindow().getDecorView(), toc.getString(R.string.navigation_notes));
        tap("Seeds we eat");
        NoteOrganizerActivity note = next(NoteOrganizerActivity.class);
        assertEquals("1. Food", ((TextView) note.findViewById(R.id.chapterSel)).getText().toString());
        assertEquals("Plant parts we eat", ((TextView) note.findViewById(R.id.topicSel)).getText().toString());
        assertEquals("Seeds we eat", ((TextView) note.findViewById(R.id.resSel)).getText().toString());
    }

    /**
     * Behind the content key, a saved note moved onto a module that has a note of its own asks first, and once
     * confirmed the module keeps the moved note alone (topic 11 of chapter 1 with two modules, each with a note).
     */
    @Test
    public void savedNoteMovedOntoAnotherNotesModuleAsksAndLeavesOneNote() throws Exception {
        selectSpinnersOnLayout(); // the note's screen chooses its topic on its spinners' selections
        TocActivity toc = openScienceToc();
        RuntimeEnvironment.getApplication().getSharedPreferences("decryptKey", 0).edit().putString("decryptByteArray", "11,22,33,44,55,66,77,88").commit();
        String classId = AppSharedPreference.getStudentDetails(toc).getClassId();
        onCard(ContentPaths.getBookIdXmlPath(classId, "61"), "<ArrayOfBookChapterList><BookChapterList><ChapterId>601</ChapterId><ChapterName>1. Food</ChapterName>"
                + "<ChapterNo>1</ChapterNo><BookID>61</BookID><BookChapters><BookTopicList><TopicId>11</TopicId><TopicName>Sources of food</TopicName>"
                + "<ChapTopicId>601</ChapTopicId></BookTopicList></BookChapters></BookChapterList></ArrayOfBookChapterList>");
        onCard(ContentPaths.getChapterIdXmlPath("601"), "<ArrayOfCTSResources>"
                + "<CTSResources><ID>9001</ID><Name>What we eat</Name><ElementType>ANI</ElementType><TemplateURL>/res/9001</TemplateURL><TopicID>11</TopicID><SortOrder>1</SortOrder></CTSResources>"
                + "<CTSResources><ID>9002</ID><Name>Food quiz</Name><ElementType>ANI</ElementType><TemplateURL>/res/9002</TemplateURL><TopicID>11</TopicID><SortOrder>2</SortOrder></CTSResources>"
                + "</ArrayOfCTSResources>");
        for (String[] saved : new String[][]{{"9001", "What we eat", "Wheat and rice are seeds"}, {"9002", "Food quiz", "Ask about milk"}}) {
            NotesModel note = new NotesModel();
            note.setResourceId(saved[0]);
            note.setName(saved[1]);
            note.setResourceType(com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType.VIDEOS); // an ANI module
            note.setClassId(classId);
            note.setParentBookId("61");
            note.setParentChapterId("601");
            note.setParentTopicId("11");
            note.setTemplateURL("/res/" + saved[0]);
            note.setNoteText(saved[2]);
            new NotesTable(toc).insertData(note);
        }
        tap(toc.getWindow().getDecorView(), toc.getString(R.string.navigation_notes));
        tap("What we eat");
        NoteOrganizerActivity note = next(NoteOrganizerActivity.class);
        tap(note.getWindow().getDecorView(), note.getString(R.string.scpro_edit));
        tap(note, R.id.resSel);
        tap("Food quiz"); // in the module list
        tap(note.getWindow().getDecorView(), note.getString(R.string.scpro_save));
        CustomDialog alert = (CustomDialog) note.getFragmentManager().findFragmentByTag(CustomDialog.YES_NO_DIALOG_TAG);
        assertTrue(alert != null && alert.getView().findViewById(R.id.dialog_message_txv).isShown());
        tap(alert.getView(), note.getString(R.string.scpro_yes));
        java.util.List<com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel> left = new NotesTable(note).getAllData();
        assertEquals(1, left.size());
        assertEquals("9002", ((NotesModel) left.get(0)).getResourceId());
        assertEquals("Wheat and rice are seeds", ((NotesModel) left.get(0)).getNoteText());
    }

    /** A file of the card, protected with the content key the notes' tests set. */
    private static void onCard(String path, String xml) throws Exception {
        java.io.File file = new java.io.File(path);
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), new ChiperModeDES().encryptData(xml.getBytes(java.nio.charset.StandardCharsets.UTF_8), new byte[]{11, 22, 33, 44, 55, 66, 77, 88}));
    }
}
