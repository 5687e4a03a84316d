/*
 * Butter Knife binding for the address list fragment. The constructor fills the recycler view and
 * choose button fields from the inflated view and wires the add-address view to
 * onAddNewAddressClick. unbind nulls those fields and detaches the listener, and it throws if
 * called a second time, since target is cleared on the first call.
 */
package com.evvalor.educomp.bookstore.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class MarketPlaceAddressListFragment_ViewBinding implements Unbinder {
  private MarketPlaceAddressListFragment target;

  /**
   * Kept only so unbind can remove the click listener it set on the add-address view.
   */
  private View view7f0900bb;

  @UiThread
  public MarketPlaceAddressListFragment_ViewBinding(final MarketPlaceAddressListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_address_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mChooseAddress = Utils.findRequiredViewAsType(source, R.id.choose_address, "field 'mChooseAddress'", Button.class);
    view = Utils.findRequiredView(source, R.id.add_new_address, "method 'onAddNewAddressClick'");
    view7f0900bb = view;
    // DebouncingOnClickListener ignores a rapid second tap, so one tap starts only one add-address
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewAddressClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketPlaceAddressListFragment target = this.target;
    // A null target means unbind already ran; the exception guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mChooseAddress = null;

    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
  }
}
