/*
 * Shows a section's attendance for one month on a calendar, with present, absent, leave and
 * half-day counts and bars for a tapped day. Loading is a chain of presenter callbacks: the user's
 * sections are fetched, saved and put in the spinner; selecting a section fetches its students,
 * whose count becomes the total; then the month's attendance list is fetched and stored. Tapping a
 * day recomputes counts from that stored list with no new request, while paging the month
 * refetches the list. The yyyy-MM-dd date fields are shared between these callbacks.
 */
package com.evvalor.educomp.attendance.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.sqlbrite.BriteDatabase;
import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.Attendance;
import com.evvalor.educomp.attendance.model.io.response.MarkAttendanceResponse;
import com.evvalor.educomp.attendance.model.io.response.SectionAttendanceByDateRangeResponse;
import com.evvalor.educomp.attendance.model.io.response.StudentListResponse;
import com.evvalor.educomp.attendance.presenter.SectionAttendancePrensenter;
import com.evvalor.educomp.attendance.ui.adapter.SectionSpinnerAdapter;
import com.evvalor.educomp.attendance.ui.calendar.SimpleCircularProgressbar;
import com.evvalor.educomp.attendance.ui.calendar.TakeAttendanceActivity;
import com.evvalor.educomp.attendance.ui.calendar.view.CalendarListener;
import com.evvalor.educomp.attendance.ui.calendar.view.DayDecorator;
import com.evvalor.educomp.attendance.ui.calendar.view.utils.CustomCalendarView;
import com.evvalor.educomp.attendance.ui.calendar.view.utils.DayView;
import com.evvalor.educomp.attendance.ui.views.SectionAttendanceView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DBUtils;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This class is used for viewing attendance of an each section
 * on a monthly calendar.
 */
public class SectionAttendanceForMonthfragment extends BaseFragment implements
        View.OnClickListener, SectionAttendanceView {
    @BindView(R.id.calendar_view)
    CustomCalendarView mCalendarView;
    @BindView(R.id.selected_date)
    TextView mSelectedDateTextView;
    @BindView(R.id.edit_attandance)
    TextView mEditAttendance;
    @BindView(R.id.present_circular_progress_bar)
    SimpleCircularProgressbar mPreserntProgressBar;
    @BindView(R.id.absent_circular_progress_bar)
    SimpleCircularProgressbar mAbsentProgressBar;
    @BindView(R.id.leave_circular_progress_bar)
    SimpleCircularProgressbar mLeaveProgressBar;
    @BindView(R.id.halfday_circular_progress_bar)
    SimpleCircularProgressbar mHalfDayProgressBar;
    @BindView(R.id.present)
    TextView mPresent;
    @BindView(R.id.absent)
    TextView mAbsent;
    @BindView(R.id.halfday)
    TextView mHalfday;
    @BindView(R.id.leave)
    TextView mLeave;
    @BindView(R.id.total_days_percentage)
    TextView mTotalDaysPercentage;
    @BindView(R.id.class_selection_spinner)
    FlipCustomSpinner mClassSpinner;
    private SectionAttendancePrensenter mSectionAttendancePresenter;
    private String mStartDate;
    private String mEndDate;
    private String mSectionCode;
    /**
     * Attendance entries for the requested range, keyed by attendanceRangeDate; null until the
     * first response arrives and again after a student-list error, and read by both
     * updateProgressData and the day decorator.
     */
    private ArrayList<Attendance> mAttendanceList;
    private List<User> mUserList;
    /**
     * Holds the selected day as yyyy-MM-dd; updateProgressData matches entries against it and
     * onClick passes it on as start_date.
     */
    private String mStartDateChange;
    /**
     * Set to the tapped day, or to the last day of the month after paging, which is then also sent
     * as the range end.
     */
    private String mEndDateChange;
    /**
     * Today built from Calendar fields without zero padding; parsing with yyyy-MM-dd still accepts
     * single-digit month and day, so it works as the baseline in onDateSelected.
     */
    private String mCurrentDate;
    /**
     * Spinner position of the chosen section, restored by populateSections and passed to
     * TakeAttendanceActivity as spinner_index.
     */
    int index;
    private List<Section> mSectionList;
    /**
     * Cleared after a day tap and set again on a month or section change; while false,
     * updateProgressData may show the edit button and leaves the calendar colours alone.
     */
    boolean flag = true;
    /**
     * The month handed to refreshCalendar; after paging it holds that month's last day.
     */
    private Calendar mCurrentCalendar;
    /**
     * Number of students in the selected section, 0 until UserByGroupCode runs; it is the base for
     * the present count and the divisor for every bar.
     */
    private int mTotalUser;

    /**
     * Computes the starting dates before init, because the spinner callback started by init reads
     * mStartDate and mEndDate.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCurrentScreen = 49;
        // The presenter gets this fragment as its view, so its results come back through
        // sectionAttendance, showStudentSection, UserByGroupCode and handleErrror; it must exist
        // before init issues the first request.
        mSectionAttendancePresenter = new SectionAttendancePrensenter(this, getActivity());
        Utils.trackEvent(getActivity(), "Attendance", "View Datewise Attendance", "", logEventRequest);
        Calendar currentCalendar = Calendar.getInstance();
        // This object show the current day

        mCurrentDate = currentCalendar.get(Calendar.YEAR)
                + "-" + (currentCalendar.get(Calendar.MONTH) + 1)
                + "-" + currentCalendar.get(Calendar.DAY_OF_MONTH);
        mStartDateChange = currentCalendar.get(Calendar.YEAR)
                + "-" + (currentCalendar.get(Calendar.MONTH) + 1)
                + "-" + currentCalendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat inSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A format after parse zero-pads the fields, so a month of 3 and a day of 5 come out
            // as 03 and 05, matching the keys in the attendance list.
            mStartDateChange = inSimpleDateFormat.format(inSimpleDateFormat.parse(mCurrentDate
                    .toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mEndDateChange = currentCalendar.get(Calendar.YEAR)
                + "-" + (currentCalendar.get(Calendar.MONTH) + 1)
                + "-" + currentCalendar.get(Calendar.DAY_OF_MONTH);

        // First day of the current month
        mStartDate = currentCalendar.get(Calendar.YEAR)
                + "-" + (currentCalendar.get(Calendar.MONTH) + 1)
                + "-01";
        SimpleDateFormat inputSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Same round trip as above, so the month part of the first day is zero-padded before
            // it is sent as the range start.
            mStartDate = inputSimpleDateFormat.format(inputSimpleDateFormat.parse(mStartDate
                    .toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Last day of the current month
        currentCalendar.add(Calendar.MONTH, 1);
        // Adding a month, then setting day 1, then stepping back one day gives the last day
        // whatever the month's length; from any day of a 30-day month it lands on day 30, even if
        // the month add first clamped the day.
        currentCalendar.set(Calendar.DATE, 1);
        currentCalendar.add(Calendar.DATE, -1);
        Date lastDayOfMonth = currentCalendar.getTime();
        SimpleDateFormat postFormat = new SimpleDateFormat("yyyy-MM-dd");
        // mEndDate holds the shown month's end; only UserByGroupCode reads it.
        mEndDate = postFormat.format(lastDayOfMonth);

        init();

    }

    /**
     * This method is used to initialize the section spinner
     * and the custom calendar view with its listener.
     */
    void init() {

        // mTotalUser is still 0 on this first call, so the label reads zero students until a
        // section's list arrives.
        mEditAttendance.setVisibility(View.VISIBLE);
        mEditAttendance.setOnClickListener(this);
        mTotalDaysPercentage.setText(" Total Students : " +
                mTotalUser);

        mCalendarView.setVisibility(View.VISIBLE);
        mClassSpinner.setVisibility(View.VISIBLE);
        // Each selection starts the load chain again: students, then UserByGroupCode, then the
        // month's attendance, then updateProgressData.
        mClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner's items are the Section objects from populateSections, so the cast
                // holds.
                mSectionCode = String.valueOf(((Section) parent.getSelectedItem()).sectionCode);
                // Set so that the coming response redraws the calendar colours for the new
                // section.
                flag = true;
                /**
                 * Get the student list of the selected section.
                 * */
                mSectionAttendancePresenter.getUserByGroupCode(mSectionCode, Constants.GET_STUDENT);
                index = parent.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd-MMM-yyyy");

        mCurrentCalendar = Calendar.getInstance(Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        mSelectedDateTextView.setText("Date is " + dateFormat.format(calendar.getTime()));

        mCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        mCalendarView.setShowOverflowDate(false);
        mCalendarView.refreshCalendar(mCurrentCalendar);
        mCalendarView.refreshDrawableState();
        mCalendarView.setCalendarListener(new CalendarListener() {

            @Override
            public void onDateSelected(Date date) {
                new SimpleDateFormat("yyyy-MM-dd")
                        .format(date).toString();
                SimpleDateFormat currentDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                mSelectedDateTextView.setText("Selected date is " + currentDateFormat.format(date));
                mStartDateChange = dateFormat.format(date);
                mEndDateChange = dateFormat.format(date);
                // Both dates are reparsed from yyyy-MM-dd text, which drops the time of day, so a
                // tap on today compares equal rather than greater; both stay 0 if parsing throws.
                long selectedDate = 0;
                long presentDateLong = 0;
                try {
                    selectedDate = dateFormat.parse(mStartDateChange).getTime();
                    presentDateLong = dateFormat.parse(mCurrentDate).getTime();
                } catch (ParseException e) {
                }
                if (selectedDate > presentDateLong) {
                    // A future day has no record: counts and bars are zeroed and the edit button
                    // is hidden.
                    reset();
                    DisplayUtils.showSnackBar(getView(),"We don't have record for this date");
                    mEditAttendance.setVisibility(View.GONE);
                    flag = false;
                } else if (selectedDate < presentDateLong) {
                    // Past days and today take the same path: show the button, clear flag and
                    // recompute from the already loaded month list without any request.
                    mEditAttendance.setVisibility(View.VISIBLE);
                    flag = false;
                    updateProgressData();

                } else if (selectedDate == presentDateLong) {
                    mEditAttendance.setVisibility(View.VISIBLE);
                    flag = false;
                    updateProgressData();

                }


            }

            @Override
            public void onMonthChanged(Date date) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-yyyy");
                mSelectedDateTextView.setText("Selected month is " + dateFormat.format(date));

                SimpleDateFormat inputSimpleDateFormat = new SimpleDateFormat("yyyy-MM");
                // The shown month's first day, built as yyyy-MM plus -01.
                mStartDate = inputSimpleDateFormat.format(date) + "-01";
                // Same last-day steps as in onActivityCreated, applied to the shown month; the
                // result stays in mCurrentCalendar for the next refreshCalendar.
                mCurrentCalendar = Calendar.getInstance();
                mCurrentCalendar.setTime(date);
                mCurrentCalendar.add(Calendar.MONTH, 1);
                mCurrentCalendar.set(Calendar.DATE, 1);
                mCurrentCalendar.add(Calendar.DATE, -1);
                Date lastDayOfMonth = mCurrentCalendar.getTime();
                SimpleDateFormat postFormat = new SimpleDateFormat("yyyy-MM-dd");
                mEndDateChange = postFormat.format(lastDayOfMonth);
                // Copied so that a later section change, through UserByGroupCode, requests the
                // month now on screen rather than the one first opened.
                mEndDate = mEndDateChange;
                // Set before the request so that its response redraws the day colours.
                flag = true;
                mSectionAttendancePresenter.getUpdateAttendance(mSectionCode, mStartDate, mEndDateChange);
                // Counts stay at zero and the button stays hidden until a day in the new month is
                // tapped.
                reset();
                mEditAttendance.setVisibility(View.GONE);
            }
        });

        // Starts the whole chain; the sections arrive in showStudentSection.
        mSectionAttendancePresenter.getUserSectionByProfileCode();
    }

    /**
     * Derives the counts for the day in mStartDateChange by walking the whole list, then draws the
     * bars against mTotalUser and, when flag is set, redraws the calendar.
     */
    private void updateProgressData() {
        int totalPresent = 0;
        int totalAbsent = 0;
        int totalLeave = 0;
        int totalHalfday = 0;
        if (mAttendanceList != null) {
            for (Attendance attendance : mAttendanceList) {
                // Entries for other days only rewrite the labels with the running totals, which
                // stay 0 until the matching day is reached.
                if (!attendance.attendanceRangeDate.equals(mStartDateChange)) {
                    if (!flag) {
                        mEditAttendance.setVisibility(View.VISIBLE);
                    }
                    // Every entry rewrites the button label, so the final text comes from the last
                    // entry in the list.
                    mEditAttendance.setText("Edit Attendance");
                    // A shared static that is set true here whenever a list is present and false
                    // when it is null.
                    Utils.edit_attendance_flag = true;
                    mAbsent.setText(totalAbsent + "");
                    mHalfday.setText(totalHalfday + "");
                    mLeave.setText(totalLeave + "");
                    mPresent.setText(totalPresent + "");
                    continue;
                } else if (attendance.users != null) {
                    if (null != attendance.summary) {
                        totalAbsent = attendance.summary.totalAbsent;
                        totalLeave = attendance.summary.totalLeave;
                        totalHalfday = attendance.summary.totalHalfday;
                        mAbsent.setText(totalAbsent + "");
                        mHalfday.setText(totalHalfday + "");
                        mLeave.setText(totalLeave + "");
                        // Present is whatever remains of the section; with 40 students, 3 absent,
                        // 2 on leave and 1 half day it is 34.
                        totalPresent = mTotalUser - (totalAbsent + totalLeave + totalHalfday);
                        mPresent.setText(totalPresent + "");

                        Utils.edit_attendance_flag = true;
                        mEditAttendance.setText("Edit Attendance");
                    }
                } else {
                    // A matching entry without users keeps the totals at 0 and labels the button
                    // Mark Attendance.
                    mAbsent.setText(totalAbsent + "");
                    mHalfday.setText(totalHalfday + "");
                    mLeave.setText(totalLeave + "");
                    totalPresent = mTotalUser - (totalAbsent + totalLeave + totalHalfday);
                    mPresent.setText(totalPresent + "");
                    Utils.edit_attendance_flag = true;
                    mEditAttendance.setText("Mark Attendance");
                }
            }
            // The float cast avoids integer division; 34 present of 40 gives 0.85 times 100, so
            // 85.
            mPreserntProgressBar.setProgress(totalPresent / (float) mTotalUser * 100);
            mAbsentProgressBar.setProgress(totalAbsent / (float) mTotalUser * 100);
            mLeaveProgressBar.setProgress(totalLeave / (float) mTotalUser * 100);
            mHalfDayProgressBar.setProgress(totalHalfday / (float) mTotalUser * 100);
        } else {
            // With no list only the label and the shared static change; handleErrror zeroes the
            // counts before it calls this.
            mEditAttendance.setText("Mark Attendance");
            Utils.edit_attendance_flag = false;
        }
        mTotalDaysPercentage.setText(" Total Students : " +
                mTotalUser);
        // flag is true at start and after a month or section change, so only those loads redecorate.
        if (flag) {
            // The decorator reads getResources, which needs the fragment attached, and a response
            // can arrive after it is detached.
            if (null != getActivity() && isAdded()) {
                List<DayDecorator> decorators = new ArrayList<>();
                // A new single-decorator list replaces any earlier decorators, so colours always
                // reflect the current mAttendanceList.
                decorators.add(new DisabledColorDecorator());
                mCalendarView.setDecorators(decorators);
                mCalendarView.refreshCalendar(mCurrentCalendar);
            }
        }

    }

    /**
     * This callback method call on click of any view
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {

        // Opens the attendance screen for the selected day, section and spinner position, then
        // finishes the host activity, so returning means a fresh start of this screen.
        if (v == mEditAttendance) {
            Utils.markFromToday = false;
            Intent intent = new Intent(getActivity(), TakeAttendanceActivity.class);
            intent.putExtra("start_date", mStartDateChange);
            intent.putExtra("section_code", mSectionCode);
            intent.putExtra("spinner_index", index);
            startActivity(intent);
            getActivity().finish();

        }

    }

    /**
     * Stores the attendance of the section for the date range
     * and updates the counts and progress bars.
     *
     * @param responseModel {@link SectionAttendanceByDateRangeResponse}
     */
    @Override
    public void sectionAttendance(SectionAttendanceByDateRangeResponse responseModel) {
        // The new list replaces the old one; whether the calendar is redecorated depends on flag
        // at that moment.
        mAttendanceList = responseModel.attendance;
        updateProgressData();


    }

    /**
     * Saves the received sections and populates them in the spinner,
     * or shows a dialog if there are none.
     *
     * @param sections List of {@link Section}s.
     */
    @Override
    public void showStudentSection(List<Section> sections) {
        // With at least one section, the stored sections are deleted and replaced inside one
        // transaction, each stamped with the current role's uuid; a null or empty list shows the
        // dialog instead.
        if (sections != null && sections.size() > 0) {
            DBUtils.deleteSections();
            BriteDatabase.Transaction transaction = ActiveAndroid.beginTransaction();
            try {
                for (Section section : sections) {
                    section.classTeacherUuid = UserAgent.getInstance().getUserRole().uuid;
                    section.save();
                }
                // The transaction commits only when marked successful before endTransaction; the
                // finally block ends it even if a save throws.
                ActiveAndroid.setTransactionSuccessful(transaction);
            } finally {
                ActiveAndroid.endTransaction(transaction);
            }
            // The spinner is filled from the database, not straight from the response.
            populateSections();
        } else {
            showDialog();
        }
    }

    /**
     * Stores the student list of the section and requests
     * the attendance for the current month.
     *
     * @param responseModel {@link StudentListResponse}
     */
    @Override
    public void UserByGroupCode(StudentListResponse responseModel) {
        mUserList = responseModel.users;
        // Sets the divisor for every later count and bar.
        mTotalUser=mUserList.size();
        // Requests the month range held in mStartDate and mEndDate, so a section change keeps the
        // month on screen.
        mSectionAttendancePresenter.getUpdateAttendance(mSectionCode, mStartDate, mEndDate);
    }



    /**
     * Resets the displayed attendance when the student list request fails.
     *
     * @param error       {@link com.evvalor.educomp.core.model.Error}
     * @param requestCode API.
     */
    @Override
    public void handleErrror(com.evvalor.educomp.core.model.Error error, String requestCode) {
        // Only a failed student-list request clears the view; errors for other request codes are
        // ignored here.
        if (requestCode.equalsIgnoreCase(Constants.GET_STUDENT)) {
            reset();
            // With the list null, updateProgressData takes its no-data branch and flag decides
            // whether the calendar colours are cleared.
            mAttendanceList = null;
            updateProgressData();
        }
    }

    /**
     * Show the loader.
     */
    @Override
    public void showLoader() {
        super.showLoader();
    }

    /**
     * Hide the loader.
     */
    @Override
    public void hideLoader() {
        super.hideLoader();
    }

    /**
     * Show Message method used to show the snackbar.
     *
     * @param msg Message
     */
    @Override
    public void showMessage(String msg) {
        // The snackbar is attached to this fragment's root view.
        DisplayUtils.showSnackBar(getView(),msg);
    }
    @Override
    public void markAttendance(MarkAttendanceResponse responseModel) {

    }
    /**
     * Resetting the attendance counts and progress bars.
     */
    public void reset() {

        // Clears only the views; mAttendanceList is kept, so a later day tap can still recompute
        // from it.
        mAbsent.setText("0");
        mHalfday.setText("0");
        mLeave.setText("0");
        mPresent.setText("0");
        mPreserntProgressBar.setProgress(0);
        mAbsentProgressBar.setProgress(0);
        mLeaveProgressBar.setProgress(0);
        mHalfDayProgressBar.setProgress(0);


    }

    /**
     * This dialog is shown when no eligible section is found.
     */
    private void showDialog() {
        // Tapping OK finishes the host activity, as the screen cannot work without a section.
        new AlertDialog.Builder(getActivity())
                .setTitle("Attendance")
                .setMessage("No eligible section found.")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //Stop the activity
                        getActivity().finish();
                    }
                })
                .show();
    }

    /**
     * This populate the data on spinner data
     * from the database section.
     */
    private void populateSections() {
        // Skipped when the fragment is detached, since the adapter needs the activity as its
        // context.
        if (isAdded() && getActivity() != null) {
            // Sections are read back through DBUtils using the logged-in user's uuid.
            mSectionList = DBUtils.getSectionList(UserAgent.getInstance().getLoggedInUser().uuid);
            SectionSpinnerAdapter sectionSpinnerAdapter = new SectionSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item,
                    mSectionList);
            mClassSpinner.setAdapter(sectionSpinnerAdapter);
            // Restores the earlier position; a new adapter makes the spinner report its selection
            // to onItemSelected, which starts the student request.
            mClassSpinner.setSelection(index);
        }
    }

    /**
     * Sets the index of the section selected in the spinner.
     *
     * @param index spinner index.
     */
    public void setIndex(int index) {
        // Takes effect only if called before populateSections sets the selection.
        this.index = index;
    }

    /**
     * Tracks the screen event when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Logs the same event as onActivityCreated with an extra label.
        Utils.trackEvent(getActivity(), "Attendance", "View Datewise Attendance", "Attendance", logEventRequest);
    }

    @Override
    public int getFragmentLayout() {
        // This layout must contain every id bound in the view binding.
        return R.layout.activity_calendar_decorator;
    }

    /**
     * Colours each day cell: black text on the default circle background, or white on the present
     * colour when mAttendanceList has an entry for that date, whatever that entry holds.
     */
    private class DisabledColorDecorator implements DayDecorator {
        @Override
        public void decorate(DayView cell) {
            Date date = cell.getDate();
            // Formatted as yyyy-MM-dd so it compares equal to attendanceRangeDate.
            String currentDate = new SimpleDateFormat("yyyy-MM-dd")
                    .format(date).toString();
            cell.setTextColor(getResources().getColor(R.color.black));
            cell.setBackgroundColor(getResources().getColor(R.color.bg_circle_attendance));
            if (mAttendanceList != null) {
                for (Attendance attendance : mAttendanceList) {
                    if (attendance.attendanceRangeDate.equals(currentDate)) {
                        cell.setTextColor(getResources().getColor(R.color.white));
                        cell.setBackgroundColor(getResources().getColor(R.color.present));
                    }
                }
            } else {
                cell.setTextColor(getResources().getColor(R.color.black));
                cell.setBackgroundColor(getResources().getColor(R.color.bg_circle_attendance));
            }
        }
    }


}
