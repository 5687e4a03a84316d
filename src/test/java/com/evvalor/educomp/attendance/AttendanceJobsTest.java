/*
 * Robolectric tests of attendance. A teacher marks today's sheet and the server keeps the marks;
 * marks made offline are kept and sent later; the section month calendar shows a day's counts and
 * opens that day for editing; staff and parents see a student's month. Helpers log in through
 * HomeTestCase, open the drawer's attendance entry and pick sections. serverMark, day, yesterday,
 * setOnline, reseed, row, text and noCallsInFlight are inherited from AttendanceTestCase or its
 * bases. Tests share the server's seeded data, and the roll-number test restores users and
 * profiles at its end.
 */
package com.evvalor.educomp.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.StudentWith3DayAttendance;
import com.evvalor.educomp.attendance.ui.SelectStudentActivity;
import com.evvalor.educomp.attendance.ui.StudentAttendanceActivity;
import com.evvalor.educomp.attendance.ui.calendar.SectionAttendanceForMonthActivity;
import com.evvalor.educomp.attendance.model.io.response.UserAttendanceByDateRangeResponse;
import com.evvalor.educomp.attendance.ui.calendar.TakeAttendanceActivity;
import com.evvalor.educomp.attendance.ui.calendar.view.DisabledColorDecorator;
import com.evvalor.educomp.attendance.ui.calendar.view.utils.CustomCalendarView;
import com.evvalor.educomp.attendance.ui.calendar.view.utils.DayView;
import com.evvalor.educomp.home.HomeTestCase;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.util.DBUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class AttendanceJobsTest extends AttendanceTestCase {

    /** Marks a student of the section, confirms, and submits; the screen closes on success. */
    private static void markAndSubmit(Activity take, String student, String mark) {
        // Each row shows a mark in three day cells, often the same letter: today's cell is tapped by its id.
        tap(row(take, R.id.recycler_view_gallery, student), R.id.attendance_third);
        // Then taps the mark by its word, for example Leave, in the same row.
        tap(row(take, R.id.recycler_view_gallery, student), mark);
        // Submitting only opens a confirmation; the marks go out after Confirm.
        tap(take, "Submit Attendance");
        tap("Confirm");
    }

    private static Activity teacherHome() {
        // Logs in with the seeded teacher account, whose sections the sheets below belong to.
        return HomeTestCase.logInToHome("ravi.kumar", "Ravi@1234");
    }

    /** Attendance from the home's drawer, then Mark attendance. */
    private static TakeAttendanceActivity takeAttendance(Activity home) {
        tap(openAttendance(home), "Mark attendance");
        TakeAttendanceActivity take = next(TakeAttendanceActivity.class);
        // Waits for a known student's row, so the sheet has loaded before the caller taps
        // anything.
        row(take, R.id.recycler_view_gallery, "Bina Das");
        return take;
    }

    /** Picks the second section in the screen's section spinner, as a user picks it from the list. */
    private static void secondSection(Activity take) {
        Spinner sections = take.findViewById(R.id.class_selection);
        // The spinner fills after a server reply; picking before a second entry exists would fail.
        waitFor("the sections", () -> sections.getCount() > 1);
        tap(take, R.id.class_selection);
        // Taps the section's name in the opened dropdown, the same path a user takes, rather than
        // setting the selection in code.
        tap(((Section) sections.getItemAtPosition(1)).sectionName);
    }

    @Test
    public void teacherMarksTodayAndTheServerKeepsIt() {
        TakeAttendanceActivity take = takeAttendance(teacherHome());
        // Tapping a student's name opens that student's attendance screen instead of marking.
        tap(take, "Bina Das");
        assertEquals(StudentAttendanceActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The second of the three cells is a day before today; the seeded mark there is A.
        assertEquals("A", ((android.widget.TextView) row(take, R.id.recycler_view_gallery, "Asha Rao").findViewById(R.id.attendance_second)).getText().toString());
        markAndSubmit(take, "Chetan Iyer", "Leave");
        waitFor("the marks stored", take::isFinishing);
        // The marked student is stored as L, and another student on the sheet who was not tapped
        // is stored as P.
        assertEquals("L", serverMark("601", day(0), "1003"));
        assertEquals("P", serverMark("601", day(0), "1001"));
    }

    /** The sheet stored for a row's section and day lists its students by name. */
    @Test
    public void theStoredSheetOfARowsSectionAndDayIsByName() {
        takeAttendance(teacherHome());
        // Starting from one student's local row, DBUtils.getAll must return all three students of
        // that section and day, in name order.
        StudentWith3DayAttendance bina = new Select().from(StudentWith3DayAttendance.class).where("name = ?", "Bina Das").executeSingle();
        List<String> names = new ArrayList<>();
        for (StudentWith3DayAttendance row : DBUtils.getAll(bina)) {
            names.add(row.name);
        }
        assertEquals("[Asha Rao, Bina Das, Chetan Iyer]", names.toString());
    }

    /** The roll number Asha saves on her profile is the one her teacher's sheet shows. */
    @Test
    public void theSheetShowsTheRollNumberAStudentSaved() throws Exception {
        Activity home = HomeTestCase.logInToHome("asha.rao", "Asha@1234");
        Activity profile = HomeTestCase.profileFromTheDrawer(home, "asha.rao");
        tap(profile, R.id.edit_personal_info);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.roll_number)).setText("31");
        tap(dialog.getWindow().getDecorView(), "Save");
        // The profile shows the new number only after the save completes, so the test waits
        // instead of asserting at once.
        waitFor("the new roll number", () -> "31".equals(text(profile, R.id.roll_number)));
        profile.onBackPressed();
        // Logs out before the teacher logs in within the same run.
        HomeTestCase.logOut(home);
        TakeAttendanceActivity take = takeAttendance(teacherHome());
        assertEquals("31", text(row(take, R.id.recycler_view_gallery, "Asha Rao"), R.id.row_number));
        // Restores users and profiles, so later tests see the seeded roll numbers.
        reseed("users", "profiles");
    }

    @Test
    public void offlineMarksAreKeptAndSentWhenBackOnline() {
        Activity home = teacherHome();
        TakeAttendanceActivity take = takeAttendance(home);
        // An online visit first loads the second section's sheet before the network is turned off.
        secondSection(take);
        row(take, R.id.recycler_view_gallery, "Dev Mehta");
        take.finish();

        setOnline(false);
        take = takeAttendance(home);
        secondSection(take);
        markAndSubmit(take, "Dev Mehta", "Absent");
        // Offline, submitting leaves the server without the mark.
        assertEquals(null, serverMark("701", day(0), "1004"));

        setOnline(true);
        take = takeAttendance(home);
        secondSection(take);
        // Reopening online shows a prompt; after No, a row must still show A, the mark kept
        // offline.
        tap("No");
        row(take, R.id.recycler_view_gallery, "A");
        // Submitting again sends the kept mark, after which the server holds A.
        tap(take, "Submit Attendance");
        tap("Confirm");
        waitFor("the marks sent", take::isFinishing);
        assertEquals("A", serverMark("701", day(0), "1004"));
    }

    @Test
    public void sectionMonthShowsADayAndOpensItForEditing() {
        tap(openAttendance(teacherHome()), "View previous attendance");
        tap("Date wise");
        SectionAttendanceForMonthActivity month = next(SectionAttendanceForMonthActivity.class);
        CustomCalendarView calendar = month.findViewById(R.id.calendar_view);
        // Yesterday's cell turning the present colour shows that the month's marks have been
        // applied.
        waitFor("the month's marks", () -> coloured(yesterday(calendar), R.color.present));
        DayView yesterday = yesterday(calendar);
        // A day is picked by tapping its own number text.
        tap(yesterday, yesterday.getText().toString());
        // The seeded day has one absent and two present students.
        assertEquals("1", text(month, R.id.absent));
        assertEquals("2", text(month, R.id.present));
        tap(month, R.id.edit_attandance); // its word, Edit Attendance, is also the screen's title
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TakeAttendanceActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen opens on the picked day, passed as start_date in the same format that
        // day(1) returns.
        assertEquals(day(1), edit.getStringExtra("start_date"));
    }

    /** Moving to the next month and back leaves editing hidden until a day is picked. */
    @Test
    public void sectionMonthHidesEditingAfterAMonthChange() {
        tap(openAttendance(teacherHome()), "View previous attendance");
        tap("Date wise");
        SectionAttendanceForMonthActivity month = next(SectionAttendanceForMonthActivity.class);
        CustomCalendarView calendar = month.findViewById(R.id.calendar_view);
        waitFor("the month's marks", () -> coloured(yesterday(calendar), R.color.present));
        // Each month switch waits until no server calls are pending, so the return to this month
        // has redrawn its marks before the check.
        tap(calendar, ">");
        waitFor("the next month", AttendanceJobsTest::noCallsInFlight);
        tap(calendar, "<");
        waitFor("the month's marks again", () -> noCallsInFlight() && coloured(yesterday(calendar), R.color.present));
        // The edit button appears only after a day is picked, so it must stay hidden after the
        // month change.
        assertFalse(month.findViewById(R.id.edit_attandance).isShown());
    }

    @Test
    public void staffFindsAStudentAndSeesTheMonth() {
        tap(openAttendance(teacherHome()), "View previous attendance");
        assertTrue(opaque((View) ShadowDialog.getLatestDialog().findViewById(R.id.student_wise).getParent())); // the screen doesn't show through
        tap("Student wise");
        SelectStudentActivity select = next(SelectStudentActivity.class);
        // Waits for the full list before searching, so the count below reflects the filter.
        row(select, R.id.recycler_view_student, "Chetan Iyer");
        ((android.widget.EditText) select.findViewById(R.id.search_student)).setText("asha");
        // Part of a name filters the list down to one row; the adapter count shows the filter has
        // applied.
        waitFor("the search", () -> ((RecyclerView) select.findViewById(R.id.recycler_view_student)).getAdapter().getItemCount() == 1);
        tap(select, "Asha Rao");
        StudentAttendanceActivity student = next(StudentAttendanceActivity.class);
        assertAbsentYesterday(student);
    }

    @Test
    public void parentSeesTheChildsMonth() {
        Activity selection = openAttendance(HomeTestCase.logInToHome("meena.rao", "Meena@1234"));
        tap(selection, selection.getString(R.string.student_view_attendance_description));
        StudentAttendanceActivity student = next(StudentAttendanceActivity.class);
        assertAbsentYesterday(student);
        // The title is the child's name followed by "'s Attendance".
        waitFor("the title", () -> "Asha Rao's Attendance".contentEquals(student.getSupportActionBar().getTitle()));
    }

    /** A month the child has no marks in yet shows no attendance rather than NaN. */
    @Test
    public void aMonthWithoutMarksShowsNoAttendance() {
        Activity selection = openAttendance(HomeTestCase.logInToHome("meena.rao", "Meena@1234"));
        tap(selection, selection.getString(R.string.student_view_attendance_description));
        StudentAttendanceActivity student = next(StudentAttendanceActivity.class);
        assertAbsentYesterday(student);
        tap(student.findViewById(R.id.calendar_view_student), ">");
        // A month with no marks gives 0 days and 0 present; the percentage must read 0.00% instead
        // of the result of dividing by zero.
        waitFor("the next month", () -> "Total days : 0".equals(text(student, R.id.total_student)));
        assertEquals("Overall Attendance : 0.00%", text(student, R.id.total_days_percentage));
    }

    /** Shown days of an adjacent month carry no attendance colour left from the month drawn before. */
    @Test
    public void overflowDaysKeepNoMarkOfTheMonthBefore() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CustomCalendarView calendar = new CustomCalendarView(screen, null);
        // One mark, present on a January day, in the JSON shape the date-range response uses.
        UserAttendanceByDateRangeResponse marks = new Gson().fromJson("{\"response\":{\"attendancestatus\":{\"2025-01-03\":\"P\"}}}", UserAttendanceByDateRangeResponse.class);
        calendar.setDecorators(Collections.singletonList(new DisabledColorDecorator(screen, marks)));
        Calendar month = Calendar.getInstance();
        month.set(2025, Calendar.JANUARY, 1);
        // Drawing January colours that day's cell, and drawing February reuses the same cells, so
        // any colour left over would show on an overflow day.
        calendar.refreshCalendar(month);
        month.set(2025, Calendar.FEBRUARY, 1);
        calendar.refreshCalendar(month);
        ArrayList<View> cells = new ArrayList<>();
        calendar.findViewsWithText(cells, "31", View.FIND_VIEWS_WITH_TEXT); // 31 January, in the cell of 3 January before
        // The reused cell's background must be reset to none.
        assertEquals(null, cells.get(0).getBackground());
    }

    /**
     * True only when the background is a plain colour equal to the colour resource; any other
     * drawable, or none, gives false.
     */
    private static boolean coloured(DayView cell, int colour) {
        return cell.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) cell.getBackground()).getColor() == ContextCompat.getColor(cell.getContext(), colour);
    }

    /**
     * Waits for progress_layout to become visible and for yesterday's cell to take the absent
     * colour, then checks the single seeded absence; only the percentage label's prefix is
     * checked, because its value depends on how many days have marks.
     */
    private static void assertAbsentYesterday(Activity student) {
        CustomCalendarView calendar = student.findViewById(R.id.calendar_view_student);
        waitFor("the month", () -> student.findViewById(R.id.progress_layout).getVisibility() == android.view.View.VISIBLE);
        DayView cell = yesterday(calendar);
        waitFor("yesterday's mark", () -> coloured(cell, R.color.absent));
        assertEquals("1", text(student, R.id.absent));
        assertTrue(text(student, R.id.total_days_percentage).startsWith("Overall Attendance : "));
    }
}
