/*
 * Binds the subject row's child views into a SubjectAdapterVH holder and later clears them. The
 * constructor looks up each view by id in the inflated row and assigns it to the matching holder
 * field. unbind nulls those fields and the stored target, so only the first call succeeds.
 */
package com.evvalor.educomp.content.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class SubjectItemAdapter$SubjectAdapterVH_ViewBinding implements Unbinder {
  private SubjectItemAdapter.SubjectAdapterVH target;

  public SubjectItemAdapter$SubjectAdapterVH_ViewBinding(SubjectItemAdapter.SubjectAdapterVH target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tv_practice = Utils.findRequiredViewAsType(source, R.id.tv_practice, "field 'tv_practice'", TextView.class);
    target.llLearn = Utils.findRequiredViewAsType(source, R.id.llLearn, "field 'llLearn'", LinearLayout.class);
    target.tv_learn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'tv_learn'", TextView.class);
    target.subject_text = Utils.findRequiredViewAsType(source, R.id.subject_text, "field 'subject_text'", TextView.class);
    target.subject_icon = Utils.findRequiredViewAsType(source, R.id.subject_icon, "field 'subject_icon'", ImageView.class);
    target.subjectView = Utils.findRequiredView(source, R.id.subject_view, "field 'subjectView'");
    target.llPractice = Utils.findRequiredViewAsType(source, R.id.llPractice, "field 'llPractice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubjectItemAdapter.SubjectAdapterVH target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_practice = null;
    target.llLearn = null;
    target.tv_learn = null;
    target.subject_text = null;
    target.subject_icon = null;
    target.subjectView = null;
    target.llPractice = null;
  }
}
