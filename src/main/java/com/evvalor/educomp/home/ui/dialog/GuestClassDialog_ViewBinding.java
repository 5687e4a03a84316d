/*
 * Binds the views of a GuestClassDialog layout to the dialog's fields and clears them again. The
 * constructor looks up each view by id in the source view and assigns it, cast to the field's
 * type. unbind then nulls the same fields and drops the dialog reference, so each binding can be
 * unbound once.
 */
package com.evvalor.educomp.home.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.google.android.material.textfield.TextInputLayout;

public class GuestClassDialog_ViewBinding implements Unbinder {
  private GuestClassDialog target;

  public GuestClassDialog_ViewBinding(GuestClassDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type; the quoted field name is used in that error message.
    target.mCrossBtn = Utils.findRequiredViewAsType(source, R.id.cross, "field 'mCrossBtn'", ImageButton.class);
    target.mSpinnerClass = Utils.findRequiredViewAsType(source, R.id.spinnerClass, "field 'mSpinnerClass'", FlipCustomSpinner.class);
    target.mSpinnerBoard = Utils.findRequiredViewAsType(source, R.id.spinnerBoard, "field 'mSpinnerBoard'", FlipCustomSpinner.class);
    target.mProceedBtn = Utils.findRequiredViewAsType(source, R.id.proceed_btn, "field 'mProceedBtn'", Button.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mName_til = Utils.findRequiredViewAsType(source, R.id.name_til, "field 'mName_til'", TextInputLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loader_progress_layout, "field 'progressBar'", FrameLayout.class);
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    GuestClassDialog target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCrossBtn = null;
    target.mSpinnerClass = null;
    target.mSpinnerBoard = null;
    target.mProceedBtn = null;
    target.mName = null;
    target.mName_til = null;
    target.progressBar = null;
    target.mLabel = null;
  }
}
