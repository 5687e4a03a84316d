/*
 * Connects LinkIdsFragment's five view fields to views found by id in the given layout, and clears
 * them on unbind. Each lookup uses findRequiredViewAsType, which throws if the view is missing or
 * of another type and names the field in its message. unbind works once: the target is cleared
 * first, so a second call throws IllegalStateException.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.OptionRadioButton;

public class LinkIdsFragment_ViewBinding implements Unbinder {
  private LinkIdsFragment target;

  public LinkIdsFragment_ViewBinding(LinkIdsFragment target, View source) {
    this.target = target;

    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", TextView.class);
    target.mCreateId = Utils.findRequiredViewAsType(source, R.id.create_id, "field 'mCreateId'", OptionRadioButton.class);
    target.mLinkId = Utils.findRequiredViewAsType(source, R.id.link_id, "field 'mLinkId'", OptionRadioButton.class);
    target.mUserInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'mUserInfo'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    LinkIdsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNext = null;
    target.mCreateId = null;
    target.mLinkId = null;
    target.mUserInfo = null;
    target.mUserName = null;
  }
}
