/*
 * Connects the fragment's bound fields to views in its inflated layout and releases them again.
 * The constructor looks up each id in source and casts it to the field's type, failing with a
 * message naming the field if a view is missing or of another type. unbind nulls every field, so
 * the fragment must not touch these views afterwards.
 */
package com.evvalor.educomp.attendance.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.ui.calendar.SimpleCircularProgressbar;
import com.evvalor.educomp.attendance.ui.calendar.view.utils.CustomCalenderViewForStudent;

public class UserAttendanceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null after unbind, which marks the bindings as
   * cleared.
   */
  private UserAttendanceFragment target;

  public UserAttendanceFragment_ViewBinding(UserAttendanceFragment target, View source) {
    this.target = target;

    // The description string names the field in any failure message, so it should match the field
    // it fills.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view_student, "field 'mCalendarView'", CustomCalenderViewForStudent.class);
    target.mSelectedDateTextView = Utils.findRequiredViewAsType(source, R.id.selected_date, "field 'mSelectedDateTextView'", TextView.class);
    target.mPreserntProgressBar = Utils.findRequiredViewAsType(source, R.id.present_circular_progress_bar, "field 'mPreserntProgressBar'", SimpleCircularProgressbar.class);
    target.mAbsentProgressBar = Utils.findRequiredViewAsType(source, R.id.absent_circular_progress_bar, "field 'mAbsentProgressBar'", SimpleCircularProgressbar.class);
    target.mLeaveProgressBar = Utils.findRequiredViewAsType(source, R.id.leave_circular_progress_bar, "field 'mLeaveProgressBar'", SimpleCircularProgressbar.class);
    target.mHalfDayProgressBar = Utils.findRequiredViewAsType(source, R.id.halfday_circular_progress_bar, "field 'mHalfDayProgressBar'", SimpleCircularProgressbar.class);
    target.mPresentTexView = Utils.findRequiredViewAsType(source, R.id.present, "field 'mPresentTexView'", TextView.class);
    target.mAbsentTextView = Utils.findRequiredViewAsType(source, R.id.absent, "field 'mAbsentTextView'", TextView.class);
    target.mHalfdayTextView = Utils.findRequiredViewAsType(source, R.id.halfday, "field 'mHalfdayTextView'", TextView.class);
    target.mLeaveTextView = Utils.findRequiredViewAsType(source, R.id.leave, "field 'mLeaveTextView'", TextView.class);
    target.mTotalDaysPercentageTextView = Utils.findRequiredViewAsType(source, R.id.total_days_percentage, "field 'mTotalDaysPercentageTextView'", TextView.class);
    target.mTotalDaysTextView = Utils.findRequiredViewAsType(source, R.id.total_student, "field 'mTotalDaysTextView'", TextView.class);
    target.mProgessLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgessLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserAttendanceFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the old views be garbage-collected while the fragment object
    // itself lives on.
    target.mCalendarView = null;
    target.mSelectedDateTextView = null;
    target.mPreserntProgressBar = null;
    target.mAbsentProgressBar = null;
    target.mLeaveProgressBar = null;
    target.mHalfDayProgressBar = null;
    target.mPresentTexView = null;
    target.mAbsentTextView = null;
    target.mHalfdayTextView = null;
    target.mLeaveTextView = null;
    target.mTotalDaysPercentageTextView = null;
    target.mTotalDaysTextView = null;
    target.mProgessLayout = null;
  }
}
