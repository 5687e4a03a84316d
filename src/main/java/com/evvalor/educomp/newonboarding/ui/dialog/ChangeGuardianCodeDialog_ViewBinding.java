/*
 * Fills ChangeGuardianCodeDialog's three @BindView fields from the inflated view and clears them
 * again on unbind; ButterKnife.bind in that dialog finds this class by its name.
 * findRequiredViewAsType raises an error that names the field when an id is absent or has a
 * different view type.
 */
package com.evvalor.educomp.newonboarding.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class ChangeGuardianCodeDialog_ViewBinding implements Unbinder {
  private ChangeGuardianCodeDialog target;

  @UiThread
  public ChangeGuardianCodeDialog_ViewBinding(ChangeGuardianCodeDialog target, View source) {
    this.target = target;

    target.mYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'mYes'", Button.class);
    target.mNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'mNo'", Button.class);
    target.mCross = Utils.findRequiredViewAsType(source, R.id.cross, "field 'mCross'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ChangeGuardianCodeDialog target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYes = null;
    target.mNo = null;
    target.mCross = null;
  }
}
