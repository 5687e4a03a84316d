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
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.McqTestActivity;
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

    /** The topic's classic view (three resources), played from the first with play-all. */
    private SCPROResourcePlayActivity openPlayer() throws Exception {
        SCPROResourceFragment topic = openTopic();
        RecyclerView list = topic.getView().findViewById(R.id.list);
        click(topic.getView().findViewById(R.id.classic_view));
        waitFor("classic view", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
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
        waitFor("classic view of topic 1.1", () -> texts(laidOut(list)).containsAll(java.util.Arrays.asList("What we eat", "Food quiz", "Food links")));
        click(topic.getView().findViewById(R.id.playAll));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SCPROResourcePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(3, ((java.util.List<?>) play.getSerializableExtra("resources_list")).size());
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
}
