/*
 * Wires the views of the tag create/edit fragment's layout into that fragment's fields and sends
 * clicks on four of them to its handler methods. The constructor looks up each view by resource id
 * inside the given root and casts it to the field's type. For each clickable view it also keeps
 * the view in a field and attaches a debouncing listener. unbind() reverses this and may run only
 * once: it nulls every fragment field and detaches the four listeners, so neither the fragment nor
 * this object keeps referencing the views.
 */
package com.evvalor.educomp.tags.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.core.commonutilities.ScrollableGridView;
import com.google.android.material.textfield.TextInputLayout;

public class TagsCreateEditFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind() sets this to null, and the null also marks that
   * the bindings were already cleared.
   */
  private TagsCreateEditFragment target;

  /**
   * These four clickable views are kept only so unbind() can detach their listeners: this one is
   * the post button, and the others are the share-with, submission-date and add-attachment
   * layouts.
   */
  private View view7f0905a6;

  private View view7f0900ba;

  private View view7f0907d4;

  private View view7f0900b6;

  public TagsCreateEditFragment_ViewBinding(final TagsCreateEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the string names the field
    // and method in that error; castView then throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.add_attachment_layout, "field 'addAttachmentLayout' and method 'onAddAttachmentClick'");
    target.addAttachmentLayout = Utils.castView(view, R.id.add_attachment_layout, "field 'addAttachmentLayout'", LinearLayout.class);
    view7f0900b6 = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables clicking, so a fast double tap calls onAddAttachmentClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAttachmentClick();
      }
    });
    // Fields without a click handler use findRequiredViewAsType, which looks up and casts in one
    // step and throws on a missing view the same way.
    target.chapterTIL = Utils.findRequiredViewAsType(source, R.id.chapter_til, "field 'chapterTIL'", TextInputLayout.class);
    target.mSubjectSpinner = Utils.findRequiredViewAsType(source, R.id.subject_spinner, "field 'mSubjectSpinner'", FlipCustomSpinner.class);
    view = Utils.findRequiredView(source, R.id.post, "field 'mPostButton' and method 'onCreateEditClick'");
    target.mPostButton = Utils.castView(view, R.id.post, "field 'mPostButton'", Button.class);
    view7f0905a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateEditClick();
      }
    });
    target.mShareWithScroller = Utils.findRequiredViewAsType(source, R.id.share_with, "field 'mShareWithScroller'", ScrollableGridView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", EditText.class);
    target.mChapter = Utils.findRequiredViewAsType(source, R.id.chapter, "field 'mChapter'", EditText.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", EditText.class);
    target.mAddMore = Utils.findRequiredViewAsType(source, R.id.add_more, "field 'mAddMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_with_layout, "field 'mShareWithLayout' and method 'onShareWithClick'");
    target.mShareWithLayout = Utils.castView(view, R.id.share_with_layout, "field 'mShareWithLayout'", LinearLayout.class);
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWithClick();
      }
    });
    target.attachmentsContainer = Utils.findRequiredViewAsType(source, R.id.attachment_show_container, "field 'attachmentsContainer'", LinearLayout.class);
    target.smsRadioGroup = Utils.findRequiredViewAsType(source, R.id.sms_radio_group, "field 'smsRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.submission_date_layout, "field 'subDateLayout' and method 'onSubmissionDateClick'");
    target.subDateLayout = Utils.castView(view, R.id.submission_date_layout, "field 'subDateLayout'", LinearLayout.class);
    view7f0907d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmissionDateClick();
      }
    });
    target.smsLayout = Utils.findRequiredViewAsType(source, R.id.sms_radio_group_layout, "field 'smsLayout'", LinearLayout.class);
    target.communicationText = Utils.findRequiredViewAsType(source, R.id.communicationText, "field 'communicationText'", TextView.class);
    target.mSubmissionDate = Utils.findRequiredViewAsType(source, R.id.submission_date, "field 'mSubmissionDate'", TextView.class);
  }

  @Override
  public void unbind() {
    TagsCreateEditFragment target = this.target;
    // A second unbind() finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addAttachmentLayout = null;
    target.chapterTIL = null;
    target.mSubjectSpinner = null;
    target.mPostButton = null;
    target.mShareWithScroller = null;
    target.mTitle = null;
    target.mChapter = null;
    target.mDescription = null;
    target.mAddMore = null;
    target.mShareWithLayout = null;
    target.attachmentsContainer = null;
    target.smsRadioGroup = null;
    target.subDateLayout = null;
    target.mSubmissionDate = null;
    target.smsLayout = null;
    target.communicationText = null;

    // Each anonymous listener captured the fragment, so detaching them stops the views from still
    // reaching it.
    view7f0905a6.setOnClickListener(null);
    view7f0905a6 = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
    view7f0907d4.setOnClickListener(null);
    view7f0907d4 = null;
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
  }
}
