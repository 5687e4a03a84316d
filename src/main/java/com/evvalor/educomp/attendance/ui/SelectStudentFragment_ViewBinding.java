/*
 * Connects the student selection fragment's recycler view, section spinner and search field to
 * views in its layout, and nulls them again on unbind. The constructor must run first, and unbind
 * may be called only once after it.
 */
package com.evvalor.educomp.attendance.ui;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;

public class SelectStudentFragment_ViewBinding implements Unbinder {
  private SelectStudentFragment target;

  public SelectStudentFragment_ViewBinding(SelectStudentFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has the wrong class, and
    // the message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_student, "field 'mRecyclerView'", RecyclerView.class);
    target.classSpinner = Utils.findRequiredViewAsType(source, R.id.section_selection, "field 'classSpinner'", FlipCustomSpinner.class);
    target.filterStudent = Utils.findRequiredViewAsType(source, R.id.search_student, "field 'filterStudent'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectStudentFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.classSpinner = null;
    target.filterStudent = null;
  }
}
