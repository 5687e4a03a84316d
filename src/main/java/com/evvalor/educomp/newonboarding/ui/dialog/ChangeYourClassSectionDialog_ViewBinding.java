/*
 * Assigns ChangeYourClassSectionDialog's three @BindView fields from the inflated view and nulls
 * them on unbind; ButterKnife.bind in that dialog looks this class up by name. If an id is missing
 * or has another view type, findRequiredViewAsType fails with a message naming the field.
 */
package com.evvalor.educomp.newonboarding.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class ChangeYourClassSectionDialog_ViewBinding implements Unbinder {
  private ChangeYourClassSectionDialog target;

  @UiThread
  public ChangeYourClassSectionDialog_ViewBinding(ChangeYourClassSectionDialog target, View source
  ) {
    this.target = target;

    target.mYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'mYes'", Button.class);
    target.mNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'mNo'", Button.class);
    target.mCross = Utils.findRequiredViewAsType(source, R.id.cross, "field 'mCross'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ChangeYourClassSectionDialog target = this.target;
    // Unbinding twice throws, because the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYes = null;
    target.mNo = null;
    target.mCross = null;
  }
}
