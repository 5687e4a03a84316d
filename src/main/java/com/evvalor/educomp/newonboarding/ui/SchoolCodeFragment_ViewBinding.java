/*
 * Binds the six annotated view fields of SchoolCodeFragment by id from the inflated view and sets
 * them back to null on unbind. findRequiredViewAsType fails when an id is absent or has another
 * type, so the layout must hold each of these views with a matching type.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.google.android.material.textfield.TextInputLayout;

public class SchoolCodeFragment_ViewBinding implements Unbinder {
  private SchoolCodeFragment target;

  public SchoolCodeFragment_ViewBinding(SchoolCodeFragment target, View source) {
    this.target = target;

    target.mSchoolCode = Utils.findRequiredViewAsType(source, R.id.school_code, "field 'mSchoolCode'", EditText.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", Button.class);
    target.mLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'mLoginBtn'", TextView.class);
    target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'mTextInputLayout'", TextInputLayout.class);
    target.mExistingUserLay = Utils.findRequiredViewAsType(source, R.id.existing_user_lay, "field 'mExistingUserLay'", LinearLayout.class);
    target.tvWhat = Utils.findRequiredViewAsType(source, R.id.tv_what, "field 'tvWhat'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolCodeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSchoolCode = null;
    target.mNext = null;
    target.mLoginBtn = null;
    target.mTextInputLayout = null;
    target.mExistingUserLay = null;
    target.tvWhat = null;
  }
}
