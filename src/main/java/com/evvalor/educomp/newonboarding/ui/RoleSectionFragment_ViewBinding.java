/*
 * Assigns RoleSectionFragment's eight view fields from a given root view with ButterKnife and
 * clears them again in unbind. No listeners are attached, so unbinding only drops references.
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

public class RoleSectionFragment_ViewBinding implements Unbinder {
  private RoleSectionFragment target;

  /**
   * Each lookup throws, naming the field, if its id is missing from the root or the view is of
   * another type, so all eight views must exist in the layout.
   */
  public RoleSectionFragment_ViewBinding(RoleSectionFragment target, View source) {
    this.target = target;

    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", TextView.class);
    target.mRadioStudent = Utils.findRequiredViewAsType(source, R.id.radio_student, "field 'mRadioStudent'", OptionRadioButton.class);
    target.mRadioParent = Utils.findRequiredViewAsType(source, R.id.radio_parent, "field 'mRadioParent'", OptionRadioButton.class);
    target.mRadioTeacher = Utils.findRequiredViewAsType(source, R.id.radio_teacher, "field 'mRadioTeacher'", OptionRadioButton.class);
    target.mRadioPrincipal = Utils.findRequiredViewAsType(source, R.id.radio_principal, "field 'mRadioPrincipal'", OptionRadioButton.class);
    target.mRadioAdmin = Utils.findRequiredViewAsType(source, R.id.radio_admin, "field 'mRadioAdmin'", OptionRadioButton.class);
    target.roleRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'roleRadioGroup'", OptionRadioGroup.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", NotificationLayout.class);
  }

  @Override
  public void unbind() {
    RoleSectionFragment target = this.target;
    // target doubles as the bound flag: it is cleared before the fields, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment holding on to its old views.
    target.mNext = null;
    target.mRadioStudent = null;
    target.mRadioParent = null;
    target.mRadioTeacher = null;
    target.mRadioPrincipal = null;
    target.mRadioAdmin = null;
    target.roleRadioGroup = null;
    target.errorLayout = null;
  }
}
