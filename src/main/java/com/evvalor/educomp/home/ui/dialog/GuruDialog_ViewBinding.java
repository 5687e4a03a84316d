/*
 * Binds the five views of a GuruDialog layout to the dialog's fields and nulls them on unbind.
 * Each view is looked up by id in the source view and cast to the field's type. unbind clears the
 * dialog reference first, so it works only once.
 */
package com.evvalor.educomp.home.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;

public class GuruDialog_ViewBinding implements Unbinder {
  private GuruDialog target;

  public GuruDialog_ViewBinding(GuruDialog target, View source) {
    this.target = target;

    target.mCrossBtn = Utils.findRequiredViewAsType(source, R.id.cross, "field 'mCrossBtn'", ImageButton.class);
    // The spinnerClass and spinnerBoard ids fill the product and duration spinner fields.
    target.mSpinnerProduct = Utils.findRequiredViewAsType(source, R.id.spinnerClass, "field 'mSpinnerProduct'", FlipCustomSpinner.class);
    target.mSpinnerDuration = Utils.findRequiredViewAsType(source, R.id.spinnerBoard, "field 'mSpinnerDuration'", FlipCustomSpinner.class);
    target.mProceedBtn = Utils.findRequiredViewAsType(source, R.id.proceed_btn, "field 'mProceedBtn'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loader_progress_layout, "field 'progressBar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GuruDialog target = this.target;
    // A repeated unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCrossBtn = null;
    target.mSpinnerProduct = null;
    target.mSpinnerDuration = null;
    target.mProceedBtn = null;
    target.progressBar = null;
  }
}
