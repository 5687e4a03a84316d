/*
 * Shows one user's attendance for a calendar month: a calendar whose days are decorated from the
 * server response, plus counts and circular percentages for present, absent, leave and half-day.
 * onActivityCreated sets the current month's range and builds the presenter in init. It then
 * either resolves the section group first (student or parent role) or requests attendance directly
 * with the section code and UUID handed in through the setters. The presenter calls back into the
 * UserAttendanceView methods, and paging the calendar to another month recomputes mStartDate and
 * mEndDate and requests again. mCurrentCalendar holds the month the calendar is redrawn on after
 * each reply.
 */
package com.evvalor.educomp.attendance.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.Groups;
import com.evvalor.educomp.attendance.model.io.response.UserAttendanceByDateRangeResponse;
import com.evvalor.educomp.attendance.presenter.UserAttendancePresenter;
import com.evvalor.educomp.attendance.ui.calendar.SimpleCircularProgressbar;
import com.evvalor.educomp.attendance.ui.calendar.view.CalendarListener;
import com.evvalor.educomp.attendance.ui.calendar.view.DayDecorator;
import com.evvalor.educomp.attendance.ui.calendar.view.DisabledColorDecorator;
import com.evvalor.educomp.attendance.ui.calendar.view.utils.CustomCalenderViewForStudent;
import com.evvalor.educomp.attendance.ui.views.UserAttendanceView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.feepayment.model.io.response.GetAccountDetailResponse;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserAttendanceFragment extends BaseFragment implements UserAttendanceView {

    @BindView(R.id.calendar_view_student)
    CustomCalenderViewForStudent mCalendarView;
    @BindView(R.id.selected_date)
    TextView mSelectedDateTextView;

    @BindView(R.id.present_circular_progress_bar)
    SimpleCircularProgressbar mPreserntProgressBar;

    @BindView(R.id.absent_circular_progress_bar)
    SimpleCircularProgressbar mAbsentProgressBar;

    @BindView(R.id.leave_circular_progress_bar)
    SimpleCircularProgressbar mLeaveProgressBar;

    @BindView(R.id.halfday_circular_progress_bar)
    SimpleCircularProgressbar mHalfDayProgressBar;

    @BindView(R.id.present)
    TextView mPresentTexView;

    @BindView(R.id.absent)
    TextView mAbsentTextView;

    @BindView(R.id.halfday)
    TextView mHalfdayTextView;

    @BindView(R.id.leave)
    TextView mLeaveTextView;

    @BindView(R.id.total_days_percentage)
    TextView mTotalDaysPercentageTextView;

    @BindView(R.id.total_student)
    TextView mTotalDaysTextView;

    @BindView(R.id.progress_layout)
    LinearLayout mProgessLayout;

    /**
     * Section and user identifiers sent with every attendance request; for roles other than
     * student or parent they must be set through the setters before onActivityCreated runs.
     */
    private String mUuid;
    private String mSectionCode;
    private UserAttendancePresenter mUserAttendancePresenter;
    /**
     * Range bounds as dd-MM-yyyy strings covering a whole month, from day 01 to its last day.
     */
    private String mStartDate;
    private String mEndDate;
    private UserAttendanceByDateRangeResponse mUserAttendanceByDateRangeResponse;
    private Calendar mCurrentCalendar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCurrentScreen = 50;
        Utils.trackEvent(getActivity(), "Attendance", "Attendance", "Landing", logEventRequest);
        // Starts with an empty response so hadleError has an object to hand the decorator if the
        // first request fails.
        mUserAttendanceByDateRangeResponse = new UserAttendanceByDateRangeResponse();
        Calendar instance = Calendar.getInstance();
        // getStartDate reads only month and year, while getEndDate moves this same calendar
        // forward and back, leaving it on the last day of the current month.
        mStartDate = getStartDate(instance);
        mEndDate = getEndDate(instance);
        // init creates the presenter, so it has to run before either branch below calls it.
        init();
        // When no role is set the empty string stays, which takes the else branch.
        String role = "";
        if (UserAgent.getInstance().getUserRole() != null) {
            role = UserAgent.getInstance().getUserRole().schoolRoleCode;
        }

        if (role.equalsIgnoreCase("STU") || role.equalsIgnoreCase("PAR")) {
            // Students and parents have no section code passed in; searchGroup finds it and then
            // issues the attendance request, while the account details feed the toolbar title.
            mUserAttendancePresenter.getSearchGroupByUserProfile();
            mUserAttendancePresenter.getAccountDetails();
        } else {
            mUserAttendancePresenter.getUserAttendanceByDateRange(mSectionCode, mUuid, mStartDate, mEndDate);
        }

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_calendar_decorator;
    }

    void init() {
        mUserAttendancePresenter = new UserAttendancePresenter(this, getActivity());
        Calendar currentCalendar = Calendar.getInstance(Locale.getDefault());

        mTotalDaysTextView.setVisibility(View.VISIBLE);
        mCalendarView.setVisibility(View.VISIBLE);

        mCurrentCalendar = Calendar.getInstance(Locale.getDefault());
        mCalendarView.setFirstDayOfWeek(Calendar.MONDAY);

        // Calendar.MONTH is zero-based, hence the + 1 before looking up the month name.
        String month = Utils.getMonthName(mCurrentCalendar.get(Calendar.MONTH) + 1) + " , " + mCurrentCalendar.get(Calendar.YEAR);

        mCalendarView.setShowOverflowDate(false);
        mSelectedDateTextView.setText("Attendance for the month of " + month);
        mCalendarView.refreshCalendar(mCurrentCalendar);
        mCalendarView.setCalendarListener(new CalendarListener() {
            @Override
            public void onDateSelected(Date date) {
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM , yyyy");
                mSelectedDateTextView.setText("Attendance for the month of  " + month_date.format(date));

            }

            @Override
            public void onMonthChanged(Date date) {
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM , yyyy");
                mSelectedDateTextView.setText("Attendance for the month of  " + month_date.format(date));

                // The new range always starts on day 01 of the shown month, e.g. a date in July
                // gives "01-07-" followed by the year.
                SimpleDateFormat date_month = new SimpleDateFormat("MM-yyyy");
                mStartDate = "01" + "-" + date_month.format(date);

                // Steps to day 1 of the following month and back one day to reach the last day of
                // the shown month, which covers 28, 29, 30 and 31 day months alike; a 30-day month
                // lands on day 30. Kept in mCurrentCalendar so the reply redraws this month.
                mCurrentCalendar = Calendar.getInstance();
                mCurrentCalendar.setTime(date);
                mCurrentCalendar.add(Calendar.MONTH, 1);
                mCurrentCalendar.set(Calendar.DAY_OF_MONTH, 1);
                mCurrentCalendar.add(Calendar.DATE, -1);

                Date enddate = mCurrentCalendar.getTime();
                SimpleDateFormat endDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                mEndDate = endDateFormat.format(enddate);

                mUserAttendancePresenter.getUserAttendanceByDateRange(mSectionCode, mUuid, mStartDate, mEndDate);

            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Logs the same event as on landing when the screen stops.
        Utils.trackEvent(getActivity(), "Attendance", "Attendance", "Landing", logEventRequest);
    }

    public void setmUUID(String mUUID) {
        this.mUuid = mUUID;
    }

    public void setmSectionCode(String mSectionCode) {
        this.mSectionCode = mSectionCode;
    }


    /**
     * Builds "01-M-yyyy" with an unpadded month, e.g. "01-3-" plus the year, then parses and
     * reformats it so the month comes out two digits as "01-03-"; if parsing fails the result is
     * null.
     */
    private String getStartDate(Calendar instance) {
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append("01");
        dateBuilder.append("-");
        dateBuilder.append((instance.get(Calendar.MONTH) + 1));
        dateBuilder.append("-");
        dateBuilder.append(instance.get(Calendar.YEAR));
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        String format = null;
        try {
            date = dateFormat.parse(dateBuilder.toString());
            format = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format;
    }

    /**
     * Mutates the passed calendar: one month forward, day set to 1, one day back, so it ends on
     * the last day of its original month.
     */
    private String getEndDate(Calendar instance) {
        instance.add(Calendar.MONTH, 1);
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.add(Calendar.DATE, -1);

        Date date = instance.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        return dateFormat.format(date);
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

    @Override
    public void searchGroup(List<Groups> studentSearchGroup) {

        // Takes the group code of the last group typed SECG; with no such group mSectionCode keeps
        // whatever value it had, possibly null.
        for (Groups group : studentSearchGroup) {
            if (group.groupTypeCode.equalsIgnoreCase("SECG")) {
                mSectionCode = group.groupCode;
            }
        }
        mUserAttendancePresenter.getUserAttendanceByDateRange(mSectionCode, mUuid, mStartDate, mEndDate);
    }

    @Override
    public void userAttendanceByDateRange(UserAttendanceByDateRangeResponse userAttendanceByDateRangeResponse) {

        mUserAttendanceByDateRangeResponse = userAttendanceByDateRangeResponse;

        mProgessLayout.setVisibility(View.VISIBLE);
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new DisabledColorDecorator(getActivity(), mUserAttendanceByDateRangeResponse));
        mCalendarView.setDecorators(decorators);
        // Redraws on mCurrentCalendar so the decorated month matches the month that was requested.
        mCalendarView.refreshCalendar(mCurrentCalendar);


        // Counts arrive as strings keyed W (read as the total day count), A, L, H and P; each key
        // must be present and numeric, since Integer.parseInt rejects null and non-digits.
        Map<String, String> summary = mUserAttendanceByDateRangeResponse.response.summary;
        int totalDays = Integer.parseInt(summary.get("W"));
        int A = Integer.parseInt(summary.get("A"));
        int L = Integer.parseInt(summary.get("L"));
        int H = Integer.parseInt(summary.get("H"));
        int P = Integer.parseInt(summary.get("P"));


        mAbsentTextView.setText(A + "");
        mHalfdayTextView.setText(H + "");
        mLeaveTextView.setText(L + "");
        mPresentTexView.setText(P + "");

        // A month with no working days yet is divided by one, so every percentage stays finite.
        float divisor = Math.max(totalDays, 1);
        // Dividing by a float keeps the fractions; with W=20, P=18 and H=2 present shows 90 and
        // half-day 10.
        float halfday = (H / divisor) * 100;

        mPreserntProgressBar.setProgress((P / divisor) * 100);
        mAbsentProgressBar.setProgress((A / divisor) * 100);
        mLeaveProgressBar.setProgress((L / divisor) * 100);
        mHalfDayProgressBar.setProgress(halfday);

        // Half days count as half present: the same numbers give 90 + 10/2 = 95.00%. String.format
        // uses the default locale for the decimal separator.
        mTotalDaysPercentageTextView.setText("Overall Attendance : " + String.format("%.2f", ((P * 100 / divisor) + (halfday / 2))) + "%");
        mTotalDaysTextView.setText("Total days : " + totalDays);

    }

    @Override
    public void hadleError(com.evvalor.educomp.core.model.Error error, String requestType) {

        // Only failures of the attendance request are handled; other request types are ignored
        // here.
        if (requestType.equalsIgnoreCase(Constants.GET_ATTENDANCE)) {
            // getActivity is null once the fragment is detached, and the decorator needs it as a
            // context.
            if (getActivity() != null) {
                List<DayDecorator> decorators = new ArrayList<>();

                // Reuses the last successful response, or the empty one from onActivityCreated, so
                // the calendar still draws, then hides the summary.
                decorators.add(new DisabledColorDecorator(getActivity(), mUserAttendanceByDateRangeResponse));
                mCalendarView.setDecorators(decorators);
                mCalendarView.refreshCalendar(mCurrentCalendar);

                mProgessLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateToolBarTitle(GetAccountDetailResponse getAccountDetailResponse) {
        // Joins first and last name with an empty middle name and appends "'s Attendance".
        setTitle(Utils.getUserFullName(getAccountDetailResponse.userAccountView.firstName, "", getAccountDetailResponse.userAccountView.lastName) + "'s Attendance");
    }

}
