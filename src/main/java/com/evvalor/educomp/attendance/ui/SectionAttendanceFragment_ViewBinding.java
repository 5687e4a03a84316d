/*
 * Connects the section attendance fragment's view fields to views in its inflated layout and
 * disconnects them later. The constructor looks up fourteen views by id under the given root and
 * assigns each to a field of the target fragment. unbind reverses this by nulling those same
 * fields. The calls must run in order: the constructor once, then unbind at most once.
 */
package com.evvalor.educomp.attendance.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class SectionAttendanceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound, and is set to null by unbind so that a second unbind can be
   * detected.
   */
  private SectionAttendanceFragment target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing under source or the view has the wrong
   * class, and its message names the field given in the quoted string. A layout that lacks any of
   * these fourteen ids therefore fails here, not later on first use.
   */
  public SectionAttendanceFragment_ViewBinding(SectionAttendanceFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_gallery, "field 'mRecyclerView'", RecyclerView.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", BottomNavigationView.class);
    target.mSubmitAttendance = Utils.findRequiredViewAsType(source, R.id.submit_attendance, "field 'mSubmitAttendance'", Button.class);
    target.mClassSelection = Utils.findRequiredViewAsType(source, R.id.class_selection, "field 'mClassSelection'", FlipCustomSpinner.class);
    target.mCurrentMonth = Utils.findRequiredViewAsType(source, R.id.current_month, "field 'mCurrentMonth'", TextView.class);
    target.mFirstDay = Utils.findRequiredViewAsType(source, R.id.first_day, "field 'mFirstDay'", TextView.class);
    target.mFirstDate = Utils.findRequiredViewAsType(source, R.id.first_date, "field 'mFirstDate'", TextView.class);
    target.mSecondDay = Utils.findRequiredViewAsType(source, R.id.second_day, "field 'mSecondDay'", TextView.class);
    target.mSecondDate = Utils.findRequiredViewAsType(source, R.id.second_date, "field 'mSecondDate'", TextView.class);
    target.mThirdDay = Utils.findRequiredViewAsType(source, R.id.third_day, "field 'mThirdDay'", TextView.class);
    target.mThirdDate = Utils.findRequiredViewAsType(source, R.id.third_date, "field 'mThirdDate'", TextView.class);
    target.mStudentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'mStudentName'", TextView.class);
    target.mRollNumber = Utils.findRequiredViewAsType(source, R.id.roll_number, "field 'mRollNumber'", TextView.class);
    target.mOpenActionDrawerLayout = Utils.findRequiredViewAsType(source, R.id.openActionDrawerLayout, "field 'mOpenActionDrawerLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SectionAttendanceFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the fragment from holding views after the layout is gone, so any
    // use of them after unbind fails with a null pointer.
    target.mRecyclerView = null;
    target.mBottomBar = null;
    target.mSubmitAttendance = null;
    target.mClassSelection = null;
    target.mCurrentMonth = null;
    target.mFirstDay = null;
    target.mFirstDate = null;
    target.mSecondDay = null;
    target.mSecondDate = null;
    target.mThirdDay = null;
    target.mThirdDate = null;
    target.mStudentName = null;
    target.mRollNumber = null;
    target.mOpenActionDrawerLayout = null;
  }
}
