/*
 * Links the fragment's four view fields to views found by id in the inflated layout. unbind nulls
 * them again so the fragment stops holding on to the views.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.google.android.material.textfield.TextInputLayout;

public class VerifyMobileNumberFragment_ViewBinding implements Unbinder {
  private VerifyMobileNumberFragment target;

  public VerifyMobileNumberFragment_ViewBinding(VerifyMobileNumberFragment target, View source) {
    this.target = target;

    // If an id is missing or its view has a different type, lookup fails at once with an exception
    // that names the field.
    target.mSpinnerInternational = Utils.findRequiredViewAsType(source, R.id.productSpinner, "field 'mSpinnerInternational'", Spinner.class);
    target.mMobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile_number_edt, "field 'mMobileNumber'", EditText.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", Button.class);
    target.mobTil = Utils.findRequiredViewAsType(source, R.id.layout_first_name, "field 'mobTil'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    VerifyMobileNumberFragment target = this.target;
    // A second unbind call throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpinnerInternational = null;
    target.mMobileNumber = null;
    target.mNext = null;
    target.mobTil = null;
  }
}
