/*
 * Butter Knife binding that assigns the fragment's button, heading and RecyclerView from the
 * inflated layout and clears them again on unbind. Each view must exist and have the stated type.
 */
package com.evvalor.educomp.prelogin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class ForgotUserIDFragment_ViewBinding implements Unbinder {
  private ForgotUserIDFragment target;

  public ForgotUserIDFragment_ViewBinding(ForgotUserIDFragment target, View source) {
    this.target = target;

    target.mNext = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'mNext'", Button.class);
    target.mHeading = Utils.findRequiredViewAsType(source, R.id.first_heading, "field 'mHeading'", TextView.class);
    target.mUsersList = Utils.findRequiredViewAsType(source, R.id.recycler_view_users, "field 'mUsersList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForgotUserIDFragment target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNext = null;
    target.mHeading = null;
    target.mUsersList = null;
  }
}
