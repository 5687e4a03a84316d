/*
 * Binds the school-detail fragment's eight views to its public fields by resource id and type, and
 * nulls them again on unbind. There are no click handlers here, so unbinding only clears
 * references.
 */
package com.evvalor.educomp.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SchoolDetailFragment_ViewBinding implements Unbinder {
  private SchoolDetailFragment target;

  @UiThread
  public SchoolDetailFragment_ViewBinding(SchoolDetailFragment target, View source) {
    // Kept so unbind can find the fragment whose fields must be cleared.
    this.target = target;

    // A missing id or wrong view class throws here, so every view must exist in the fragment's
    // layout.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", CircleImageView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tvSchoolName, "field 'tvSchoolName'", TextView.class);
    target.tvEmailID = Utils.findRequiredViewAsType(source, R.id.tvEmailID, "field 'tvEmailID'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.tvBoard = Utils.findRequiredViewAsType(source, R.id.tvBoard, "field 'tvBoard'", TextView.class);
    target.tvAcademicYear = Utils.findRequiredViewAsType(source, R.id.tvAcademicYear, "field 'tvAcademicYear'", TextView.class);
    target.tvSchoolCode = Utils.findRequiredViewAsType(source, R.id.tvSchoolCode, "field 'tvSchoolCode'", TextView.class);
    target.tvSchoolWebsite = Utils.findRequiredViewAsType(source, R.id.tvSchoolWebsite, "field 'tvSchoolWebsite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolDetailFragment target = this.target;
    // Only the first unbind clears anything; a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvSchoolName = null;
    target.tvEmailID = null;
    target.tvContact = null;
    target.tvBoard = null;
    target.tvAcademicYear = null;
    target.tvSchoolCode = null;
    target.tvSchoolWebsite = null;
  }
}
