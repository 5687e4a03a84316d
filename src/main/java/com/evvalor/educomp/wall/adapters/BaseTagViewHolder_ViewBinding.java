/*
 * Binds the base holder's scroll_layout from the item view and clears it on unbind; unbinding
 * twice throws IllegalStateException. Subclass bindings call this constructor first and this
 * unbind last.
 */
package com.evvalor.educomp.wall.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class BaseTagViewHolder_ViewBinding implements Unbinder {
  private BaseTagViewHolder target;

  public BaseTagViewHolder_ViewBinding(BaseTagViewHolder target, View source) {
    this.target = target;

    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseTagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_layout = null;
  }
}
