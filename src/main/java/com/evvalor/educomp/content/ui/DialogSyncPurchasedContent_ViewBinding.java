/*
 * Binds the five required views of DialogSyncPurchasedContent from a given root view into its
 * fields, and clears them on unbind. There is only the two-argument constructor, so the caller
 * must always pass a source view such as the inflated dialog layout.
 */
package com.evvalor.educomp.content.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;
import com.evvalor.educomp.core.commonutilities.OptionRadioButton;

public class DialogSyncPurchasedContent_ViewBinding implements Unbinder {
  private DialogSyncPurchasedContent target;

  public DialogSyncPurchasedContent_ViewBinding(DialogSyncPurchasedContent target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.mCross = Utils.findRequiredViewAsType(source, R.id.cross, "field 'mCross'", ImageButton.class);
    target.mYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'mYes'", Button.class);
    target.mNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'mNo'", Button.class);
    target.mRadioStudent = Utils.findRequiredViewAsType(source, R.id.radio_student, "field 'mRadioStudent'", OptionRadioButton.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", NotificationLayout.class);
  }

  @Override
  public void unbind() {
    DialogSyncPurchasedContent target = this.target;
    // Unbinding twice throws. The target reference is dropped before the fields are cleared, so
    // this binder never touches the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCross = null;
    target.mYes = null;
    target.mNo = null;
    target.mRadioStudent = null;
    target.errorLayout = null;
  }
}
