/*
 * Wires the eight text views of one coupon row to the fields of a CouponsListAdapter holder, and
 * nulls them again on unbind. ButterKnife.bind in the holder's constructor finds this class by the
 * holder's class name and runs its constructor. Each lookup throws if its id is missing from the
 * inflated row or the view is not a TextView.
 */
package com.evvalor.educomp.learningsubscription.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class CouponsListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CouponsListAdapter.MyViewHolder target;

  @UiThread
  public CouponsListAdapter$MyViewHolder_ViewBinding(CouponsListAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.couponDiscountedPrice = Utils.findRequiredViewAsType(source, R.id.coupon_disc_price, "field 'couponDiscountedPrice'", TextView.class);
    target.saleName = Utils.findRequiredViewAsType(source, R.id.coupon_sale_name, "field 'saleName'", TextView.class);
    target.couponEndTimer = Utils.findRequiredViewAsType(source, R.id.coupon_end_timer, "field 'couponEndTimer'", TextView.class);
    target.couponCode = Utils.findRequiredViewAsType(source, R.id.coupon_code_text, "field 'couponCode'", TextView.class);
    target.addCoupon = Utils.findRequiredViewAsType(source, R.id.btn_add_coupon, "field 'addCoupon'", TextView.class);
    target.couponApplied = Utils.findRequiredViewAsType(source, R.id.btn_coupon_applied, "field 'couponApplied'", TextView.class);
    target.disclaimer = Utils.findRequiredViewAsType(source, R.id.single_disclaimer, "field 'disclaimer'", TextView.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsListAdapter.MyViewHolder target = this.target;
    // Only one unbind is allowed; the target is dropped first, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the holder's fields are null, so no adapter code may bind data into this holder
    // again.
    target.couponDiscountedPrice = null;
    target.saleName = null;
    target.couponEndTimer = null;
    target.couponCode = null;
    target.addCoupon = null;
    target.couponApplied = null;
    target.disclaimer = null;
    target.actualPrice = null;
  }
}
