/*
 * Binds the close icon and the button container of a GuruSubcrptionDialog layout, and nulls both
 * on unbind. Each view is looked up by id in the source view and cast to the field's type.
 */
package com.evvalor.educomp.home.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class GuruSubcrptionDialog_ViewBinding implements Unbinder {
  private GuruSubcrptionDialog target;

  public GuruSubcrptionDialog_ViewBinding(GuruSubcrptionDialog target, View source) {
    this.target = target;

    target.mCrossBtn = Utils.findRequiredViewAsType(source, R.id.cross, "field 'mCrossBtn'", ImageView.class);
    target.buttonListLayout = Utils.findRequiredViewAsType(source, R.id.btnListLayout, "field 'buttonListLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuruSubcrptionDialog target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCrossBtn = null;
    target.buttonListLayout = null;
  }
}
