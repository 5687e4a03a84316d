/*
 * Wires the title, price, class and tag text views of one product row to the fields of a
 * SubscriptionLearnAdapter holder, and nulls them again on unbind. It runs from ButterKnife.bind
 * in the holder's constructor, and each lookup throws if its id is missing or the view is not a
 * TextView.
 */
package com.evvalor.educomp.learningsubscription.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class SubscriptionLearnAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SubscriptionLearnAdapter.MyViewHolder target;

  @UiThread
  public SubscriptionLearnAdapter$MyViewHolder_ViewBinding(SubscriptionLearnAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.classText = Utils.findRequiredViewAsType(source, R.id.class_title, "field 'classText'", TextView.class);
    target.tagText = Utils.findRequiredViewAsType(source, R.id.tag_text, "field 'tagText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionLearnAdapter.MyViewHolder target = this.target;
    // Only one unbind is allowed; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productTitle = null;
    target.productPrice = null;
    target.classText = null;
    target.tagText = null;
  }
}
