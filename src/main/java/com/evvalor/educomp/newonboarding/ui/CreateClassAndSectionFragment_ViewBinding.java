/*
 * Connects CreateClassAndSectionFragment's four view fields to views found by id in the given
 * layout, and clears them on unbind. Each lookup uses findRequiredViewAsType, which throws if the
 * view is absent or of another type. unbind works once: the target is cleared first, so a second
 * call throws IllegalStateException.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;

public class CreateClassAndSectionFragment_ViewBinding implements Unbinder {
  private CreateClassAndSectionFragment target;

  public CreateClassAndSectionFragment_ViewBinding(CreateClassAndSectionFragment target,
      View source) {
    this.target = target;

    // The quoted field name appears in the error message when the lookup fails.
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", Button.class);
    target.mSpinnerClass = Utils.findRequiredViewAsType(source, R.id.spinnerClass, "field 'mSpinnerClass'", Spinner.class);
    target.mSpinnerSection = Utils.findRequiredViewAsType(source, R.id.spinnerSection, "field 'mSpinnerSection'", Spinner.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", NotificationLayout.class);
  }

  @Override
  public void unbind() {
    CreateClassAndSectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNext = null;
    target.mSpinnerClass = null;
    target.mSpinnerSection = null;
    target.errorLayout = null;
  }
}
