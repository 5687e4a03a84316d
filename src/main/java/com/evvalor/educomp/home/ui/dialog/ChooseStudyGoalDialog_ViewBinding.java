/*
 * Finds the dialog's radio group and its enclosing layout in the inflated view and assigns them to
 * the dialog's fields. It fails if either view is missing or has the wrong type. unbind nulls the
 * fields and may run only once.
 */
package com.evvalor.educomp.home.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class ChooseStudyGoalDialog_ViewBinding implements Unbinder {
  private ChooseStudyGoalDialog target;

  public ChooseStudyGoalDialog_ViewBinding(ChooseStudyGoalDialog target, View source) {
    this.target = target;

    target.studyRadioGroup = Utils.findRequiredViewAsType(source, R.id.study_goal_radio_group, "field 'studyRadioGroup'", RadioGroup.class);
    target.studyRadioGroupLayout = Utils.findRequiredViewAsType(source, R.id.study_radio_group_layout, "field 'studyRadioGroupLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseStudyGoalDialog target = this.target;
    // A second unbind call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyRadioGroup = null;
    target.studyRadioGroupLayout = null;
  }
}
