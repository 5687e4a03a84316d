/*
 * Shows one section's attendance over three consecutive days that end on a target date, either
 * today or a date handed in, and submits the target day's statuses. Sections come from the local
 * database when offline or from the presenter when online. Picking one asks the presenter for
 * students (UserByGroupCode) and then for attendance over the range (sectionAttendance), which
 * merges the server records into the rows and stores them. Submitting counts the target column and
 * confirms in a bottom dialog. It then sends the non-present students or, when offline, saves the
 * rows as unsynced. The row list, mStartDate, mEndDate, mSectionCode and the static
 * Utils.markFromToday and Utils.edit_attendance_flag are shared across these steps.
 */
package com.evvalor.educomp.attendance.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.sqlbrite.BriteDatabase;
import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.Attendance;
import com.evvalor.educomp.attendance.model.StudentWith3DayAttendance;
import com.evvalor.educomp.attendance.model.UserAttendance;
import com.evvalor.educomp.attendance.model.io.request.MarkAttendanceRequest;
import com.evvalor.educomp.attendance.model.io.response.MarkAttendanceResponse;
import com.evvalor.educomp.attendance.model.io.response.SectionAttendanceByDateRangeResponse;
import com.evvalor.educomp.attendance.model.io.response.StudentListResponse;
import com.evvalor.educomp.attendance.presenter.SectionAttendancePrensenter;
import com.evvalor.educomp.attendance.ui.adapter.AbsentAdapter;
import com.evvalor.educomp.attendance.ui.adapter.SectionAttendanceAdapter;
import com.evvalor.educomp.attendance.ui.adapter.SectionSpinnerAdapter;
import com.evvalor.educomp.attendance.ui.calendar.SectionAttendanceForMonthActivity;
import com.evvalor.educomp.attendance.ui.views.SectionAttendanceView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DBUtils;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click handler for its own views and as the spinner's selection listener. It is also
 * the SectionAttendanceView handed to the presenter in onActivityCreated, whose callbacks receive
 * sections, students, range attendance, submit results and errors.
 */
public class SectionAttendanceFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, SectionAttendanceView {

    /**
     * One row per student with three status columns: attendance1 for mStartDate, attendance2 for
     * the middle day and attendance3 for mEndDate. UserByGroupCode,
     * populateStudentsWith3DayAttendance, populateAttendance and the sorts replace it with a new
     * list. All of them except UserByGroupCode also build a new mSectionAttendanceAdapter from it,
     * so in-place edits followed by notifyDataSetChanged depend on the adapter having been built
     * after the last replacement.
     */
    private ArrayList<StudentWith3DayAttendance> mStudentWith3DayAttendanceList = new ArrayList<>();
    /**
     * Intent extra keys. onActivityResult reads the target date from EXTRA_START_DATE into mDate3,
     * the section from EXTRA_SECTION_CODE and the spinner position from EXTRA_SPINNER_INDEX. The
     * drawer dialog sends EXTRA_SPINNER_INDEX to the month screen.
     */
    public static final String EXTRA_SECTION_CODE = "section_code";
    public static final String EXTRA_START_DATE = "start_date";
    public static final String EXTRA_SPINNER_INDEX = "spinner_index";

    @BindView(R.id.class_selection)
    FlipCustomSpinner mClassSelection;

    @BindView(R.id.bottom_bar)
    BottomNavigationView mBottomBar;
    @BindView(R.id.recycler_view_gallery)
    RecyclerView mRecyclerView;
    @BindView(R.id.first_day)
    TextView mFirstDay;
    @BindView(R.id.first_date)
    TextView mFirstDate;
    @BindView(R.id.second_day)
    TextView mSecondDay;
    @BindView(R.id.second_date)
    TextView mSecondDate;
    @BindView(R.id.third_day)
    TextView mThirdDay;
    @BindView(R.id.third_date)
    TextView mThirdDate;
    @BindView(R.id.submit_attendance)
    Button mSubmitAttendance;
    @BindView(R.id.openActionDrawerLayout)
    FrameLayout mOpenActionDrawerLayout;
    @BindView(R.id.current_month)
    TextView mCurrentMonth;
    /**
     * Not bound like the fields around it. Each submit dialog points it at that dialog's
     * current_date view while the dialog is being built.
     */
    TextView mcurrentDate;
    @BindView(R.id.student_name)
    TextView mStudentName;
    @BindView(R.id.roll_number)
    TextView mRollNumber;

    /**
     * Points at the absent_list view of the dialog built in submitAttendance, which assigns it
     * before calling AbsentList.
     */
    private RecyclerView mAbsentRecyclerView;
    /**
     * Server records for the three-day range. sectionAttendance sets it and
     * prepareStudentWith3DayAttendanceList reads it.
     */
    private ArrayList<Attendance> mAttendanceList;
    /**
     * Column dates built from Calendar fields without zero padding, so day 5 of March ends in
     * -3-5. mDate3 is the target day, mDate2 the day before it and mDate1 two days before it.
     */
    private String mDate1;
    private String mDate2;
    private String mDate3;
    private String mSectionCode;
    /**
     * Set to zero in the mark and edit paths. Values 1 and 2 hide the submit button and drawer in
     * sectionAttendance and clear the menu in onPrepareOptionsMenu. It is passed to each new
     * SectionAttendanceAdapter.
     */
    private int mSelectionType;
    private Context mContext;

    private SectionAttendancePrensenter mStudentSelectionPresenter;
    private SectionAttendanceAdapter mSectionAttendanceAdapter;
    private SectionSpinnerAdapter mSpinnerAdapter;
    /**
     * Zero-padded yyyy-MM-dd forms of mDate1 and mDate3. mEndDate is the key under which rows are
     * stored, deleted and queried, and it is the attendanceDate sent on submit.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * Used only by the today path. It is stepped back a day at a time, so after setup it holds the
     * first column's date.
     */
    private Calendar mCalendar;
    private List<Section> sectionList;
    /**
     * Spinner position shared by the setters, onItemSelected, onActivityResult and the intent to
     * the month screen.
     */
    int mSpinnerIndex;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building the spinner adapter in populateSections.
        mContext = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu run for this fragment.
        setHasOptionsMenu(true);
        mCurrentScreen = 48;
        mBottomBar.setVisibility(View.GONE);
        initListener();
        setTypeFace();
        // Created before the date setup because the edit path in updateViewForEditAttendance calls
        // getUserByGroupCode on it straight away.
        mStudentSelectionPresenter = new SectionAttendancePrensenter(this, getActivity());

        // When Utils.markFromToday is true, the three columns are built from today. When it is false, this
        // is the edit path: mDate3, mSectionCode and mSpinnerIndex must already be set through the
        // setters, because updateViewForEditAttendance parses mDate3 and passes the result to
        // Calendar.setTime.
        if(Utils.markFromToday) {
            mCalendar = Calendar.getInstance();
            // Today path: today's date forms mDate3, and the calendar is then moved back one day
            // at a time to form mDate2 and mDate1.
            mDate3 = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + (mCalendar.get(Calendar.DAY_OF_MONTH));
            mCurrentMonth.setText((mCalendar.get(Calendar.DATE)) + Utils.getMonthName(mCalendar.get(Calendar.MONTH) + 1) + " " + mCalendar.get(Calendar.YEAR));
            if (getActivity() != null) {
                // The title and button label follow Utils.edit_attendance_flag as it stands when
                // the screen opens. prepareStudentWith3DayAttendanceList can change the flag
                // later, and the label is not updated when it does.
                if(!Utils.edit_attendance_flag) {
                    ((ToolBarActivity) getActivity()).setTitle("Mark Attendance");
                    mSubmitAttendance.setText("Submit Attendance for " + Utils.getDayName(mCalendar.get(Calendar.DAY_OF_WEEK)) + ", " + mCalendar.get(Calendar.DATE) + " " + Utils.getMonthName(mCalendar.get(Calendar.MONTH) + 1));
                } else {
                    ((ToolBarActivity) getActivity()).setTitle("Edit Attendance");
                    mSubmitAttendance.setText("Edit Attendance for " + Utils.getDayName(mCalendar.get(Calendar.DAY_OF_WEEK)) + ", " + mCalendar.get(Calendar.DATE) + " " + Utils.getMonthName(mCalendar.get(Calendar.MONTH) + 1));
                }
            }
            mThirdDate.setText("" + (mCalendar.get(Calendar.DATE)));
            mThirdDay.setText("" + Utils.getDayName(mCalendar.get(Calendar.DAY_OF_WEEK)));

            // Calendar.add rolls across month and year edges, so a target on the 1st of a month
            // puts the last two days of the previous month in the other columns.
            mCalendar.add(Calendar.DATE, -1);
            mDate2 = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + (mCalendar.get(Calendar.DAY_OF_MONTH));
            mSecondDate.setText("" + (mCalendar.get(Calendar.DATE)));
            mSecondDay.setText("" + Utils.getDayName(mCalendar.get(Calendar.DAY_OF_WEEK)));

            mCalendar.add(Calendar.DATE, -1);
            mDate1 = mCalendar.get(Calendar.YEAR) + "-" + (mCalendar.get(Calendar.MONTH) + 1) + "-" + (mCalendar.get(Calendar.DAY_OF_MONTH));
            mFirstDate.setText("" + (mCalendar.get(Calendar.DATE)));
            mFirstDay.setText("" + Utils.getDayName(mCalendar.get(Calendar.DAY_OF_WEEK)));

            // Parsing and then formatting with yyyy-MM-dd pads the unpadded strings, so -3-5
            // becomes -03-05, the form used in the string comparisons of
            // prepareStudentWith3DayAttendanceList. If parsing throws, both fields keep their
            // earlier values.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                mStartDate = df.format(df.parse(mDate1.toString()));
                mEndDate = df.format(df.parse(mDate3.toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            updateViewForEditAttendance();
        }

        Utils.trackEvent(getActivity(), "Mark Attendance", "Mark Attendance", "Marked", logEventRequest);

        // When offline, sections come from the local table. When online, the presenter fetches
        // them and the answer arrives in showStudentSection, which stores them and then also calls
        // populateSections.
        if (!Utils.isNetworkAvailable(getActivity())) {
            populateSections();
        } else {
            mStudentSelectionPresenter.getUserSectionByProfileCode();
        }
    }


    /**
     * Tapping the student_name or roll_number header re-sorts the list from the database (see
     * onClick).
     */
    private void initListener() {
        mOpenActionDrawerLayout.setOnClickListener(this);
        mSubmitAttendance.setOnClickListener(this);
        mClassSelection.setOnItemSelectedListener(this);
        mStudentName.setOnClickListener(this);
        mRollNumber.setOnClickListener(this);
    }

    private void setTypeFace(){
        mCurrentMonth.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mFirstDay.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mFirstDate.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mSecondDay.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mSecondDate.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mThirdDay.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        mThirdDate.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
    }

    /**
     * Edit path: the same three-column setup as the today path, anchored on mDate3 as it was
     * passed in and followed by a student fetch for mSectionCode. onActivityResult repeats these
     * steps for a date returned from another screen.
     */
    private void updateViewForEditAttendance() {
        // May fire onItemSelected, which with Utils.markFromToday false only sets the flag back.
        mClassSelection.setSelection(mSpinnerIndex);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // An empty or null mDate3 leaves date null, and a parse failure does the same.
            if (!DisplayUtils.isEmptyOrNull(mDate3)) {
                date = formatter.parse(mDate3);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding zero days leaves the calendar on the parsed date.
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.getTime();

        // Unlike the today path, the header here shows only the month name and the year, without
        // the day number.
        mCurrentMonth.setText(Utils.getMonthName(calendar.get(Calendar.MONTH) + 1) + " " + calendar.get(Calendar.YEAR));
        mThirdDate.setText("" + (calendar.get(Calendar.DATE)));
        mThirdDay.setText("" + Utils.getDayName(calendar.get(Calendar.DAY_OF_WEEK)));
        if(getActivity() != null) {
            // Here the title changes only in edit mode. Otherwise the earlier title stays and only
            // the button label is updated.
            if(Utils.edit_attendance_flag){
                ((ToolBarActivity) getActivity()).setTitle("Edit Attendance");
                mSubmitAttendance.setText("Edit Attendance for " + Utils.getDayName(calendar.get(Calendar.DAY_OF_WEEK)) + ", " + calendar.get(Calendar.DATE) + " " + Utils.getMonthName(calendar.get(Calendar.MONTH) + 1));
            } else{
                mSubmitAttendance.setText("Submit Attendance for " + Utils.getDayName(calendar.get(Calendar.DAY_OF_WEEK)) + ", " + calendar.get(Calendar.DATE) + " " + Utils.getMonthName(calendar.get(Calendar.MONTH) + 1));
            }
        }

        // Steps back one day for the middle column and once more for the first, rolling across
        // month and year edges as Calendar.add does.
        calendar.add(Calendar.DATE, -1);
        mDate2 = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH));
        mSecondDate.setText("" + (calendar.get(Calendar.DATE)));
        mSecondDay.setText("" + Utils.getDayName(calendar.get(Calendar.DAY_OF_WEEK)));

        calendar.add(Calendar.DATE, -1);
        mDate1 = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH));
        mFirstDate.setText("" + (calendar.get(Calendar.DATE)));
        mFirstDay.setText("" + Utils.getDayName(calendar.get(Calendar.DAY_OF_WEEK)));

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            mStartDate = df.format(df.parse(mDate1.toString()));
            mEndDate = df.format(df.parse(mDate3.toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Clears the statuses shown for the previous date before new data arrives. With an empty
        // list there is no adapter to update.
        if (mStudentWith3DayAttendanceList.size() > 0) {
            for (StudentWith3DayAttendance objStudentWith3DayAttendanceDetail : mStudentWith3DayAttendanceList) {
                objStudentWith3DayAttendanceDetail.attendance1 = "P";
                objStudentWith3DayAttendanceDetail.attendance2 = "P";
                objStudentWith3DayAttendanceDetail.attendance3 = "P";
            }
            // positionExpanded is set to -1 before the redraw, as in the other in-place updates.
            mSectionAttendanceAdapter.positionExpanded = -1;
            mSectionAttendanceAdapter.notifyDataSetChanged();
        }

        // Zero keeps the submit button visible when sectionAttendance runs later.
        mSelectionType = 0;
        // The answer arrives in UserByGroupCode, which then requests the range attendance.
        mStudentSelectionPresenter.getUserByGroupCode(mSectionCode, Constants.GET_STUDENT);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_take_attendance, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // With no rows, or with selection type 1 or 2, the sort menu is removed. The
        // invalidateOptionsMenu calls in the callbacks make this run again after the data or the
        // mode changes.
        if (mStudentWith3DayAttendanceList.size() == 0 || mSelectionType == 1 || mSelectionType == 2) {
            menu.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;

            // The menu passes "COLLATE NOCASE" and the header click passes "ASC". Both go
            // unchanged to DBUtils.getAllAttendance as its order argument.
            case R.id.action_sort_by_name:
                sortByName("COLLATE NOCASE");
                break;

            case R.id.action_sort_by_roll_no:
                sortByRollNumber("ASC");
                break;

        }
        // Returning false leaves each item unconsumed here, so other handlers such as the activity
        // still receive it.
        return false;
    }

    /**
     * Resets only the target-day column to P. attendance1 and attendance2 keep their values.
     */
    private void markAllAsPresent() {
        if (mStudentWith3DayAttendanceList.size() > 0) {
            for (StudentWith3DayAttendance objStudentWith3DayAttendance : mStudentWith3DayAttendanceList) {
                objStudentWith3DayAttendance.attendance3 = "P";
            }
            mSectionAttendanceAdapter.positionExpanded = -1;
            mSectionAttendanceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the stored sections for the logged-in user's uuid and sets them on the spinner.
     * Student loading then starts in onItemSelected when the spinner reports a selection.
     */
    private void populateSections() {
        sectionList = DBUtils.getSectionList(UserAgent.getInstance().getLoggedInUser().uuid);
        // This also runs from a presenter callback, so the UI work is skipped when the fragment is
        // no longer attached.
        if (getActivity() != null && isAdded()) {
            mSpinnerAdapter = new SectionSpinnerAdapter(mContext, android.R.layout.simple_spinner_item, sectionList);
            mClassSelection.setAdapter(mSpinnerAdapter);
        }
    }

    /**
     * Shows the rows stored for the section on mEndDate, ordered by roll number ascending, through
     * a new adapter. It is used offline, after a server sync, and when the user declines one of
     * the offline-data dialogs.
     */
    private void populateStudentsWith3DayAttendance(String sectionCode) {
        if (getActivity() != null && isAdded()) {
            mStudentWith3DayAttendanceList = (ArrayList) DBUtils.getAllAttendance(sectionCode, mEndDate, "rollNumber", "ASC");
            mSectionAttendanceAdapter = new SectionAttendanceAdapter(mStudentWith3DayAttendanceList, getActivity(), sectionCode, mSelectionType);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mSectionAttendanceAdapter);
        }
    }

    /**
     * Error-path save: stores the in-memory rows for mSectionCode and mEndDate, then reloads them
     * from the database into a new adapter. The edit flag and the title are reset to mark mode
     * first.
     */
    private void populateAttendance() {
        Utils.edit_attendance_flag = false;
        if (getActivity() != null) {
            ((ToolBarActivity) getActivity()).setTitle("Mark Attendance");
        }
        // Deleting before saving replaces the stored rows for this section and date instead of
        // adding a second set beside them.
        DBUtils.deleteAttendanceBySectionCodeAndDate(mSectionCode, mEndDate);
        // The success mark is reached only when every save returns without throwing. The finally
        // block ends the transaction either way.
        BriteDatabase.Transaction transaction = ActiveAndroid.beginTransaction();
        try {
            for (StudentWith3DayAttendance studentWith3DayeAttendance : mStudentWith3DayAttendanceList) {
                studentWith3DayeAttendance.save();
            }
            ActiveAndroid.setTransactionSuccessful(transaction);
        } finally {
            ActiveAndroid.endTransaction(transaction);
        }

        mStudentWith3DayAttendanceList = (ArrayList) DBUtils.getAllAttendance(mSectionCode, mEndDate, "rollNumber", "ASC");
        mSectionAttendanceAdapter = new SectionAttendanceAdapter(mStudentWith3DayAttendanceList, getActivity(), mSectionCode, mSelectionType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mSectionAttendanceAdapter);
    }

    /**
     * Builds the submit request for mEndDate from the target-day column. Students marked P are
     * left out, so the users list holds only the others: for example, 30 rows with two A and one L
     * give three entries.
     */
    private void markAttendanceForSection() {
        final MarkAttendanceRequest markAttendanceRequest = new MarkAttendanceRequest();
        markAttendanceRequest.attendance.actionedBy = UserAgent.getInstance().getUserRole().uuid;
        markAttendanceRequest.attendance.attendanceDate = mEndDate;
        // mSectionCode must be a decimal number, or Long.parseLong throws NumberFormatException.
        markAttendanceRequest.attendance.sectionCode = Long.parseLong(mSectionCode);
        markAttendanceRequest.attendance.users = new ArrayList<>();
        UserAttendance userAttendance;

        for (StudentWith3DayAttendance objstudentAttendanceWith3Day : mStudentWith3DayAttendanceList) {
            // The check ignores case, so a lowercase p also counts as present and is left out.
            if (!objstudentAttendanceWith3Day.attendance3.equalsIgnoreCase("P")) {
                userAttendance = new UserAttendance();
                userAttendance.uuid = objstudentAttendanceWith3Day.uuid;
                userAttendance.status = objstudentAttendanceWith3Day.attendance3;
                markAttendanceRequest.attendance.users.add(userAttendance);
            }
        }

        // When online, the presenter sends the request and the result comes back in
        // markAttendance. When offline, nothing is sent, and every row is stored with synced set
        // to false instead.
        if (Utils.isNetworkAvailable(getActivity())) {
            mStudentSelectionPresenter.markedAttendance(markAttendanceRequest);
        } else {
            DisplayUtils.showSnackBar(getView(), "Attendance saved offline.");
            BriteDatabase.Transaction transaction = ActiveAndroid.beginTransaction();
            try {
                for (StudentWith3DayAttendance studentWith3DayeAttendance : mStudentWith3DayAttendanceList) {
                   // sectionAttendance reads this flag from the stored rows to decide whether to
                   // offer the offline-data dialogs.
                   studentWith3DayeAttendance.synced = false;
                   studentWith3DayeAttendance.save();
                }
                ActiveAndroid.setTransactionSuccessful(transaction);
            } finally {
                ActiveAndroid.endTransaction(transaction);
            }
        }
    }

    /**
     * Merges mAttendanceList into the in-memory rows by exact string match on attendanceRangeDate.
     * mStartDate fills attendance1, yesterday (middleDateStr) fills attendance2 and mEndDate
     * fills attendance3. Every row it touches gets date = mEndDate, because rows are stored under
     * the target date, not under the date of the column.
     */
    private void prepareStudentWith3DayAttendanceList() {
        String middleDateStr = null;

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // mDate2 is built without zero padding, so it is brought here into the same yyyy-MM-dd
            // form as mStartDate and mEndDate before the string comparisons below. If parsing
            // fails, middleDateStr stays null and no record fills the middle column.
            middleDateStr = df.format(df.parse(mDate2.toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each student row is checked against each server record. A record is matched to a column
        // by its attendanceRangeDate, and a student is matched within the record by uuid.
        for (StudentWith3DayAttendance objStudentWith3DayAttendance : mStudentWith3DayAttendanceList) {
            for (Attendance objAttendance : mAttendanceList) {
                // The edit flag is cleared by any record that is not for mEndDate and set at the
                // end of the mEndDate branch. With both lists non-empty, its final value therefore
                // says whether the last record in mAttendanceList is for mEndDate: records [start,
                // end] leave it true, and [end, start] leave it false.
                if (!objAttendance.attendanceRangeDate.equals(mEndDate)) {
                    Utils.edit_attendance_flag = false;
                }

                if (objAttendance.attendanceRangeDate.equals(mStartDate)) {
                    if (objAttendance.users != null) {
                        for (UserAttendance objUserAttendance : objAttendance.users) {
                            // Rows whose uuid is not in this record's users keep the value they
                            // had before.
                            if (objStudentWith3DayAttendance.uuid.equals(objUserAttendance.uuid)) {
                                objStudentWith3DayAttendance.attendance1 = objUserAttendance.status;
                                objStudentWith3DayAttendance.date = mEndDate;
                                objStudentWith3DayAttendance.sectionCode = mSectionCode;
                                objStudentWith3DayAttendance.synced = true;
                            }
                        }
                        // Then every row, not only the current one, has a U in this column turned
                        // into P. The sweep repeats for each outer row, but after the first pass
                        // it changes only rows that were copied since.
                        for (StudentWith3DayAttendance objstudentWith3DayAttendance : mStudentWith3DayAttendanceList) {
                            if (objstudentWith3DayAttendance.attendance1.equalsIgnoreCase("U")) {
                                objstudentWith3DayAttendance.attendance1 = "P";
                                objstudentWith3DayAttendance.date = mEndDate;
                                objstudentWith3DayAttendance.sectionCode = mSectionCode;
                                objstudentWith3DayAttendance.synced = true;
                            }
                        }
                   } else {
                        objStudentWith3DayAttendance.attendance1 = "P";
                        objStudentWith3DayAttendance.date = mEndDate;
                        objStudentWith3DayAttendance.sectionCode = mSectionCode;
                        objStudentWith3DayAttendance.synced = true;
                    }
                } else if (objAttendance.attendanceRangeDate.equals(middleDateStr)) {
                    if (objAttendance.users != null) {
                        for (UserAttendance objUserAttendance : objAttendance.users) {
                            if (objStudentWith3DayAttendance.uuid.equals(objUserAttendance.uuid)) {
                                objStudentWith3DayAttendance.attendance2 = objUserAttendance.status;
                                objStudentWith3DayAttendance.date = mEndDate;
                                objStudentWith3DayAttendance.sectionCode = mSectionCode;
                                objStudentWith3DayAttendance.synced = true;
                            }
                        }
                        for (StudentWith3DayAttendance objstudentWith3DayAttendance : mStudentWith3DayAttendanceList) {
                            if (objstudentWith3DayAttendance.attendance2.equalsIgnoreCase("U")) {
                                objstudentWith3DayAttendance.attendance2 = "P";
                                objstudentWith3DayAttendance.date = mEndDate;
                                objstudentWith3DayAttendance.sectionCode = mSectionCode;
                                objstudentWith3DayAttendance.synced = true;
                            }
                        }
                    } else {
                        objStudentWith3DayAttendance.attendance2 = "P";
                        objStudentWith3DayAttendance.date = mEndDate;
                        objStudentWith3DayAttendance.sectionCode = mSectionCode;
                        objStudentWith3DayAttendance.synced = true;
                    }
                } else if (objAttendance.attendanceRangeDate.equals(mEndDate)) {
                    if (objAttendance.users != null) {
                        for (UserAttendance objUserAttendance : objAttendance.users) {
                            if (objStudentWith3DayAttendance.uuid.equals(objUserAttendance.uuid)) {
                                objStudentWith3DayAttendance.attendance3 = objUserAttendance.status;
                                objStudentWith3DayAttendance.date = mEndDate;
                                objStudentWith3DayAttendance.sectionCode = mSectionCode;
                                objStudentWith3DayAttendance.synced = true;
                            }
                        }
                        for (StudentWith3DayAttendance objstudentWith3DayAttendance : mStudentWith3DayAttendanceList) {
                            if (objstudentWith3DayAttendance.attendance3.equalsIgnoreCase("U")) {
                                objstudentWith3DayAttendance.attendance3 = "P";
                                objstudentWith3DayAttendance.date = mEndDate;
                                objstudentWith3DayAttendance.sectionCode = mSectionCode;
                                objstudentWith3DayAttendance.synced = true;
                            }
                        }
                    } else {
                        objStudentWith3DayAttendance.attendance3 = "P";
                        objStudentWith3DayAttendance.date = mEndDate;
                        objStudentWith3DayAttendance.sectionCode = mSectionCode;
                        objStudentWith3DayAttendance.synced = true;
                    }
                    Utils.edit_attendance_flag = true;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.openActionDrawerLayout:
                // Drawer button: opens a bottom-anchored dialog that offers the previous-month
                // view or cancel.
                final Dialog slidedialog = new Dialog(new ContextThemeWrapper(getActivity(), R.style.DialogSlideAnim));
                // Hides Title Bar
                slidedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                slidedialog.setContentView(R.layout.attendance_action_on_bar);
                // Sets gravity for dialog
                slidedialog.getWindow().setGravity(Gravity.BOTTOM);
                slidedialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Modify Dialog width here
                slidedialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // Slide animation for the dialog
                slidedialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                TextView viewPreviousMonthAttendance = (TextView) slidedialog.findViewById(R.id.viewPreviousMonthAttendance);
                slidedialog.show();
                //Clcik Listener For viewPreviousMonthAttendance
                viewPreviousMonthAttendance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        slidedialog.dismiss();
                        // Opens the month screen with the current spinner position and finishes
                        // the hosting activity, so this screen is not left behind.
                        Intent data = new Intent(getActivity(), SectionAttendanceForMonthActivity.class);
                        data.putExtra(EXTRA_SPINNER_INDEX, mSpinnerIndex);
                        startActivity(data);
                        getActivity().finish();
                    }
                });

                //Clcik Listener For cancel
                TextView cancel = (TextView) slidedialog.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        slidedialog.dismiss();
                    }
                });
                break;

            case R.id.submit_attendance:
                // Only an A in the target column counts here, so H or L with no A still gets the
                // summary-only dialog. Switching on a String compares with equals, so case matters
                // here, unlike the P check in markAttendanceForSection.
                int absentCount = 0;
                for (int j = 0; j < mStudentWith3DayAttendanceList.size(); j++) {
                    switch (mStudentWith3DayAttendanceList.get(j).attendance3) {
                        case "A":
                            absentCount++;
                            break;
                        default:
                            break;
                    }
                }

                if (absentCount > 0) {
                    submitAttendance();
                } else {
                    submitAttendanceOnlyPresent();
                }
                break;

            case  R.id.student_name:
                  // Header taps sort from the database, so status changes not yet saved are
                  // replaced by the stored values.
                  sortByName("ASC");
                  break;

            case R.id.roll_number:
                    sortByRollNumber("ASC");
                    break;
        }
    }

    /**
     * Confirmation dialog for a day with no A. It shows the target date and the counts of P, A, H
     * and L in the target column, and confirm submits through markAttendanceForSection. Other
     * statuses are not counted: for example, P, P, L and U give present 2 and leave 1.
     */
    private void submitAttendanceOnlyPresent(){
        final Dialog submitdialog = new Dialog(new ContextThemeWrapper(getActivity(), R.style.DialogSlideAnim));
        // Hides Title Bar
        submitdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        submitdialog.setContentView(R.layout.confirm_attendance);
        // Sets gravity for dialog
        submitdialog.getWindow().setGravity(Gravity.BOTTOM);
        submitdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Modify Dialog width here
        submitdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Slide animation for the dialog
        submitdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        submitdialog.show();
        int present = 0;
        int absent = 0;
        int holiday = 0;
        int leave = 0;
        for (int i = 0; i < mStudentWith3DayAttendanceList.size(); i++) {
            final StudentWith3DayAttendance objStudentWith3DayAttendance = mStudentWith3DayAttendanceList.get(i);
            switch (objStudentWith3DayAttendance.attendance3) {
                case "P":
                    present++;
                    break;
                case "A":
                    absent++;
                    break;
                case "H":
                    holiday++;
                    break;
                case "L":
                    leave++;
                    break;
                default:
                    break;
            }
        }

        ViewGroup.LayoutParams params = mBottomBar.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        mcurrentDate = (TextView) submitdialog.findViewById(R.id.current_date);
        // The label comes from mDate3, so it follows the target date, which is today only on the
        // today path.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(mDate3.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, 0);

        mcurrentDate.setText(" " + Utils.getDayName(calendar.get(Calendar.DAY_OF_WEEK)) + ", " + calendar.get(Calendar.DATE) + " " + Utils.getMonthName(calendar.get(Calendar.MONTH) + 1));

        //Clcik Listener for confirm attendance button
        Button confirmAttendance = (Button) submitdialog.findViewById(R.id.confirm_attendance);
        // Confirm dismisses the dialog first and then submits. Cancel only dismisses and leaves
        // the rows as they are.
        confirmAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitdialog.dismiss();
                markAttendanceForSection();
            }
        });

        //Click listener for dismiss dialog box
        TextView cancelSubmitAttendance = (TextView) submitdialog.findViewById(R.id.cancel_submit_attendance);
        cancelSubmitAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitdialog.dismiss();
            }
        });
        TextView presentnumber = (TextView) submitdialog.findViewById(R.id.present_number);
        TextView absentnumber = (TextView) submitdialog.findViewById(R.id.absent_number);
        TextView halfdaynumber = (TextView) submitdialog.findViewById(R.id.halfday_number);
        TextView leavenumber = (TextView) submitdialog.findViewById(R.id.leave_number);

        presentnumber.setText("" + present);
        absentnumber.setText("" + absent);
        // The H count is shown in the view whose id is halfday_number.
        halfdaynumber.setText("" + holiday);
        leavenumber.setText("" + leave);
    }

    /**
     * Confirmation dialog used when at least one A exists. It shows the same counts and date label
     * as submitAttendanceOnlyPresent, from a layout that also holds absent_list, which AbsentList
     * fills after the counts.
     */
    private void submitAttendance() {
        final Dialog submitdialog = new Dialog(new ContextThemeWrapper(getActivity(), R.style.DialogSlideAnim));
        // Hides Title Bar
        submitdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        submitdialog.setContentView(R.layout.confirm_attendance_bottum_bar);
        // Sets gravity for dialog
        submitdialog.getWindow().setGravity(Gravity.BOTTOM);
        submitdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Modify Dialog width here
        submitdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Slide animation for the dialog
        submitdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Assigned before AbsentList runs, because AbsentList reads this field instead of taking
        // the view as a parameter.
        mAbsentRecyclerView = (RecyclerView) submitdialog.findViewById(R.id.absent_list);
        submitdialog.show();
        int present = 0;
        int absent = 0;
        int holiday = 0;
        int leave = 0;
        for (int i = 0; i < mStudentWith3DayAttendanceList.size(); i++) {
            final StudentWith3DayAttendance objStudentWith3DayAttendance = mStudentWith3DayAttendanceList.get(i);
            switch (objStudentWith3DayAttendance.attendance3) {
                case "P":
                    present++;
                    break;
                case "A":
                    absent++;
                    break;
                case "H":
                    holiday++;
                    break;
                case "L":
                    leave++;
                    break;
                default:
                    break;
            }
       }

        ViewGroup.LayoutParams params = mBottomBar.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        mcurrentDate = (TextView) submitdialog.findViewById(R.id.current_date);
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(mDate3.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        mcurrentDate.setText(" " + Utils.getDayName(calendar.get(Calendar.DAY_OF_WEEK)) + ", " + calendar.get(Calendar.DATE) + " " + Utils.getMonthName(calendar.get(Calendar.MONTH) + 1));

        //Clcik Listener for confirm attendance button
        Button confirmAttendance = (Button) submitdialog.findViewById(R.id.confirm_attendance);
        // As in the summary-only dialog, confirm dismisses and then sends. The list submitted is
        // mStudentWith3DayAttendanceList, not the copies shown in absent_list.
        confirmAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitdialog.dismiss();
                markAttendanceForSection();
               }
        });

        //Click listener for dismiss dialog box
        TextView cancelSubmitAttendance = (TextView) submitdialog.findViewById(R.id.cancel_submit_attendance);
        cancelSubmitAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitdialog.dismiss();
            }
        });
        TextView presentnumber = (TextView) submitdialog.findViewById(R.id.present_number);
        TextView absentnumber = (TextView) submitdialog.findViewById(R.id.absent_number);
        TextView halfdaynumber = (TextView) submitdialog.findViewById(R.id.halfday_number);
        TextView leavenumber = (TextView) submitdialog.findViewById(R.id.leave_number);

        presentnumber.setText("" + present);
        absentnumber.setText("" + absent);
        halfdaynumber.setText("" + holiday);
        leavenumber.setText("" + leave);

        AbsentList();
    }

    /**
     * Builds a separate list holding uuid, name, status and roll number for each row whose target
     * status is not P, ignoring case, so H and L rows appear too. For example, P, A and L give two
     * entries.
     */
    private void AbsentList(){
        ArrayList<StudentWith3DayAttendance> studentWith3DayAttendance = new ArrayList<>();
        for (StudentWith3DayAttendance aMStudentWith3DayAttendanceList : mStudentWith3DayAttendanceList) {
            StudentWith3DayAttendance objAbsentStudentList = new StudentWith3DayAttendance();
            if (!aMStudentWith3DayAttendanceList.attendance3.equalsIgnoreCase("P")) {
                objAbsentStudentList.uuid = aMStudentWith3DayAttendanceList.uuid;
                objAbsentStudentList.name = aMStudentWith3DayAttendanceList.name;
                objAbsentStudentList.attendance3 = aMStudentWith3DayAttendanceList.attendance3;
                objAbsentStudentList.rollNumber = aMStudentWith3DayAttendanceList.rollNumber;
                studentWith3DayAttendance.add(objAbsentStudentList);
            }
        }
        AbsentAdapter mAdapter = new AbsentAdapter(studentWith3DayAttendance, getActivity());
        mAbsentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAbsentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAbsentRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Re-reads the rows from the database in the given order and shows them through a new adapter,
     * so unsaved in-memory status changes are replaced by the stored values.
     */
    private void sortByRollNumber(String order){
        mStudentWith3DayAttendanceList = (ArrayList) DBUtils.getAllAttendance(mSectionCode, mEndDate, "rollNumber", order);
        mSectionAttendanceAdapter = new SectionAttendanceAdapter(mStudentWith3DayAttendanceList, getActivity(), mSectionCode, mSelectionType);
        mRecyclerView.setAdapter(mSectionAttendanceAdapter);
        mSectionAttendanceAdapter.positionExpanded = -1;
        mSectionAttendanceAdapter.notifyDataSetChanged();
    }

    /**
     * Same as sortByRollNumber, with name as the sort column.
     */
    private void sortByName(String order){
        mStudentWith3DayAttendanceList = (ArrayList) DBUtils.getAllAttendance(mSectionCode, mEndDate, "name", order);
        mSectionAttendanceAdapter = new SectionAttendanceAdapter(mStudentWith3DayAttendanceList, getActivity(), mSectionCode, mSelectionType);
        mRecyclerView.setAdapter(mSectionAttendanceAdapter);
        mSectionAttendanceAdapter.positionExpanded = -1;
        mSectionAttendanceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // While Utils.markFromToday is false, the first selection does not fetch students, because
        // updateViewForEditAttendance has already asked for them. This branch only sets the flag
        // back and restores mSpinnerIndex. Later selections record the index and fetch the chosen
        // section.
        final Section selectedSection = (Section) parent.getSelectedItem();
        // The section code becomes the shared mSectionCode used by every later fetch, save and
        // submit.
        mSectionCode = String.valueOf(selectedSection.sectionCode);
        if (!Utils.isNetworkAvailable(getActivity())) {
            // When offline, the rows stored for the section and mEndDate are shown directly, with
            // no server round trip.
            populateStudentsWith3DayAttendance(mSectionCode);
        } else {
            if(Utils.markFromToday) {
                mSpinnerIndex = parent.getSelectedItemPosition();
                mStudentSelectionPresenter.getUserByGroupCode(mSectionCode, Constants.GET_STUDENT);
            } else {
                Utils.markFromToday = true;
                mClassSelection.setSelection(mSpinnerIndex);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Handles a result that carries a target date, section code and spinner position; 9 is the
     * only resultCode handled. The steps match updateViewForEditAttendance, except that the button
     * label reads Submit whatever the edit flag and the title is left unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 9) {
            mDate3 = data.getStringExtra(EXTRA_START_DATE);
            mSectionCode = data.getStringExtra(EXTRA_SECTION_CODE);
            // A missing spinner extra falls back to position 0.
            mSpinnerIndex = data.getIntExtra(EXTRA_SPINNER_INDEX, 0);
            // If this position differs from the current one, the spinner may report it to
            // onItemSelected, which with Utils.markFromToday true also requests students.
            mClassSelection.setSelection(mSpinnerIndex);

            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = formatter.parse(mDate3.toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_YEAR, 0);
            calendar.getTime();

            mCurrentMonth.setText(Utils.getMonthName(calendar.get(Calendar.MONTH) + 1) + " " + calendar.get(Calendar.YEAR));
            mThirdDate.setText("" + (calendar.get(Calendar.DATE)));
            mThirdDay.setText("" + Utils.getDayName(calendar.get(Calendar.DAY_OF_WEEK)));
            mSubmitAttendance.setText("Submit Attendance for " + Utils.getDayName(calendar.get(Calendar.DAY_OF_WEEK)) + ", " + calendar.get(Calendar.DATE) + " " + Utils.getMonthName(calendar.get(Calendar.MONTH) + 1));

            calendar.add(Calendar.DATE, -1);
            mDate2 = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH));
            mSecondDate.setText("" + (calendar.get(Calendar.DATE)));
            mSecondDay.setText("" + Utils.getDayName(calendar.get(Calendar.DAY_OF_WEEK)));

            calendar.add(Calendar.DATE, -1);
            mDate1 = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH));
            mFirstDate.setText("" + (calendar.get(Calendar.DATE)));
            mFirstDay.setText("" + Utils.getDayName(calendar.get(Calendar.DAY_OF_WEEK)));

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                mStartDate = df.format(df.parse(mDate1.toString()));
                mEndDate = df.format(df.parse(mDate3.toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Rows from the previous date are reset to P in all three columns before the refetch.
            if (mStudentWith3DayAttendanceList.size() > 0) {
                for (StudentWith3DayAttendance objStudentWith3DayAttendanceDetail : mStudentWith3DayAttendanceList) {
                    objStudentWith3DayAttendanceDetail.attendance1 = "P";
                    objStudentWith3DayAttendanceDetail.attendance2 = "P";
                    objStudentWith3DayAttendanceDetail.attendance3 = "P";
                }
                mSectionAttendanceAdapter.positionExpanded = -1;
                mSectionAttendanceAdapter.notifyDataSetChanged();
            }

            mSelectionType = 0;
            mStudentSelectionPresenter.getUserByGroupCode(mSectionCode, Constants.GET_STUDENT);
        }
    }

    @Override
    public void showLoader() {
        super.showLoader();

    }

    @Override
    public void hideLoader() {
        super.hideLoader();

    }

    @Override
    public void showMessage(String message) {
        DisplayUtils.showSnackBar(getView(), message);
    }

    /**
     * Online section result. A non-empty list replaces the stored sections inside one transaction,
     * with each section stamped with the current role's uuid as classTeacherUuid, and
     * populateSections then reads the stored list back. A null or empty list shows the no-section
     * dialog instead.
     */
    @Override
    public void showStudentSection(List<Section> sections) {
        if(sections != null && sections.size() > 0) {
            DBUtils.deleteSections();
            final BriteDatabase.Transaction transaction = ActiveAndroid.beginTransaction();
            try {
                for (Section studentSelection : sections) {
                    studentSelection.classTeacherUuid = UserAgent.getInstance().getUserRole().uuid;
                    studentSelection.save();
                }
                ActiveAndroid.setTransactionSuccessful(transaction);
            } finally {
                ActiveAndroid.endTransaction(transaction);
            }
            populateSections();
        } else {
            showDialog();
        }
    }

    /**
     * OK finishes the hosting activity, so the screen closes when no section is available.
     */
    private void showDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle("Attendance")
                .setMessage("No eligible section found.")

                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       getActivity().finish();
                    }
                })
                .show();
    }
    /**
     * Turns the student list into fresh rows for mSectionCode and mEndDate with synced set to
     * true, and assigns no status columns. Names join first, middle and last with single spaces
     * and skip null parts, so first A, no middle and last B give "A B". It then asks for
     * attendance from mStartDate to mEndDate, and the sync path rebuilds the adapter later.
     */
    @Override
    public void UserByGroupCode(StudentListResponse response) {
        mStudentWith3DayAttendanceList = new ArrayList<>();
        StudentWith3DayAttendance studentWith3DayAttendance;
        User user;
        List<User> users = response.users;
        for (int i = 0; i < users.size(); i++) {
            studentWith3DayAttendance = new StudentWith3DayAttendance();
            user = users.get(i);
            if (user.middleName != null && user.lastName != null) {
                studentWith3DayAttendance.name = user.firstName + " " + user.middleName + " " + user.lastName;
            } else if (user.middleName != null && user.lastName == null) {
                studentWith3DayAttendance.name = user.firstName + " " + user.middleName;
            } else if (user.lastName != null && user.middleName == null) {
                studentWith3DayAttendance.name = user.firstName + " " + user.lastName;
            } else {
                studentWith3DayAttendance.name = user.firstName;
            }
            // A roll number that is not a plain integer makes Integer.parseInt throw
            // NumberFormatException. A null one leaves rollNumber at its default.
            if (user.rollNumber != null) {
                studentWith3DayAttendance.rollNumber = Integer.parseInt(user.rollNumber);
            }
            studentWith3DayAttendance.uuid = user.uuid;
            studentWith3DayAttendance.sectionCode = mSectionCode;
            studentWith3DayAttendance.date = mEndDate;
            studentWith3DayAttendance.synced = true;
            if (user.rollNumber != null) {
                studentWith3DayAttendance.rollNumber = Integer.parseInt(user.rollNumber);
            }
            mStudentWith3DayAttendanceList.add(studentWith3DayAttendance);
        }

        mStudentSelectionPresenter.getUpdateAttendance(mSectionCode, mStartDate, mEndDate);
    }

    @Override
    public void handleErrror(com.evvalor.educomp.core.model.Error error, String requestName) {
        // Only GET_STUDENT and GET_ATTENDANCE are handled. A null error or any other request name
        // does nothing.
        if (error != null) {
            // Student fetch failed: submit and the drawer are hidden, and populateAttendance
            // stores whatever rows the list holds at this point under mSectionCode and mEndDate
            // and shows them.
            if (requestName.equalsIgnoreCase(Constants.GET_STUDENT)) {
                DisplayUtils.showSnackBar(getView(), error.errorMessage);
                mOpenActionDrawerLayout.setVisibility(View.GONE);
                mSubmitAttendance.setVisibility(View.GONE);
                if(getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
                populateAttendance();
            } else if(requestName.equalsIgnoreCase(Constants.GET_ATTENDANCE)) {
                 if(mStudentWith3DayAttendanceList.size() > 0) {
                     populateAttendance();
                     mOpenActionDrawerLayout.setVisibility(View.GONE);
                     mSubmitAttendance.setVisibility(View.VISIBLE);
                     if (getActivity() != null) {
                         getActivity().invalidateOptionsMenu();
                     }
                 } else {
                     DisplayUtils.showSnackBar(getView(), error.errorMessage);
                 }
             }
        }
    }

    @Override
    public void sectionAttendance(SectionAttendanceByDateRangeResponse sectionAttendanceByDateRangeResponses) {
        // Handles the range result: it chooses between a server sync and the offline-data dialogs,
        // then sets the button visibility and refreshes the menu.
        mAttendanceList = sectionAttendanceByDateRangeResponses.attendance;

        boolean syncFlag = true;
        // The loop leaves syncFlag equal to the synced value of the last stored row in roll-number
        // order, so earlier rows do not affect it. Rows true, true, false give false; rows false,
        // true give true; and no stored rows keep true.
        ArrayList<StudentWith3DayAttendance> studentAttendanceWith3DaysList = (ArrayList<StudentWith3DayAttendance>) DBUtils.getAllAttendance(mSectionCode, mEndDate, "rollNumber", "ASC");
        for(StudentWith3DayAttendance objStudentWith3DayAttendanceListP : studentAttendanceWith3DaysList) {
            syncFlag = objStudentWith3DayAttendanceListP.synced;
        }

        if(!syncFlag) {
            // unmark stays true when every server record is for mEndDate or there are no records.
            // Any record for another date leads to markedDialog; otherwise unMarkedDialog is
            // shown.
            boolean unmark = true;
            for (Attendance objAttendance : mAttendanceList) {
                if (!objAttendance.attendanceRangeDate.equals(mEndDate)) {
                    unmark = false;
                }
            }
            if(!unmark) {
                markedDialog();
            } else {
                unMarkedDialog();
            }
        } else {
            // With no unsynced marker, the server data is merged and stored without asking.
            syncAtttendaceFromServer();
        }

        // Visibility follows the in-memory list that UserByGroupCode filled. The dialogs shown
        // above do not block, so they can still be open when this runs.
        if (mStudentWith3DayAttendanceList.size() > 0) {
            mOpenActionDrawerLayout.setVisibility(View.GONE);
            mSubmitAttendance.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), "No attendance exist for this user.", Toast.LENGTH_SHORT).show();
            mOpenActionDrawerLayout.setVisibility(View.GONE);
            mSubmitAttendance.setVisibility(View.GONE);
        }

        if(getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        // Selection types 1 and 2 override the visibility set above and hide both controls.
        if(mSelectionType == 1) {
            mOpenActionDrawerLayout.setVisibility(View.GONE);
            mSubmitAttendance.setVisibility(View.GONE);
            if(getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        } else if(mSelectionType == 2) {
            mOpenActionDrawerLayout.setVisibility(View.GONE);
            mSubmitAttendance.setVisibility(View.GONE);
            if(getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void markAttendance(MarkAttendanceResponse markAttendanceResponse) {
        // On success, the toast wording follows Utils.edit_attendance_flag, the stored rows for
        // this section and date are replaced by the in-memory list, and the hosting activity is
        // finished. When the response carries an error, nothing is stored and the screen stays
        // open.
        Utils.trackEvent(getActivity(), "Mark Attendance", "Mark Attendance", "Marked", null);
        if (markAttendanceResponse.error != null) {
            DisplayUtils.showSnackBar(getView(), markAttendanceResponse.error.errorMessage);
        } else {
            if(Utils.edit_attendance_flag) {
                Toast.makeText(getActivity(), "Attendance marked successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Attendance added successfully", Toast.LENGTH_SHORT).show();
            }
            DBUtils.deleteAttendanceBySectionCodeAndDate(mSectionCode, mEndDate);
            BriteDatabase.Transaction transaction = ActiveAndroid.beginTransaction();
            try {
                for (StudentWith3DayAttendance studentWith3DayeAttendance : mStudentWith3DayAttendanceList) {
                    studentWith3DayeAttendance.save();
                }
                ActiveAndroid.setTransactionSuccessful(transaction);
            } finally {
                ActiveAndroid.endTransaction(transaction);
            }

            getActivity().finish();
        }
    }

    private void syncAtttendaceFromServer() {
        // The merge must come before the save so that the stored rows hold the server statuses.
        // The reload then shows them sorted by roll number.
        prepareStudentWith3DayAttendanceList();
        DBUtils.deleteAttendanceBySectionCodeAndDate(mSectionCode, mEndDate);
        BriteDatabase.Transaction transaction = ActiveAndroid.beginTransaction();
        try {
            for (StudentWith3DayAttendance studentWith3DayeAttendance : mStudentWith3DayAttendanceList) {
                  studentWith3DayeAttendance.save();
            }
            ActiveAndroid.setTransactionSuccessful(transaction);
        } finally {
            ActiveAndroid.endTransaction(transaction);
        }
        populateStudentsWith3DayAttendance(mSectionCode);
    }

    private void markedDialog() {
        // Yes merges the server data over the student list and saves it in place of the stored
        // local rows. No shows the stored local rows unchanged.
        new AlertDialog.Builder(getActivity())
                .setTitle("Offline Attendance Found")
                .setMessage("Attendance found online, Do you want to discard your local changes?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        syncAtttendaceFromServer();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        populateStudentsWith3DayAttendance(mSectionCode);
                    }
                })
                .show();
    }

    private void unMarkedDialog() {
        // Yes submits the in-memory list through markAttendanceForSection, which sends it when the
        // network is up. No shows the stored local rows.
        new AlertDialog.Builder(getActivity())
                .setTitle("Offline Attendance Found")
                .setMessage("Do you want to save it online?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        markAttendanceForSection();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        populateStudentsWith3DayAttendance(mSectionCode);
                    }
                })
                .show();
    }

    /**
     * These setters feed the edit path and must be called before onActivityCreated runs with
     * Utils.markFromToday false.
     */
    public void setSelectionType(int selectionType) {
        mSelectionType = selectionType ;
    }

    public void setSpinnerIndex( int spinnerIndex) {
        mSpinnerIndex = spinnerIndex;
    }

    public void setDate3(String date3) {
        mDate3 = date3;
    }

    public void setSectionCode(String  sectionCode) {
        mSectionCode = sectionCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a landing event each time the fragment resumes, separate from the event logged in
        // onActivityCreated.
        Utils.trackEvent(getActivity(), "Mark Attendance", "Mark Attendance", "Landing", null);
    }

    @Override
    public int getFragmentLayout() {
        // The @BindView ids declared above refer to views in this layout.
        return R.layout.attendance_list;
    }
}
