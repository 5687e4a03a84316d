/*
 * Connects WallFilterActivity's annotated fields to views found under a root view and routes
 * apply-button clicks to onApplyFilterClick. The one-argument constructor uses the window's decor
 * view as root. The required-view lookups throw when an id is missing or has the wrong type.
 * unbind nulls every bound field and detaches the click listener, and calling it twice throws.
 */
package com.evvalor.educomp.wall.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class WallFilterActivity_ViewBinding implements Unbinder {
  private WallFilterActivity target;

  /**
   * Kept so that unbind can remove the click listener from the apply button.
   */
  private View view7f09017e;

  public WallFilterActivity_ViewBinding(WallFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WallFilterActivity_ViewBinding(final WallFilterActivity target, View source) {
    this.target = target;

    View view;
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_selected_layout, "field 'categoryLayout'", LinearLayout.class);
    target.postedByLayout = Utils.findRequiredViewAsType(source, R.id.posted_by_selected_layout, "field 'postedByLayout'", LinearLayout.class);
    target.sharedWithLayout = Utils.findRequiredViewAsType(source, R.id.shared_with_selected_layout, "field 'sharedWithLayout'", LinearLayout.class);
    target.categoryText = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'categoryText'", TextView.class);
    target.postedByText = Utils.findRequiredViewAsType(source, R.id.posted_by_text, "field 'postedByText'", TextView.class);
    target.sharedWithText = Utils.findRequiredViewAsType(source, R.id.shared_with_text, "field 'sharedWithText'", TextView.class);
    target.cbMePosted = Utils.findRequiredViewAsType(source, R.id.checkbox_posted_by_me, "field 'cbMePosted'", CheckBox.class);
    target.cbOthersPosted = Utils.findRequiredViewAsType(source, R.id.checkbox_posted_by_others, "field 'cbOthersPosted'", CheckBox.class);
    target.sharedWithRG = Utils.findRequiredViewAsType(source, R.id.shared_with_rg, "field 'sharedWithRG'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.button_apply_filters, "method 'onApplyFilterClick'");
    view7f09017e = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a fast double tap applies once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onApplyFilterClick();
      }
    });
  }

  @Override
  public void unbind() {
    WallFilterActivity target = this.target;
    // target doubles as the bound flag; clearing it right after this check makes any second unbind
    // fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryLayout = null;
    target.postedByLayout = null;
    target.sharedWithLayout = null;
    target.categoryText = null;
    target.postedByText = null;
    target.sharedWithText = null;
    target.cbMePosted = null;
    target.cbOthersPosted = null;
    target.sharedWithRG = null;

    view7f09017e.setOnClickListener(null);
    view7f09017e = null;
  }
}
