/*
 * Finds each view by id in the given root view and stores it in the fragment's matching
 * package-visible field. findRequiredViewAsType fails when an id is missing or has the wrong type,
 * and the quoted field description identifies which field failed. unbind sets every field back to
 * null and can run only once per binding, since it clears its own target first.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.google.android.material.textfield.TextInputLayout;

public class CreateAccountFragment_ViewBinding implements Unbinder {
  private CreateAccountFragment target;

  /**
   * Binds all ten fields in one pass; source must be the root that contains every id listed.
   */
  public CreateAccountFragment_ViewBinding(CreateAccountFragment target, View source) {
    this.target = target;

    target.mLoginId = Utils.findRequiredViewAsType(source, R.id.login_id, "field 'mLoginId'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mConfirmPassword'", EditText.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", Button.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mNameTxtLayout = Utils.findRequiredViewAsType(source, R.id.nametxtlayout, "field 'mNameTxtLayout'", TextInputLayout.class);
    target.mLoginidTxtLayout = Utils.findRequiredViewAsType(source, R.id.loginidtxtlayout, "field 'mLoginidTxtLayout'", TextInputLayout.class);
    target.mPasswordTxtLayout = Utils.findRequiredViewAsType(source, R.id.passwordtxtlayout, "field 'mPasswordTxtLayout'", TextInputLayout.class);
    target.mConfirmTxtLayout = Utils.findRequiredViewAsType(source, R.id.confirmtxtlayout, "field 'mConfirmTxtLayout'", TextInputLayout.class);
    target.userText = Utils.findRequiredViewAsType(source, R.id.user_text, "field 'userText'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateAccountFragment target = this.target;
    // A second unbind call fails here, because the target was set to null during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the fragment object stays
    // alive.
    target.mLoginId = null;
    target.mPassword = null;
    target.mConfirmPassword = null;
    target.mNext = null;
    target.mName = null;
    target.mNameTxtLayout = null;
    target.mLoginidTxtLayout = null;
    target.mPasswordTxtLayout = null;
    target.mConfirmTxtLayout = null;
    target.userText = null;
  }
}
