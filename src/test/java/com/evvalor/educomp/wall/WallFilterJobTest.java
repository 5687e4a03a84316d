package com.evvalor.educomp.wall;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evvalor.educomp.R;
import com.evvalor.educomp.messages.SchoolCommsTestCase;
import com.evvalor.educomp.wall.ui.WallFilterActivity;

import org.junit.Test;

/** Job: filter the wall from its filter button; the wall reloads with the chosen tags. */
public class WallFilterJobTest extends SchoolCommsTestCase {

    @Test
    public void parentKeepsOnlyHomework() {
        Activity home = openWall(parentHome());
        until("the posts", () -> posts(home).contains("Sports day on Friday"));
        tap(home, R.id.filter_fab);
        Intent request = startedOf(WallFilterActivity.class);
        WallFilterActivity filter = launch(WallFilterActivity.class, request);
        assertFalse(shows(filter, "Posted by me")); // the Posted by tab's choices
        tap(filter, "Category");
        tap(filter, "Albums");
        tap(filter, "Announcements");
        tap(filter, "Apply");

        shadowOf(home).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        until("the homework only", () -> posts(home).contains("Fractions worksheet")
                && !posts(home).contains("Sports day on Friday"));
        assertFalse(posts(home).contains("Science fair photos"));
    }
}
