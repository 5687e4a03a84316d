package com.evvalor.educomp.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.ui.SelectStudentActivity;
import com.evvalor.educomp.attendance.ui.StudentAttendanceActivity;
import com.evvalor.educomp.attendance.ui.calendar.SectionAttendanceForMonthActivity;
import com.evvalor.educomp.attendance.ui.calendar.TakeAttendanceActivity;
import com.evvalor.educomp.attendance.ui.calendar.view.utils.CustomCalendarView;
import com.evvalor.educomp.attendance.ui.calendar.view.utils.DayView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AttendanceJobsTest extends AttendanceTestCase {

    /** Marks a student of the section, confirms, and submits; the screen closes on success. */
    private static void markAndSubmit(Activity take, String student, int mark) {
        row(take, R.id.recycler_view_gallery, student).findViewById(R.id.attendance_third).performClick();
        row(take, R.id.recycler_view_gallery, student).findViewById(mark).performClick();
        take.findViewById(R.id.submit_attendance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_attendance).performClick();
    }

    private static TakeAttendanceActivity takeAttendance() throws Exception {
        option(openAttendance("ravi.kumar", "Ravi@1234"), 0);
        TakeAttendanceActivity take = next(TakeAttendanceActivity.class);
        row(take, R.id.recycler_view_gallery, "Bina Das");
        return take;
    }

    @Test
    public void teacherMarksTodayAndTheServerKeepsIt() throws Exception {
        TakeAttendanceActivity take = takeAttendance();
        row(take, R.id.recycler_view_gallery, "Bina Das").findViewById(R.id.click_row).performClick();
        assertEquals(StudentAttendanceActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("A", ((android.widget.TextView) row(take, R.id.recycler_view_gallery, "Asha Rao").findViewById(R.id.attendance_second)).getText().toString());
        markAndSubmit(take, "Chetan Iyer", R.id.leave_view);
        waitFor("the marks stored", take::isFinishing);
        assertEquals("L", serverMark("601", day(0), "1003"));
        assertEquals("P", serverMark("601", day(0), "1001"));
    }

    @Test
    public void offlineMarksAreKeptAndSentWhenBackOnline() throws Exception {
        TakeAttendanceActivity take = takeAttendance();
        ((Spinner) take.findViewById(R.id.class_selection)).setSelection(1);
        row(take, R.id.recycler_view_gallery, "Dev Mehta");
        take.finish();

        setOnline(false);
        take = takeAttendance();
        ((Spinner) take.findViewById(R.id.class_selection)).setSelection(1);
        markAndSubmit(take, "Dev Mehta", R.id.absent_view);
        assertEquals(null, serverMark("701", day(0), "1004"));

        setOnline(true);
        take = takeAttendance();
        ((Spinner) take.findViewById(R.id.class_selection)).setSelection(1);
        waitFor("the offline dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        row(take, R.id.recycler_view_gallery, "A");
        take.findViewById(R.id.submit_attendance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_attendance).performClick();
        waitFor("the marks sent", take::isFinishing);
        assertEquals("A", serverMark("701", day(0), "1004"));
    }

    @Test
    public void sectionMonthShowsADayAndOpensItForEditing() throws Exception {
        option(openAttendance("ravi.kumar", "Ravi@1234"), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.date_wise).performClick();
        SectionAttendanceForMonthActivity month = next(SectionAttendanceForMonthActivity.class);
        CustomCalendarView calendar = month.findViewById(R.id.calendar_view);
        waitFor("the month's marks", () -> coloured(yesterday(calendar), R.color.present));
        yesterday(calendar).performClick();
        assertEquals("1", text(month, R.id.absent));
        assertEquals("2", text(month, R.id.present));
        month.findViewById(R.id.edit_attandance).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TakeAttendanceActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(day(1), edit.getStringExtra("start_date"));
    }

    @Test
    public void staffFindsAStudentAndSeesTheMonth() throws Exception {
        option(openAttendance("ravi.kumar", "Ravi@1234"), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.student_wise).performClick();
        SelectStudentActivity select = next(SelectStudentActivity.class);
        row(select, R.id.recycler_view_student, "Chetan Iyer");
        ((android.widget.EditText) select.findViewById(R.id.search_student)).setText("asha");
        waitFor("the search", () -> ((RecyclerView) select.findViewById(R.id.recycler_view_student)).getAdapter().getItemCount() == 1);
        row(select, R.id.recycler_view_student, "Asha Rao").performClick();
        StudentAttendanceActivity student = next(StudentAttendanceActivity.class);
        assertAbsentYesterday(student);
    }

    @Test
    public void parentSeesTheChildsMonth() throws Exception {
        option(openAttendance("meena.rao", "Meena@1234"), 0);
        StudentAttendanceActivity student = next(StudentAttendanceActivity.class);
        assertAbsentYesterday(student);
        waitFor("the title", () -> "Asha Rao's Attendance".contentEquals(student.getSupportActionBar().getTitle()));
    }

    private static boolean coloured(DayView cell, int colour) {
        return cell.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) cell.getBackground()).getColor() == ContextCompat.getColor(cell.getContext(), colour);
    }

    private static void assertAbsentYesterday(Activity student) {
        CustomCalendarView calendar = student.findViewById(R.id.calendar_view_student);
        waitFor("the month", () -> student.findViewById(R.id.progress_layout).getVisibility() == android.view.View.VISIBLE);
        DayView cell = yesterday(calendar);
        waitFor("yesterday's mark", () -> coloured(cell, R.color.absent));
        assertEquals("1", text(student, R.id.absent));
        assertTrue(text(student, R.id.total_days_percentage).startsWith("Overall Attendance : "));
    }
}
