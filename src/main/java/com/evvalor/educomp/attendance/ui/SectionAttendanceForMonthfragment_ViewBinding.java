/*
 * ButterKnife view binding for the month attendance fragment. The constructor looks up each view
 * by id in the inflated layout and stores it in the matching fragment field, and unbind releases
 * every field. Binding must come before the fragment touches its views, and unbind may run only
 * once.
 */
package com.evvalor.educomp.attendance.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.ui.calendar.SimpleCircularProgressbar;
import com.evvalor.educomp.attendance.ui.calendar.view.utils.CustomCalendarView;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;

public class SectionAttendanceForMonthfragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, then set to null to mark the bindings as cleared.
   */
  private SectionAttendanceForMonthfragment target;

  /**
   * Called with the fragment's inflated root view; each lookup searches that view tree.
   */
  public SectionAttendanceForMonthfragment_ViewBinding(SectionAttendanceForMonthfragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the text
    // names the field in that error.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendarView'", CustomCalendarView.class);
    target.mSelectedDateTextView = Utils.findRequiredViewAsType(source, R.id.selected_date, "field 'mSelectedDateTextView'", TextView.class);
    target.mEditAttendance = Utils.findRequiredViewAsType(source, R.id.edit_attandance, "field 'mEditAttendance'", TextView.class);
    target.mPreserntProgressBar = Utils.findRequiredViewAsType(source, R.id.present_circular_progress_bar, "field 'mPreserntProgressBar'", SimpleCircularProgressbar.class);
    target.mAbsentProgressBar = Utils.findRequiredViewAsType(source, R.id.absent_circular_progress_bar, "field 'mAbsentProgressBar'", SimpleCircularProgressbar.class);
    target.mLeaveProgressBar = Utils.findRequiredViewAsType(source, R.id.leave_circular_progress_bar, "field 'mLeaveProgressBar'", SimpleCircularProgressbar.class);
    target.mHalfDayProgressBar = Utils.findRequiredViewAsType(source, R.id.halfday_circular_progress_bar, "field 'mHalfDayProgressBar'", SimpleCircularProgressbar.class);
    target.mPresent = Utils.findRequiredViewAsType(source, R.id.present, "field 'mPresent'", TextView.class);
    target.mAbsent = Utils.findRequiredViewAsType(source, R.id.absent, "field 'mAbsent'", TextView.class);
    target.mHalfday = Utils.findRequiredViewAsType(source, R.id.halfday, "field 'mHalfday'", TextView.class);
    target.mLeave = Utils.findRequiredViewAsType(source, R.id.leave, "field 'mLeave'", TextView.class);
    target.mTotalDaysPercentage = Utils.findRequiredViewAsType(source, R.id.total_days_percentage, "field 'mTotalDaysPercentage'", TextView.class);
    target.mClassSpinner = Utils.findRequiredViewAsType(source, R.id.class_selection_spinner, "field 'mClassSpinner'", FlipCustomSpinner.class);
  }

  @Override
  public void unbind() {
    SectionAttendanceForMonthfragment target = this.target;
    // A second call fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer refers to the fragment.
    this.target = null;

    // Dropping every view reference lets the destroyed view tree be released while the fragment
    // lives on.
    target.mCalendarView = null;
    target.mSelectedDateTextView = null;
    target.mEditAttendance = null;
    target.mPreserntProgressBar = null;
    target.mAbsentProgressBar = null;
    target.mLeaveProgressBar = null;
    target.mHalfDayProgressBar = null;
    target.mPresent = null;
    target.mAbsent = null;
    target.mHalfday = null;
    target.mLeave = null;
    target.mTotalDaysPercentage = null;
    target.mClassSpinner = null;
  }
}
