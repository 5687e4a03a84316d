/*
 * Binds the fragment's view fields to views found by id in the inflated layout and attaches click
 * handlers to three of them, each forwarding to one of the fragment's handler methods. The
 * constructor needs the layout to exist already. Each lookup throws if its id is missing, so every
 * view named here must be in the layout. unbind reverses the work by nulling the fragment's fields
 * and removing the listeners. It may run only once.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.google.android.material.textfield.TextInputLayout;

public class ForumPostFragment_ViewBinding implements Unbinder {
  private ForumPostFragment target;

  /**
   * Keeps the submit view so unbind can detach its click listener; view8fa and view936 do the same
   * for the attachment and cancel views.
   */
  private View view8f7;

  private View view8fa;

  private View view936;

  /**
   * The description strings only name the field or method in the error thrown when a required view
   * is absent.
   */
  public ForumPostFragment_ViewBinding(final ForumPostFragment target, View source) {
    this.target = target;

    View view;
    target.mSubjectSpinner = Utils.findRequiredViewAsType(source, R.id.subjectSpinner, "field 'mSubjectSpinner'", FlipCustomSpinner.class);
    // Looked up as a plain View first because this view feeds both a field and a click method; the
    // typed cast into mPostSubmit follows.
    view = Utils.findRequiredView(source, R.id.post_submit_text, "field 'mPostSubmit' and method 'onPostTextClick'");
    target.mPostSubmit = Utils.castView(view, R.id.post_submit_text, "field 'mPostSubmit'", TextView.class);
    view8f7 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a fast double
    // tap runs onPostTextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostTextClick();
      }
    });
    target.edt_text = Utils.findRequiredViewAsType(source, R.id.edt_text, "field 'edt_text'", EditText.class);
    target.mChapterSpinner = Utils.findRequiredViewAsType(source, R.id.chapterSpinner, "field 'mChapterSpinner'", FlipCustomSpinner.class);
    target.subjectChapterLayout = Utils.findRequiredViewAsType(source, R.id.subject_chapter_layout, "field 'subjectChapterLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addAttachment, "field 'addAttachment' and method 'onAddImage'");
    target.addAttachment = Utils.castView(view, R.id.addAttachment, "field 'addAttachment'", TextView.class);
    view8fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddImage();
      }
    });
    target.attachmentLayout = Utils.findRequiredViewAsType(source, R.id.attachement_container, "field 'attachmentLayout'", LinearLayout.class);
    target.tilText = Utils.findRequiredViewAsType(source, R.id.til_text, "field 'tilText'", TextInputLayout.class);
    target.successLayout = Utils.findRequiredViewAsType(source, R.id.success_layout, "field 'successLayout'", RelativeLayout.class);
    // Only a click method is bound for the cancel view, so the fragment gets no field for it and
    // view936 is the sole reference kept.
    view = Utils.findRequiredView(source, R.id.post_cancel_text, "method 'onPostCancelClick'");
    view936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForumPostFragment target = this.target;
    // target is cleared before any other work, so a second call fails here instead of touching
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubjectSpinner = null;
    target.mPostSubmit = null;
    target.edt_text = null;
    target.mChapterSpinner = null;
    target.subjectChapterLayout = null;
    target.addAttachment = null;
    target.attachmentLayout = null;
    target.tilText = null;
    target.successLayout = null;

    // Listeners are removed because each anonymous listener captures target and would otherwise
    // keep the fragment reachable from its views.
    view8f7.setOnClickListener(null);
    view8f7 = null;
    view8fa.setOnClickListener(null);
    view8fa = null;
    view936.setOnClickListener(null);
    view936 = null;
  }
}
