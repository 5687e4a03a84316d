/*
 * Binds the parent-link fragment's next button, school name text, school banner and character
 * container from an inflated layout through Butter Knife. The lookup throws when an id is missing
 * or has the wrong view type. unbind sets the same four fields to null, and a second call throws
 * because target is already null.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class CongratulationsParentLinkFragment_ViewBinding implements Unbinder {
  private CongratulationsParentLinkFragment target;

  public CongratulationsParentLinkFragment_ViewBinding(
      CongratulationsParentLinkFragment target, View source) {
    this.target = target;

    target.mNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'mNext'", Button.class);
    target.mSchoolName = Utils.findRequiredViewAsType(source, R.id.schoolName, "field 'mSchoolName'", TextView.class);
    target.school_layout = Utils.findRequiredViewAsType(source, R.id.school_layout, "field 'school_layout'", LinearLayout.class);
    target.mCharContainer = Utils.findRequiredViewAsType(source, R.id.charContainer, "field 'mCharContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CongratulationsParentLinkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNext = null;
    target.mSchoolName = null;
    target.school_layout = null;
    target.mCharContainer = null;
  }
}
