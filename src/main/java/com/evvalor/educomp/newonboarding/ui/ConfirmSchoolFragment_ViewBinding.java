/*
 * Binds ConfirmSchoolFragment's six views from the inflated layout by id and clears them again on
 * unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws if a view is missing
 * or has the wrong type and names the field in its message.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;
import com.evvalor.educomp.core.commonutilities.OptionRadioButton;
import com.evvalor.educomp.core.commonutilities.OptionRadioGroup;

public class ConfirmSchoolFragment_ViewBinding implements Unbinder {
  private ConfirmSchoolFragment target;

  public ConfirmSchoolFragment_ViewBinding(ConfirmSchoolFragment target, View source) {
    this.target = target;

    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", TextView.class);
    target.mRadioYes = Utils.findRequiredViewAsType(source, R.id.radio_yes, "field 'mRadioYes'", OptionRadioButton.class);
    target.mRadioNo = Utils.findRequiredViewAsType(source, R.id.radio_no, "field 'mRadioNo'", OptionRadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'mRadioGroup'", OptionRadioGroup.class);
    target.mSchoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'mSchoolName'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", NotificationLayout.class);
  }

  @Override
  public void unbind() {
    ConfirmSchoolFragment target = this.target;
    // Nulling the target first means a second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so the fragment does not
    // keep them alive after unbinding.
    target.mNext = null;
    target.mRadioYes = null;
    target.mRadioNo = null;
    target.mRadioGroup = null;
    target.mSchoolName = null;
    target.errorLayout = null;
  }
}
