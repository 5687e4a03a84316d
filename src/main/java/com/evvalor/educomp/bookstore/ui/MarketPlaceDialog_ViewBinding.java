/*
 * Butter Knife binding for the category dialog. The constructor assigns the content layout and
 * loader views from the inflated view; unbind nulls both fields and clears the target, so a second
 * unbind throws.
 */
package com.evvalor.educomp.bookstore.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class MarketPlaceDialog_ViewBinding implements Unbinder {
  private MarketPlaceDialog target;

  @UiThread
  public MarketPlaceDialog_ViewBinding(MarketPlaceDialog target, View source) {
    this.target = target;

    target.dialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_content_layout, "field 'dialogLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loader_progress_layout, "field 'progressBar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketPlaceDialog target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogLayout = null;
    target.progressBar = null;
  }
}
