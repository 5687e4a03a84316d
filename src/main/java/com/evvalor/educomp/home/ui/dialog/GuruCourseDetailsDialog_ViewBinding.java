/*
 * Binds the seven views of a GuruCourseDetailsDialog layout into the dialog's fields and nulls
 * them again on unbind. Each field is looked up by id in the source view and cast to its declared
 * type. The binding keeps the dialog only until unbind clears it.
 */
package com.evvalor.educomp.home.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class GuruCourseDetailsDialog_ViewBinding implements Unbinder {
  private GuruCourseDetailsDialog target;

  public GuruCourseDetailsDialog_ViewBinding(GuruCourseDetailsDialog target, View source) {
    this.target = target;

    target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.facultyName = Utils.findRequiredViewAsType(source, R.id.facultyName, "field 'facultyName'", TextView.class);
    target.facultyDetails = Utils.findRequiredViewAsType(source, R.id.facultyDetails, "field 'facultyDetails'", TextView.class);
    target.facultyImage = Utils.findRequiredViewAsType(source, R.id.facultyImage, "field 'facultyImage'", ImageView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", Button.class);
    // R.id.liveClassTitle fills the field named classTitle, so the id and the field name differ.
    target.classTitle = Utils.findRequiredViewAsType(source, R.id.liveClassTitle, "field 'classTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GuruCourseDetailsDialog target = this.target;
    // Calling unbind a second time fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDate = null;
    target.duration = null;
    target.facultyName = null;
    target.facultyDetails = null;
    target.facultyImage = null;
    target.submitButton = null;
    target.classTitle = null;
  }
}
