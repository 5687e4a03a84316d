/*
 * Butter Knife binding for UserSelectionFragment. It finds the account radio group and the Next
 * button in the inflated layout and assigns them to the fragment. unbind nulls both fields and the
 * target, and a repeated unbind throws. findRequiredViewAsType throws if a view is missing or has
 * the wrong type.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.OptionRadioGroup;

public class UserSelectionFragment_ViewBinding implements Unbinder {
  private UserSelectionFragment target;

  public UserSelectionFragment_ViewBinding(UserSelectionFragment target, View source) {
    this.target = target;

    target.usersRadioGroup = Utils.findRequiredViewAsType(source, R.id.users_radio_group, "field 'usersRadioGroup'", OptionRadioGroup.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", Button.class);
  }

  @Override
  public void unbind() {
    UserSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usersRadioGroup = null;
    target.mNext = null;
  }
}
