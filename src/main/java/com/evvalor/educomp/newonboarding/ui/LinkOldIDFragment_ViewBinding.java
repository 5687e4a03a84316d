/*
 * Binds six view fields of a LinkOldIDFragment to views found by id under the given root view, and
 * clears them again in unbind. The constructor fills the fields, and unbind may run only once
 * after it.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class LinkOldIDFragment_ViewBinding implements Unbinder {
  private LinkOldIDFragment target;

  public LinkOldIDFragment_ViewBinding(LinkOldIDFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another class, and puts
    // the quoted field name in its error.
    target.mYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'mYes'", Button.class);
    target.mNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'mNo'", Button.class);
    target.mLoginID = Utils.findRequiredViewAsType(source, R.id.login_id, "field 'mLoginID'", TextView.class);
    target.mUserInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'mUserInfo'", TextView.class);
    target.mCross = Utils.findRequiredViewAsType(source, R.id.cross, "field 'mCross'", ImageButton.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    LinkOldIDFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYes = null;
    target.mNo = null;
    target.mLoginID = null;
    target.mUserInfo = null;
    target.mCross = null;
    target.mUserName = null;
  }
}
