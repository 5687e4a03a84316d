/*
 * Butter Knife binding for ForgotPasswordFragment. The constructor finds five views in the
 * inflated layout and assigns them to the fragment's package-private fields, and unbind sets them
 * back to null. findRequiredViewAsType fails when a view is missing or has another type, so the
 * layout IDs and field types must stay in step with the fragment's @BindView declarations.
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

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
    this.target = target;

    target.mNext = Utils.findRequiredViewAsType(source, R.id.nxt_btn, "field 'mNext'", Button.class);
    target.mForgotPassword = Utils.findRequiredViewAsType(source, R.id.fgpass_txt, "field 'mForgotPassword'", TextView.class);
    target.mHeading = Utils.findRequiredViewAsType(source, R.id.heading1_txt, "field 'mHeading'", TextView.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.userid, "field 'mUserId'", EditText.class);
    target.tilLoginID = Utils.findRequiredViewAsType(source, R.id.tilLoginID, "field 'tilLoginID'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNext = null;
    target.mForgotPassword = null;
    target.mHeading = null;
    target.mUserId = null;
    target.tilLoginID = null;
  }
}
