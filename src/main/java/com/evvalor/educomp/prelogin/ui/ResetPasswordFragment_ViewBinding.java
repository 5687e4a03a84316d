/*
 * Binds six views from an inflated layout onto the fields of a ResetPasswordFragment, and clears
 * them again. The constructor looks up each view by id and casts it to the field's type, throwing
 * if a view is missing or has another type. unbind may run once, after which every bound field is
 * null.
 */
package com.evvalor.educomp.prelogin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.google.android.material.textfield.TextInputLayout;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    target.mDone = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'mDone'", Button.class);
    target.mHeading = Utils.findRequiredViewAsType(source, R.id.heading1_txt, "field 'mHeading'", TextView.class);
    target.mConfirmpassword = Utils.findRequiredViewAsType(source, R.id.confirmpassword_edit, "field 'mConfirmpassword'", EditText.class);
    target.mNewpassword = Utils.findRequiredViewAsType(source, R.id.newpassword_edit, "field 'mNewpassword'", EditText.class);
    target.tilNewPass = Utils.findRequiredViewAsType(source, R.id.til_new, "field 'tilNewPass'", TextInputLayout.class);
    target.tilConfirmPass = Utils.findRequiredViewAsType(source, R.id.til_confirm, "field 'tilConfirmPass'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the views of a layout that is
    // gone.
    target.mDone = null;
    target.mHeading = null;
    target.mConfirmpassword = null;
    target.mNewpassword = null;
    target.tilNewPass = null;
    target.tilConfirmPass = null;
  }
}
