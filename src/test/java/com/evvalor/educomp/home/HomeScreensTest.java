/*
 * Checks that each home layout draws its rows and routes taps. A student lands on a `HomeScreen`
 * whose vertical list holds nine rows by index: 0 subjects, 1 notice board, 2 wall, 3 popular
 * videos, 4 live classes, 5 quiz, 6 school services, 7 doubt forum and 8 offers. A teacher or a
 * parent lands on a `HomeActivity` with a tabbed pager. Taps are verified through the Intents the
 * app starts, which are read back one at a time in the order they were started. Rows that a guest
 * cannot use stay in the list with zero height, so the tests compare positions and heights rather
 * than row counts.
 */
package com.evvalor.educomp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.ui.views.AttendanceSelctionActivity;
import com.evvalor.educomp.content.ui.ContentFJWPlayer;
import com.evvalor.educomp.content.ui.ContentFourmActivity;
import com.evvalor.educomp.content.ui.ContentMainClassActivityNew;
import com.evvalor.educomp.content.ui.ContentWebViewActivity;
import com.evvalor.educomp.feepayment.ui.FeePaymentActivity;
import com.evvalor.educomp.home.ui.ContactUsActivity;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.home.ui.SettingActivity;
import com.evvalor.educomp.inviteothers.ui.InviteOthersActivity;
import com.evvalor.educomp.myorders.ui.MyOrdersActivity;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;
import com.evvalor.educomp.tutorf.ui.TutorFActivity;
import com.evvalor.educomp.util.PreferenceUtils;

import org.junit.Test;

/** The student home, the staff/parent home and the drawer on both, their rows drawn and tapped. */
public class HomeScreensTest extends HomeTestCase {

    @Test
    public void studentHomeShowsTheRowsOfTheHomeList() {
        // The cast holds only for students; the teacher and parent logins below land on
        // `HomeActivity` instead.
        HomeScreen home = (HomeScreen) logInToHome("asha.rao", "Asha@1234");
        RecyclerView rows = home.findViewById(R.id.recycler_home);
        waitFor("home rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 9);
        // The school's flags and the app settings reach the preferences asynchronously, so each is
        // polled for its expected value instead of being read once.
        waitFor("school flags", () -> "true".equals(PreferenceUtils.getFromSharedPreferences("quiz_enabled")));
        assertEquals("What do you want to learn today?", ((TextView) home.findViewById(R.id.learning_text)).getText().toString());
        assertEquals("Greenfield Public School", ((TextView) home.findViewById(R.id.toolbarTitle)).getText().toString());
        waitFor("app settings", () -> "15".equals(PreferenceUtils.getDeviceSharedPreferences("joinclass_time")));
        View board = inRow(home, 1, "Science fair photos"); // no practice dashboard, switch or class spinner on the notice board
        // `find` returns null when no view under the board shows the text, so this proves the
        // dashboard is absent.
        assertNull(find(board, "Dashboard"));
        assertFalse(board.findViewById(R.id.mode_switch).isShown() || board.findViewById(R.id.classes_spinner).isShown());
        tapInRow(home, 1, "Science fair photos");
        assertEquals("MSG-103", startedOf(TagsCommonActivity.class).getStringExtra("messageCode"));
        tapInRow(home, 1, "More"); // the notice board's header opens the whole board
        assertEquals(10, startedOf(TagsCommonActivity.class).getIntExtra("fragment_type", 0));
        tapInRow(home, 0, "Science");
        assertEquals("S6-SCI", startedOf(ContentMainClassActivityNew.class).getStringExtra("subject_id"));
        // The tap goes on the feature image of the card titled with the video's name; the player
        // Intent must carry that resource's CDN path.
        tapInRow(home, 3, "Sources of food (video)", R.id.featureImage);
        assertEquals("https://ptoc.school.example/cdn/R-101.mp4", startedOf(ContentFJWPlayer.class).getStringExtra("cdn_path"));
        tapInRow(home, 6, "School Services");
        Intent services = startedOf(ContentWebViewActivity.class);
        assertEquals("https://services.school.example/greenfield", services.getStringExtra("url"));
        assertFalse(launch(ContentWebViewActivity.class, services).findViewById(R.id.no_data_view).isShown()); // no "Nothing to show here yet" while the page loads
        inRow(home, 7, "1 new doubts in your class"); // the forum's doubts others posted in her class
        assertEquals("[]", blanks(inRow(home, 2, "Fliplearn Wall")).toString()); // no blank line under a post's picture
        assertEquals("[]", blanks(inRow(home, 5, "Quiz")).toString()); // nor new-doubt lines where there are none
        assertEquals("[]", blanks(inRow(home, 6, "School Services")).toString());
        assertEquals("[]", blanks(inRow(home, 7, "Doubt Forum")).toString());
        // The inner list is looked up again on every poll, because the row can be rebound while
        // scrolling; the array carries the last one out to the check below.
        RecyclerView[] classes = new RecyclerView[1];
        waitFor("the second live class", () -> { // the live classes swiped on
            classes[0] = inRow(home, 4, "Free Trial").findViewById(R.id.recyclerCourses);
            // The list is moved to its second card and given 50 ms of layout, until the second
            // class's title is found.
            classes[0].scrollToPosition(1);
            advance(50);
            return find(classes[0], "Decimals in daily life") != null;
        });
        assertEquals("[]", blanks(classes[0]).toString()); // no blank line on its card
        tapInRow(home, 7, "Doubt Forum");
        startedOf(ContentFourmActivity.class);
    }

    @Test
    public void studentHomeSwipedUpAndDownAgainShowsTheBanner() {
        HomeScreen home = (HomeScreen) logInToHome("asha.rao", "Asha@1234");
        RecyclerView rows = home.findViewById(R.id.recycler_home);
        inRow(home, 8, "Offers");
        // A negative step scrolls toward the top; each pass stops once the list can't scroll any
        // further that way, so the end row is laid out afresh.
        for (int swipe : new int[]{-1, 1}) { // up to the top, then down to the end: the banner row is bound again
            waitFor("the list's end", () -> {
                rows.scrollBy(0, swipe * 100);
                advance(16);
                return !rows.canScrollVertically(swipe);
            });
        }
        inRow(home, 8, "Offers");
    }

    /** A guest with no class has no subjects, no popular videos and no quiz; those rows take no room. */
    @Test
    public void guestHomeLeavesNoEmptyPageForTheRowsItHides() {
        HomeScreen home = (HomeScreen) logInToHome("tara.guest", "Tara@1234");
        RecyclerView rows = home.findViewById(R.id.recycler_home);
        // Row 3 is brought into view first; the list is then returned to its top to measure the
        // rows from there.
        inRow(home, 3, "Live Classes");
        rows.scrollToPosition(0);
        advance(50);
        // Rows the guest can't use are still bound, but with zero height.
        assertEquals(0, rows.getLayoutManager().findViewByPosition(0).getHeight()); // subjects
        View wall = rows.getLayoutManager().findViewByPosition(1);
        RecyclerView posts = wall.findViewById(R.id.recycler_home_item);
        // The wall starting at top 0 shows that the empty subjects row above it takes no space;
        // its first post must still have a height.
        assertTrue(wall.getTop() == 0 && find(wall, "Fliplearn Wall") != null && posts.getChildAt(0).getHeight() > 0);
        assertEquals(0, rows.getLayoutManager().findViewByPosition(2).getHeight()); // popular videos
        View live = rows.getLayoutManager().findViewByPosition(3);
        // The live-classes row starting exactly at the wall's bottom shows that the popular-videos
        // row between them takes no space.
        assertTrue(live.getTop() == wall.getBottom() && find(live, "Live Classes") != null);
        // The quiz row lies below the first screenful, so the list is scrolled to it before it is
        // measured.
        rows.scrollToPosition(4);
        advance(50);
        assertEquals(0, rows.getLayoutManager().findViewByPosition(4).getHeight()); // quiz, with no quiz for her
    }

    @Test
    public void teacherHomeShowsTheSchoolMenuTabs() {
        HomeActivity home = (HomeActivity) logInToHome("ravi.kumar", "Ravi@1234");
        ViewPager pager = home.findViewById(R.id.home_viewpager);
        // The tabs come from the school menu asynchronously; the test waits for exactly two before
        // checking their titles.
        waitFor("menu tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("Learn", pager.getAdapter().getPageTitle(0));
        assertEquals("Wall", pager.getAdapter().getPageTitle(1));
        tap(home, "Doubt Forum");
        startedOf(ContentFourmActivity.class);
        tap(home, "School Fees");
        // The fees tile is identified by the category_id extra on its Intent, not by the screen it
        // starts.
        assertEquals(99, startedOf(FeePaymentActivity.class).getIntExtra("category_id", 0));
    }

    @Test
    public void drawerItemsOpenTheirScreensOnTheStudentHome() {
        HomeScreen student = (HomeScreen) logInToHome("asha.rao", "Asha@1234");
        // `tapDrawerItem` returns the Intent each item starts, so each row is checked by the
        // started class name; the tutor-session item is checked by its category_id extra instead.
        assertEquals(SettingActivity.class.getName(), tapDrawerItem(student, R.string.menu_setting).getComponent().getClassName());
        assertEquals(MyOrdersActivity.class.getName(), tapDrawerItem(student, R.string.menu_action_my_orders).getComponent().getClassName());
        assertEquals(AttendanceSelctionActivity.class.getName(), tapDrawerItem(student, R.string.menu_action_attendance).getComponent().getClassName());
        assertEquals(49, tapDrawerItem(student, R.string.menu_tutor_session).getIntExtra("category_id", 0));
        assertEquals(TutorFActivity.class.getName(), tapDrawerItem(student, R.string.menu_action_tutor).getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirScreensOnTheParentHome() {
        HomeActivity parent = (HomeActivity) logInToHome("meena.rao", "Meena@1234");
        assertEquals(ContactUsActivity.class.getName(), tapDrawerItem(parent, R.string.menu_action_contact).getComponent().getClassName());
        // For the link-parent item only the existence of a started Intent is checked.
        assertTrue(tapDrawerItem(parent, R.string.menu_link_parent) != null);
        // The invite Intent is launched so its code, filled in asynchronously, can be read once it
        // arrives.
        InviteOthersActivity invite = launch(InviteOthersActivity.class, tapDrawerItem(parent, R.string.menu_invite));
        waitFor("invite code", () -> text(invite, R.id.school_code).equals("GPS-STU-24"));
        assertEquals("[]", blanks(invite.getWindow().getDecorView()).toString()); // a heading for students and parents
    }
}
