/*
 * Shared helpers for the attendance tests. A @Before hook selects spinners on layout,
 * openAttendance reaches the selection screen through the home drawer, and lookups find list rows,
 * calendar cells and marks held on the test server. Both row and yesterday find views by the text
 * they display, and shows searches a view tree recursively. serverMark reads the server's store so
 * a test can compare it with what the screen sent. setOnline swaps the shadow
 * ConnectivityManager's active network to switch a test between the online and offline paths.
 */
package com.evvalor.educomp.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.ui.calendar.view.utils.CustomCalendarView;
import com.evvalor.educomp.attendance.ui.calendar.view.utils.DayView;
import com.evvalor.educomp.attendance.ui.views.AttendanceSelctionActivity;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.testing.AppTestCase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Attendance jobs: a seeded user signs in on the login screen, then opens the attendance screen from
 * the home's drawer (shown once the school status reply enables it).
 */
public abstract class AttendanceTestCase extends AppTestCase {

    /** A section's students would otherwise load twice. */
    @org.junit.Before
    public void selectOnLayoutAsOnAPhone() {
        // Runs through JUnit before every test of each subclass, so it is in force before any
        // screen is launched.
        selectSpinnersOnLayout();
    }

    /** Opens Attendance from the home's drawer. */
    protected static Activity openAttendance(Activity home) {
        // tapDrawerItem hands back the Intent the drawer fired, so its target is checked before
        // launch builds the activity from that same Intent.
        Intent attendance = HomeTestCase.tapDrawerItem(home, R.string.menu_action_attendance);
        assertEquals(AttendanceSelctionActivity.class.getName(), attendance.getComponent().getClassName());
        return launch(AttendanceSelctionActivity.class, attendance);
    }

    /** The row of a list that shows this text, once it is there. */
    protected static View row(Activity a, int list, String text) {
        RecyclerView rv = a.findViewById(list);
        // A one-element array lets the lambda record the match, because a lambda cannot assign an
        // enclosing local.
        View[] found = new View[1];
        waitFor(text, () -> {
            // Only the RecyclerView's attached children are scanned, so a row scrolled out of view
            // is not found until it is brought back in.
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (shows(rv.getChildAt(i), text)) {
                    // Stores the row and returns true in one step, which ends the wait with
                    // found[0] set.
                    return (found[0] = rv.getChildAt(i)) != null;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Depth-first. It is true when v is a TextView with exactly this text, or when any descendant
     * is. The match is exact and case-sensitive.
     */
    protected static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup ends
        // the loop before any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The date daysAgo days before now in the default time zone: day(0) is today. On the 1st of a
     * month, day(1) falls in the previous month.
     */
    protected static String day(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Yesterday's cell, after moving the calendar back a month when yesterday lies there. */
    protected static DayView yesterday(CustomCalendarView calendar) {
        // Two passes: the month shown, then the previous month after one tap on "<". A date
        // further back is never reached.
        for (int tries = 0; tries < 2; tries++) {
            ArrayList<View> cells = new ArrayList<>();
            // Cells show the day without a leading zero, so "05" is parsed to 5. findViewsWithText
            // matches by case-insensitive containment, so "5" also finds 15 and 25.
            calendar.findViewsWithText(cells, String.valueOf(Integer.parseInt(day(1).substring(8))), View.FIND_VIEWS_WITH_TEXT);
            for (View cell : cells) {
                // Comparing the full date skips cells with the same number that belong to a
                // neighbouring month.
                if (cell instanceof DayView && new SimpleDateFormat("yyyy-MM-dd").format(((DayView) cell).getDate()).equals(day(1))) {
                    return (DayView) cell;
                }
            }
            tap(calendar, "<");
        }
        throw new AssertionError("no cell for " + day(1));
    }

    /** The status the server holds for the student on the section's day ("P" when not listed). */
    protected static String serverMark(String sectionCode, String date, String uuid) {
        // The first attendanceMarks record of the section whose date matches decides the answer.
        for (JsonObject marks : server.store().findAll("attendanceMarks", "sectionCode", sectionCode)) {
            // A record with no date compares against null and is skipped instead of throwing.
            if (date.equals(marks.has("date") ? marks.get("date").getAsString() : null)) {
                for (JsonElement user : marks.getAsJsonArray("users")) {
                    if (uuid.equals(user.getAsJsonObject().get("uuid").getAsString())) {
                        return user.getAsJsonObject().get("status").getAsString();
                    }
                }
                // Null comes back only when the section has no record for that date at all.
                return "P";
            }
        }
        return null;
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi NetworkInfo. Offline sets the active network to null,
        // which getActiveNetworkInfo then reports as no connection.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
