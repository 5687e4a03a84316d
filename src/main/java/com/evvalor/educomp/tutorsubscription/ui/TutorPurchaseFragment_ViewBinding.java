/*
 * Butter Knife binding for TutorPurchaseFragment. It assigns the duration, amount, session count
 * and quantity counter views from the inflated layout to the fragment's fields. It attaches
 * debouncing click listeners that send the buy-now and add-to-cart buttons to onBuyNowClick and
 * onAddCartClick, passing the clicked view. Only the two buttons are kept in fields, because
 * unbind needs them to remove their listeners. unbind also nulls the four view fields, and calling
 * it twice throws IllegalStateException.
 */
package com.evvalor.educomp.tutorsubscription.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.QuantityCounterView;

public class TutorPurchaseFragment_ViewBinding implements Unbinder {
  private TutorPurchaseFragment target;

  private View view2131296652;

  private View view2131296428;

  public TutorPurchaseFragment_ViewBinding(final TutorPurchaseFragment target, View source) {
    this.target = target;

    View view;
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.session_duration, "field 'txtDuration'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.session_amount, "field 'txtAmount'", TextView.class);
    target.txtNoOfSession = Utils.findRequiredViewAsType(source, R.id.no_of_sessions, "field 'txtNoOfSession'", TextView.class);
    target.counterQuantity = Utils.findRequiredViewAsType(source, R.id.session_quantity, "field 'counterQuantity'", QuantityCounterView.class);
    view = Utils.findRequiredView(source, R.id.buy_now_btn, "method 'onBuyNowClick'");
    // Kept so unbind can detach this listener; the button itself is not stored on the fragment.
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyNowClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_cart_btn, "method 'onAddCartClick'");
    // Same reuse of the local view variable for the second button; its own field holds it for
    // unbind.
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCartClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TutorPurchaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDuration = null;
    target.txtAmount = null;
    target.txtNoOfSession = null;
    target.counterQuantity = null;

    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
  }
}
