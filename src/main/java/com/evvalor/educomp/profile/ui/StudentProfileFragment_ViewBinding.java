/*
 * Finds the student profile fragment's three layouts in the given root view and stores them in its
 * fields; unbind nulls them again.
 */
package com.evvalor.educomp.profile.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class StudentProfileFragment_ViewBinding implements Unbinder {
  private StudentProfileFragment target;

  public StudentProfileFragment_ViewBinding(StudentProfileFragment target, View source) {
    this.target = target;

    target.parent1Layout = Utils.findRequiredViewAsType(source, R.id.parent_1, "field 'parent1Layout'", LinearLayout.class);
    target.parent2Layout = Utils.findRequiredViewAsType(source, R.id.parent_2, "field 'parent2Layout'", LinearLayout.class);
    // This same block is the one the fragment hides once its activity is created.
    target.school_info = Utils.findRequiredViewAsType(source, R.id.class_section_subject_layout, "field 'school_info'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentProfileFragment target = this.target;
    // The first call clears target, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent1Layout = null;
    target.parent2Layout = null;
    target.school_info = null;
  }
}
