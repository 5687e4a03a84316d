/*
 * Drives the wall's filter screen under Robolectric. The first test opens the filter from the
 * wall's floating button, unticks two categories and applies them. It then hands the filter's
 * result back to the wall itself. The second test reaches the filter from the notice board row's
 * More link and checks that the four category boxes start ticked. In both tests the filter
 * activity is launched from the intent the previous screen started, because Robolectric records a
 * started activity but does not run it.
 */
package com.evvalor.educomp.wall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.messages.SchoolCommsTestCase;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;
import com.evvalor.educomp.wall.ui.WallFilterActivity;

import org.junit.Test;

/** Job: filter the wall from its filter button; the wall reloads with the chosen tags. */
public class WallFilterJobTest extends SchoolCommsTestCase {

    @Test
    public void parentKeepsOnlyHomework() {
        Activity home = openWall(parentHome());
        until("the posts", () -> posts(home).contains("Sports day on Friday"));
        tap(home, R.id.filter_fab);
        // The intent is kept so that receiveResult below can match it to the request code the wall
        // used.
        Intent request = startedOf(WallFilterActivity.class);
        WallFilterActivity filter = launch(WallFilterActivity.class, request);
        assertFalse(shows(filter, "Posted by me")); // the Posted by tab's choices
        tap(filter, "Category");
        tap(filter, "Albums");
        tap(filter, "Announcements");
        tap(filter, "Apply");

        // Robolectric never returns an activity result on its own. This passes the result code and
        // intent the filter set on Apply to the wall's onActivityResult for that request.
        shadowOf(home).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Both halves must hold at once, so the wait ends only after the wall has reloaded with
        // the new tags, not while the old list still shows.
        until("the homework only", () -> posts(home).contains("Fractions worksheet")
                && !posts(home).contains("Sports day on Friday"));
        // Checked only after the reload has settled: the album post is dropped along with the
        // announcement.
        assertFalse(posts(home).contains("Science fair photos"));
    }

    /** The school notice board (home, its More link) shows posts of all four categories, Fliplearn's too; its filter has all four ticked. */
    @Test
    public void studentFindsAllNoticeBoardCategoriesTicked() {
        Activity home = HomeTestCase.logInToHome("asha.rao", "Asha@1234");
        RecyclerView rows = home.findViewById(R.id.recycler_home);
        // The supplier scrolls row 1 into view and advances the clock so the row gets laid out. It
        // returns the row only when it is the notice board card and null otherwise, so tapIn never
        // taps a different row.
        tapIn(() -> {
            rows.scrollToPosition(1);
            advance(50);
            View row = rows.getLayoutManager().findViewByPosition(1);
            return row != null && find(row, "School Notice Board") != null ? row : null;
        }, "More");
        TagsCommonActivity board = launch(TagsCommonActivity.class, startedOf(TagsCommonActivity.class));
        until("the posts", () -> posts(board).contains("Science fair photos"));
        tap(board, R.id.filter_fab);
        WallFilterActivity filter = launch(WallFilterActivity.class, startedOf(WallFilterActivity.class));
        tap(filter, "Category");
        for (String category : new String[]{"Album", "Announcement", "Homework", "Fliplearn"}) {
            // The category name is the assertion message, so a failure names the box that was not
            // ticked.
            assertTrue(category, ((CheckBox) find(filter.getWindow().getDecorView(), category)).isChecked());
        }
    }
}
