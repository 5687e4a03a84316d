/*
 * Finds the email dialog's submit button, later button, email field and its input layout in the
 * inflated view and assigns them to the dialog's fields. Each lookup fails if the view is missing
 * or has the wrong type. unbind nulls all four fields and may be called only once per binding.
 */
package com.evvalor.educomp.home.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.google.android.material.textfield.TextInputLayout;

public class EmailUpdateDialog_ViewBinding implements Unbinder {
  private EmailUpdateDialog target;

  public EmailUpdateDialog_ViewBinding(EmailUpdateDialog target, View source) {
    this.target = target;

    target.submitButton = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'submitButton'", Button.class);
    target.laterButton = Utils.findRequiredViewAsType(source, R.id.btnLater, "field 'laterButton'", Button.class);
    target.emailID = Utils.findRequiredViewAsType(source, R.id.emailId, "field 'emailID'", EditText.class);
    target.emailTil = Utils.findRequiredViewAsType(source, R.id.email_id_til, "field 'emailTil'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    EmailUpdateDialog target = this.target;
    // After the first unbind, target is null, so any further call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitButton = null;
    target.laterButton = null;
    target.emailID = null;
    target.emailTil = null;
  }
}
