package com.evvalor.educomp.smartclasspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.smartclasspro.Activity.SCPROResourcePlayActivity;
import com.evvalor.educomp.smartclasspro.Activity.SmartClassProActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.NotesTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.BookModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.HelpActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.McqTestActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.NoteOrganizerActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.NotesAndFavListActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.ResourceListActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.SearchResultActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.TocActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.TopicSynopsisActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.VideoPlayerActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomDialog;
import com.evvalor.educomp.smartclasspro.Preferences.ScproPreferences;
import com.evvalor.educomp.smartclasspro.fragments.SCPROBooksfragment;
import com.evvalor.educomp.smartclasspro.fragments.SCPROResourceFragment;
import com.evvalor.educomp.smartclasspro.fragments.SCPRO_ClassListFragment;
import com.evvalor.educomp.smartclasspro.fragments.SCPRO_TOCFragment;
import com.evvalor.educomp.smartclasspro.model.BooksModel;
import com.evvalor.educomp.smartclasspro.model.TopicModel;
import com.evvalor.educomp.smartclasspro.table.ScproLogsTable;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 16: the SmartClass Pro content jobs, from the teacher's home. */
public class ScproJobsTest extends ScproTestCase {

    /** The home's SmartClass Pro tab; offline means the connection drops once the home is up. */
    private SCPRO_ClassListFragment openClassList(boolean offline) {
        HomeActivity home = (HomeActivity) openHome();
        ViewPager pager = home.findViewById(R.id.home_viewpager);
        waitFor("SmartClass Pro tab", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        if (offline) {
            offline();
        }
        ((TabLayout) home.findViewById(R.id.home_tabs_layout)).getTabAt(2).select();
        return shown(home, SCPRO_ClassListFragment.class);
    }

    /** Offline under the limit: the saved list shows the classes on the card; Class 6 opens its books. */
    private SmartClassProActivity openClass6() throws Exception {
        signInProTeacher();
        insertCard();
        savedClassList();
        ListView classes = openClassList(true).getView().findViewById(R.id.lvMainContent);
        waitFor("classes on the card", () -> classes.getAdapter() != null && classes.getAdapter().getCount() == 1);
        classes.performItemClick(null, 0, 0);
        return next(SmartClassProActivity.class);
    }

    private SCPRO_TOCFragment openScienceBook() throws Exception {
        SmartClassProActivity books = openClass6();
        ListView list = shown(books, SCPROBooksfragment.class).getView().findViewById(R.id.lvMainContent);
        waitFor("books", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Science 6", ((BooksModel) list.getAdapter().getItem(0)).getBookName());
        list.performItemClick(null, 0, 0);
        return shown(books, SCPRO_TOCFragment.class);
    }

    private SCPROResourceFragment openTopic() throws Exception {
        SCPRO_TOCFragment tocFragment = openScienceBook();
        ExpandableListView toc = tocFragment.getView().findViewById(R.id.lvMainContent);
        waitFor("chapters", () -> toc.getExpandableListAdapter() != null);
        toc.performItemClick(null, 1, 0);
        return shown(tocFragment.getActivity(), SCPROResourceFragment.class);
    }

    /** The topic's classic view (four resources), played from the first with play-all. */
    private SCPROResourcePlayActivity openPlayer() throws Exception {
        SCPROResourceFragment topic = openTopic();
        RecyclerView list = topic.getView().findViewById(R.id.list);
        click(topic.getView().findViewById(R.id.classic_view));
        waitFor("classic view", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        click(topic.getView().findViewById(R.id.playAll));
        return next(SCPROResourcePlayActivity.class);
    }

    @Test
    public void playingALanguageVariantShowsItInThePlayerAndLogsTheUseOffline() throws Exception {
        SCPROResourceFragment topic = openTopic();
        RecyclerView list = topic.getView().findViewById(R.id.list);
        waitFor("lesson plan", () -> texts(laidOut(list)).contains("Hindi"));
        click(findText(list, "Hindi"));
        SCPROResourcePlayActivity player = next(SCPROResourcePlayActivity.class);
        assertEquals("What we eat", ((TextView) player.findViewById(R.id.resourceTitle)).getText().toString());
        assertEquals("Hindi", ((android.widget.Spinner) player.findViewById(R.id.spinner)).getSelectedItem());
        java.util.List<ScproLogsTable> logs = com.evvalor.educomp.util.DBUtils.getLogs("2101");
        assertEquals("9101", logs.get(0).resourceId);
        assertEquals("Sources of food", logs.get(0).topicName);
    }

    @Test
    public void mcqTestBeginsFromThePlayerAndIsRefusedWithoutTheContentKey() throws Exception {
        SCPROResourcePlayActivity player = openPlayer();
        ListView list = player.findViewById(R.id.listRourcePlay);
        list.performItemClick(null, 1, 0);
        idle();
        assertEquals(player.getString(R.string.res_mcq), ((TextView) player.findViewById(R.id.resource_type_txv)).getText().toString());
        click(player.findViewById(R.id.beginBtn));
        McqTestActivity test = next(McqTestActivity.class);
        assertTrue(test.isFinishing());
        assertEquals(test.getString(R.string.toast_data_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webLinksOpenInThePlayerAndAreRefusedWithoutTheContentKey() throws Exception {
        SCPROResourcePlayActivity player = openPlayer();
        ((ListView) player.findViewById(R.id.listRourcePlay)).performItemClick(null, 2, 0);
        idle();
        assertEquals(player.getString(R.string.res_weblink), ((TextView) player.findViewById(R.id.resource_type_txv)).getText().toString());
        assertTrue(player.isFinishing());
        assertEquals(player.getString(R.string.toast_data_not_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoRowPlaysInThePlayersVideoView() throws Exception {
        SCPROResourcePlayActivity player = openPlayer();
        ((ListView) player.findViewById(R.id.listRourcePlay)).performItemClick(null, 3, 0);
        idle();
        assertEquals("Food video", ((TextView) player.findViewById(R.id.resourceTitle)).getText().toString());
        assertTrue(player.findViewById(R.id.videoView).getWidth() > 0);
    }

    @Test
    public void classBooksComeFromTheCardsDatabase() throws Exception {
        SmartClassProActivity books = openClass6();
        ListView list = shown(books, SCPROBooksfragment.class).getView().findViewById(R.id.lvMainContent);
        waitFor("books", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("Maths 6"));
    }

    @Test
    public void tableOfContentsListsChaptersWithTheirTopics() throws Exception {
        ExpandableListView toc = openScienceBook().getView().findViewById(R.id.lvMainContent);
        waitFor("chapters", () -> toc.getExpandableListAdapter() != null && toc.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("2. Materials", texts(toc.getExpandableListAdapter().getGroupView(1, false, null, toc)).get(0));
        assertEquals(2, toc.getExpandableListAdapter().getChildrenCount(0));
        assertTrue(texts(toc.getExpandableListAdapter().getChildView(0, 1, true, null, toc)).toString().contains("Plant parts we eat"));
    }

    @Test
    public void topicResourcesToggleLessonPlanAndClassicFilterAndPlayAll() throws Exception {
        SCPROResourceFragment topic = openTopic();
        RecyclerView list = topic.getView().findViewById(R.id.list);
        waitFor("lesson plan", () -> texts(laidOut(list)).contains("What we eat") && list.getAdapter().getItemCount() == 1);
        ListView topics = topic.getView().findViewById(R.id.topicList);
        waitFor("filter topics", () -> topics.getAdapter() != null && topics.getAdapter().getCount() == 2);
        ((TopicModel) topics.getAdapter().getItem(1)).setChecked(true);
        click(topic.getView().findViewById(R.id.apply));
        waitFor("topic 1.2 in the lesson plan", () -> texts(laidOut(list)).contains("Seeds we eat"));
        click(topic.getView().findViewById(R.id.classic_view));
        waitFor("classic view of topic 1.1", () -> texts(laidOut(list)).containsAll(java.util.Arrays.asList("What we eat", "Food quiz", "Food links", "Food video")));
        click(topic.getView().findViewById(R.id.playAll));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SCPROResourcePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(4, ((java.util.List<?>) play.getSerializableExtra("resources_list")).size());
    }

    @Test
    public void classListAsksTheSchoolsPreferencesUploadsPlayLogsAndShowsTheRefusedActivation() throws Exception {
        signInProTeacher();
        insertCard();
        ScproLogsTable play = new ScproLogsTable();
        play.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        play.resourceId = "R-1";
        play.resourceName = "Sources of food";
        play.save();
        SCPRO_ClassListFragment list = openClassList(false);
        TextView message = list.getView().findViewById(R.id.messageEmptyView);
        waitFor("activation answer", () -> message.getText().toString().equals("This device is not activated for SmartClass Pro."));
        assertEquals("100200", server.store().find("scproActivations", "uuid", "2101").get("school_code").getAsString());
        assertEquals(172800000L, SCPRO_ClassListFragment.CHECK_SMARTCLASS_PRO_TIME_MILLS);
        waitFor("play log upload", () -> server.store().findAll("logEvents", "resourceId", "R-1").size() == 1);
        assertTrue(((ListView) list.getView().findViewById(R.id.lvMainContent)).getAdapter() == null);
    }

    @Test
    public void offlineListIsRefusedOnceTheOfflineUseLimitIsReached() throws Exception {
        signInProTeacher();
        savedClassList();
        ScproPreferences.getInstance(RuntimeEnvironment.getApplication()).putUpdateCounterSCPro(1, RuntimeEnvironment.getApplication(), "2101", com.evvalor.educomp.util.Constants.SD_CARD_ACCESS_TYPE);
        TextView message = openClassList(true).getView().findViewById(R.id.messageEmptyView);
        assertEquals("You have exceeded the offline usage limit. Please connect to the internet to continue.", message.getText().toString());
    }

    /** The older screens' book: nothing in the tree starts TocActivity, which reads only this extra. */
    private TocActivity openScienceToc() throws Exception {
        signInProTeacher();
        insertCard();
        BookModel book = new BookModel();
        book.setBookId("61");
        book.setBookName("Science 6");
        return launch(TocActivity.class, new Intent().putExtra("book_model", book));
    }

    /** A resource as the older screens' chapter parser hands it (type 1 synopsis, 2 video). */
    private static ResourceModel resource(String id, String name, int type) {
        ResourceModel r = new ResourceModel();
        r.setResourceId(id);
        r.setName(name);
        r.setResourceType(type);
        r.setClassId("6");
        r.setParentBookId("61");
        r.setParentChapterId("601");
        r.setParentTopicId("6011");
        r.setTemplateURL("/res/" + id);
        r.setThumbnail("/res/" + id + ".png");
        return r;
    }

    /** Job 8: the book's contents, search and viewers need the content key; the card's help is plain. */
    @Test
    public void bookBrowsingShowsTheCardsHelpAndOlderViewersAreRefusedWithoutTheContentKey() throws Exception {
        TocActivity toc = openScienceToc();
        java.io.File help = new java.io.File(card, "Educomp/Shared/help/index.html");
        help.getParentFile().mkdirs();
        java.nio.file.Files.write(help.toPath(), "<p>Help</p>".getBytes());
        assertEquals("Science 6", ((TextView) toc.findViewById(R.id.toc_book_name_txv)).getText().toString());
        assertEquals(0, ((ExpandableListView) toc.findViewById(R.id.toc_exp_listview)).getExpandableListAdapter().getGroupCount());
        // TocActivity.switchToResourceListActivity's intent for a chapter it would list
        ChapterModel chapter = new ChapterModel();
        chapter.setChapterId("601");
        com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.TopicModel topic = new com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.TopicModel();
        topic.setParentChapterId("601");
        chapter.setTopicsList(new java.util.ArrayList<>(java.util.Collections.singletonList(topic)));
        chapter.setParentBookModel(toc.getIntent().getParcelableExtra("book_model"));
        ResourceListActivity resources = launch(ResourceListActivity.class, new Intent().putExtra("chapter_model", chapter));
        assertEquals(0, ((ListView) resources.findViewById(R.id.resources_listview)).getAdapter().getCount());
        click(toc.findViewById(R.id.helpOptionTxt));
        HelpActivity helpScreen = next(HelpActivity.class);
        assertEquals("file://" + help.getPath(), shadowOf((android.webkit.WebView) helpScreen.findViewById(R.id.webview)).getLastLoadedUrl());
        ((TextView) toc.findViewById(R.id.searchOptionTxt)).setText("food");
        click(toc.findViewById(R.id.searchIconImg));
        SearchResultActivity search = next(SearchResultActivity.class);
        assertEquals("0 " + search.getString(R.string.result_found), ((TextView) search.findViewById(R.id.searchCount)).getText().toString());
        // BaseMainActivity.startResourceViewActivities, as the favourites list, search results and resource list call it
        java.util.ArrayList<ResourceModel> list = new java.util.ArrayList<>(java.util.Arrays.asList(resource("9001", "Food synopsis", 1), resource("9005", "Food video", 2)));
        toc.startResourceViewActivities(list, 0, new RequestModel());
        assertTrue(next(TopicSynopsisActivity.class).isFinishing());
        assertEquals(toc.getString(R.string.toast_data_not_available), ShadowToast.getTextOfLatestToast());
        toc.startResourceViewActivities(list, 1, new RequestModel());
        assertTrue(next(VideoPlayerActivity.class).isFinishing());
    }

    /** Job 9: favourites live in the app's own table; a note's chapter list comes only with the content key. */
    @Test
    public void favouritesAreListedFromTheAppsTableAndNotesNeedTheContentKey() throws Exception {
        TocActivity toc = openScienceToc();
        // BaseResourceViewActivity's toolbar favourite button calls this for the shown resource
        toc.handleFavoriteIconClick(resource("9001", "Food synopsis", 1), false, false);
        assertEquals(toc.getString(R.string.toast_added_to_favorites), ShadowToast.getTextOfLatestToast());
        click(toc.findViewById(R.id.favoriteOptionTxt));
        android.view.View dialog = ((CustomDialog) toc.getFragmentManager().findFragmentByTag("favorites_list_dialog_tag")).getView();
        ListView rows = dialog.findViewById(R.id.notes_fav_listview);
        waitFor("favourites in the dialog", () -> rows.getAdapter().getCount() == 1);
        click(dialog.findViewById(R.id.list_dialog_view_all_txv));
        NotesAndFavListActivity favourites = next(NotesAndFavListActivity.class);
        assertEquals("1 " + toc.getString(R.string.result_found), ((TextView) favourites.findViewById(R.id.heading)).getText().toString());
        // BaseResourceViewActivity's toolbar notes button
        toc.startNotesActivity(resource("9001", "Food synopsis", 1));
        NoteOrganizerActivity note = next(NoteOrganizerActivity.class);
        ((TextView) note.findViewById(R.id.notesOrg_edit_text)).setText("Seeds are food too");
        click(note.findViewById(R.id.notes_save_btn));
        assertEquals("Please select chapter, topic and module for this note.", ShadowToast.getTextOfLatestToast());
        assertTrue(new NotesTable(note).getAllData().isEmpty());
    }
}
