/*
 * Binds the coupon screen's views to SubscriptionLearnFragment fields and wires three click
 * targets to applyCoupon, removeCoupon and confirmPay. The constructor finds each view under the
 * supplied root and attaches a listener whose clicks call the fragment. Those three views are kept
 * in fields so that unbind can detach the listeners as well as clear the fragment's fields. The
 * root must be the inflated fragment layout, and unbind may run once.
 */
package com.evvalor.educomp.learningsubscription.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class SubscriptionLearnFragment_ViewBinding implements Unbinder {
  private SubscriptionLearnFragment target;

  /**
   * Kept only so unbind can remove the click listener set on the apply button.
   */
  private View view7f0a0062;

  /**
   * Kept only so unbind can remove the click listener set on the remove button.
   */
  private View view7f0a0064;

  /**
   * Kept only so unbind can remove the click listener set on the pay button.
   */
  private View view7f0a0060;

  /**
   * There is no decor-view constructor here. The caller supplies the root view, which must already
   * hold every listed id.
   */
  public SubscriptionLearnFragment_ViewBinding(final SubscriptionLearnFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_applied_success = Utils.findRequiredViewAsType(source, R.id.tv_applied_success, "field 'tv_applied_success'", TextView.class);
    target.et_coupon_code = Utils.findRequiredViewAsType(source, R.id.et_coupon_code, "field 'et_coupon_code'", EditText.class);
    // findRequiredView followed by castView lets the same view be both stored in a field and given
    // a click listener, with a failure message that names both.
    view = Utils.findRequiredView(source, R.id.btn_apply_coupon, "field 'btn_apply_coupon' and method 'applyCoupon'");
    target.btn_apply_coupon = Utils.castView(view, R.id.btn_apply_coupon, "field 'btn_apply_coupon'", TextView.class);
    view7f0a0062 = view;
    // A debouncing listener ignores rapid repeat taps, so a quick double tap does not call
    // applyCoupon twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_coupon, "field 'btn_remove_coupon' and method 'removeCoupon'");
    target.btn_remove_coupon = Utils.castView(view, R.id.btn_remove_coupon, "field 'btn_remove_coupon'", TextView.class);
    view7f0a0064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeCoupon();
      }
    });
    target.offersRecycler = Utils.findRequiredViewAsType(source, R.id.offers_list, "field 'offersRecycler'", RecyclerView.class);
    target.finalPriceBottomLayout = Utils.findRequiredViewAsType(source, R.id.final_price_bottom_layout, "field 'finalPriceBottomLayout'", LinearLayout.class);
    target.cartItemName = Utils.findRequiredViewAsType(source, R.id.cart_item_name, "field 'cartItemName'", TextView.class);
    target.deliveryCharges = Utils.findRequiredViewAsType(source, R.id.delivery_charges, "field 'deliveryCharges'", TextView.class);
    target.discountCharges = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discountCharges'", TextView.class);
    target.gstLayout = Utils.findRequiredViewAsType(source, R.id.gst_layout, "field 'gstLayout'", RelativeLayout.class);
    target.gstFinalReviewLayout = Utils.findRequiredViewAsType(source, R.id.gst_final_price_layout, "field 'gstFinalReviewLayout'", RelativeLayout.class);
    target.deliveryLayout = Utils.findRequiredViewAsType(source, R.id.delivery_layout, "field 'deliveryLayout'", RelativeLayout.class);
    target.cartItemPrice = Utils.findRequiredViewAsType(source, R.id.order_total_price, "field 'cartItemPrice'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.program = Utils.findRequiredViewAsType(source, R.id.program, "field 'program'", TextView.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
    target.classes = Utils.findRequiredViewAsType(source, R.id.classes, "field 'classes'", TextView.class);
    target.totalPayablePrice = Utils.findRequiredViewAsType(source, R.id.total_payable_price, "field 'totalPayablePrice'", TextView.class);
    target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.final_price, "field 'tvFinalPrice'", TextView.class);
    target.productDetailsLayout = Utils.findRequiredViewAsType(source, R.id.productDetailsLayout, "field 'productDetailsLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.subscription_nested_layout, "field 'nestedScrollView'", NestedScrollView.class);
    // The pay button has no field in the fragment; only its listener is bound, and it calls
    // confirmPay.
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "method 'confirmPay'");
    view7f0a0060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPay();
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionLearnFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment view field, then detaches the three listeners so the views no longer
    // reach the fragment through them.
    target.tv_applied_success = null;
    target.et_coupon_code = null;
    target.btn_apply_coupon = null;
    target.btn_remove_coupon = null;
    target.offersRecycler = null;
    target.finalPriceBottomLayout = null;
    target.cartItemName = null;
    target.deliveryCharges = null;
    target.discountCharges = null;
    target.gstLayout = null;
    target.gstFinalReviewLayout = null;
    target.deliveryLayout = null;
    target.cartItemPrice = null;
    target.title = null;
    target.program = null;
    target.subject = null;
    target.classes = null;
    target.totalPayablePrice = null;
    target.tvFinalPrice = null;
    target.productDetailsLayout = null;
    target.nestedScrollView = null;

    view7f0a0062.setOnClickListener(null);
    view7f0a0062 = null;
    view7f0a0064.setOnClickListener(null);
    view7f0a0064 = null;
    view7f0a0060.setOnClickListener(null);
    view7f0a0060 = null;
  }
}
