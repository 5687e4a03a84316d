/*
 * Binds DiagnosticFragment's eight view fields from an inflated layout and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which throws an exception naming the
 * field when the id is missing or has the wrong type. unbind nulls the same fields and works only
 * once.
 */
package com.evvalor.educomp.diagnostic;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class DiagnosticFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null value here is how a second unbind call is detected.
   */
  private DiagnosticFragment target;

  public DiagnosticFragment_ViewBinding(DiagnosticFragment target, View source) {
    this.target = target;

    target.mEdtText = Utils.findRequiredViewAsType(source, R.id.edtText, "field 'mEdtText'", TextView.class);
    target.txtLicense = Utils.findRequiredViewAsType(source, R.id.txtLicence, "field 'txtLicense'", TextView.class);
    target.txtSmartClass = Utils.findRequiredViewAsType(source, R.id.txtSmartclass, "field 'txtSmartClass'", TextView.class);
    target.otgmanifest = Utils.findRequiredViewAsType(source, R.id.txtDevice, "field 'otgmanifest'", TextView.class);
    target.notificationTxt = Utils.findRequiredViewAsType(source, R.id.notificationTxt, "field 'notificationTxt'", TextView.class);
    target.loginUserTxt = Utils.findRequiredViewAsType(source, R.id.loginUserTxt, "field 'loginUserTxt'", TextView.class);
    target.mCopy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'mCopy'", Button.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'mSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    DiagnosticFragment target = this.target;
    // A second unbind throws rather than doing nothing, because the target was already cleared by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtText = null;
    target.txtLicense = null;
    target.txtSmartClass = null;
    target.otgmanifest = null;
    target.notificationTxt = null;
    target.loginUserTxt = null;
    target.mCopy = null;
    target.mSubmit = null;
  }
}
