/*
 * Finds the share_with view as a ScrollableGridView in the fragment's root and stores it in
 * mClassList; unbind nulls it and throws if called twice.
 */
package com.evvalor.educomp.profile.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.ScrollableGridView;

public class TeacherProfileFragment_ViewBinding implements Unbinder {
  private TeacherProfileFragment target;

  public TeacherProfileFragment_ViewBinding(TeacherProfileFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not of that type.
    target.mClassList = Utils.findRequiredViewAsType(source, R.id.share_with, "field 'mClassList'", ScrollableGridView.class);
  }

  @Override
  public void unbind() {
    TeacherProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassList = null;
  }
}
