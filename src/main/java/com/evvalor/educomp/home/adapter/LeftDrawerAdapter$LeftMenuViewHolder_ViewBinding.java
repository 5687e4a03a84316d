/*
 * Fills the TextView field of a LeftDrawerAdapter.LeftMenuViewHolder from its row view and clears
 * it on unbind. unbind can succeed only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.evvalor.educomp.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class LeftDrawerAdapter$LeftMenuViewHolder_ViewBinding implements Unbinder {
  private LeftDrawerAdapter.LeftMenuViewHolder target;

  public LeftDrawerAdapter$LeftMenuViewHolder_ViewBinding(LeftDrawerAdapter.LeftMenuViewHolder target,
      View source) {
    this.target = target;

    target.itemTV = Utils.findRequiredViewAsType(source, R.id.drawer_item_text, "field 'itemTV'", TextView.class);
  }

  @Override
  public void unbind() {
    LeftDrawerAdapter.LeftMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail.
    this.target = null;

    target.itemTV = null;
  }
}
