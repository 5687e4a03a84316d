/*
 * Connects CartFragment's annotated fields and click handlers to views in the fragment's root
 * view, and undoes that on unbind. Each required lookup throws, naming the field or method, if its
 * view is missing or of the wrong type. The two button views are kept so that unbind can remove
 * their listeners.
 */
package com.evvalor.educomp.cart.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  private View view7f0901ea;

  private View view7f090757;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_cart, "field 'mRecyclerView'", RecyclerView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.cart_price, "field 'totalAmount'", TextView.class);
    target.mTotalItemInCart = Utils.findRequiredViewAsType(source, R.id.cart_total_item, "field 'mTotalItemInCart'", TextView.class);
    target.cartDataLayout = Utils.findRequiredViewAsType(source, R.id.activity_cart_details, "field 'cartDataLayout'", RelativeLayout.class);
    target.emptyDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'emptyDataView'", EmptyDataView.class);
    view = Utils.findRequiredView(source, R.id.check_out, "method 'onCheckOutClick'");
    view7f0901ea = view;
    // The debouncing listener drops a second click that comes before the first is handled, so a
    // fast double tap opens checkout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckOutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_more, "method 'onShopMoreClick'");
    view7f090757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopMoreClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the fragment from holding on to the old view tree.
    target.mRecyclerView = null;
    target.totalAmount = null;
    target.mTotalItemInCart = null;
    target.cartDataLayout = null;
    target.emptyDataView = null;

    // Listeners are removed so the buttons no longer call back into the fragment.
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f090757.setOnClickListener(null);
    view7f090757 = null;
  }
}
