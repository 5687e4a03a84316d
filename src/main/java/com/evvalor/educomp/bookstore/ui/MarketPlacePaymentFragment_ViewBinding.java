/*
 * Binds the payment screen's views from an inflated layout onto the fields of a
 * MarketPlacePaymentFragment, and attaches two click handlers. unbind undoes all of it. The
 * constructor looks up every view by resource id and fails if a required view is absent or has the
 * wrong type. The two clickable views are also kept in their own fields, so unbind can detach
 * their listeners after the fragment's fields are cleared. Call unbind at most once per instance,
 * because a second call throws.
 */
package com.evvalor.educomp.bookstore.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;

public class MarketPlacePaymentFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets this to null, and the null value also marks
   * the binding as already cleared.
   */
  private MarketPlacePaymentFragment target;

  /**
   * Holds the pg_charges_img view, so unbind can remove its click listener even after the
   * fragment's pgChargesImg field has been set to null.
   */
  private View view7f09058f;

  /**
   * Holds the pay_fee view, for the same listener cleanup in unbind.
   */
  private View view7f090579;

  public MarketPlacePaymentFragment_ViewBinding(final MarketPlacePaymentFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with this id, or if the view is not of the given
    // class. The quoted text names the field in that error, so the layout and the fragment must be
    // kept in step.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_payment_mode, "field 'mRecyclerView'", RecyclerView.class);
    target.mCreditCardGroup = Utils.findRequiredViewAsType(source, R.id.credit_card_group, "field 'mCreditCardGroup'", RadioGroup.class);
    target.mCreditCardOptions = Utils.findRequiredViewAsType(source, R.id.card_type_layout, "field 'mCreditCardOptions'", LinearLayout.class);
    target.mPgCharges = Utils.findRequiredViewAsType(source, R.id.pg_charges, "field 'mPgCharges'", TextView.class);
    target.mTotalPayableAmount = Utils.findRequiredViewAsType(source, R.id.total_payable_amount, "field 'mTotalPayableAmount'", TextView.class);
    target.orderTotalAmount = Utils.findRequiredViewAsType(source, R.id.order_total_price, "field 'orderTotalAmount'", TextView.class);
    target.baseAmount = Utils.findRequiredViewAsType(source, R.id.base_amount, "field 'baseAmount'", TextView.class);
    target.payableAmountLayout = Utils.findRequiredViewAsType(source, R.id.payable_amount_layout, "field 'payableAmountLayout'", CardView.class);
    target.selectBankView = Utils.findRequiredViewAsType(source, R.id.select_bank_view, "field 'selectBankView'", EmptyDataView.class);
    target.notifyLayout = Utils.findRequiredViewAsType(source, R.id.notify_pg_charges, "field 'notifyLayout'", NotificationLayout.class);
    target.taxListLayout = Utils.findRequiredViewAsType(source, R.id.tax_list_layout, "field 'taxListLayout'", LinearLayout.class);
    target.pgChargesDetailLayout = Utils.findRequiredViewAsType(source, R.id.pg_charges_detail_layout, "field 'pgChargesDetailLayout'", RelativeLayout.class);
    // The view is fetched untyped first, so the same instance serves two purposes: it is cast into
    // the pgChargesImg field below and used as the click source for onExpandPgCharges.
    view = Utils.findRequiredView(source, R.id.pg_charges_img, "field 'pgChargesImg' and method 'onExpandPgCharges'");
    target.pgChargesImg = Utils.castView(view, R.id.pg_charges_img, "field 'pgChargesImg'", ImageView.class);
    view7f09058f = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap does not call
    // onExpandPgCharges twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpandPgCharges();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_fee, "field 'payButton' and method 'onPaymentClick'");
    target.payButton = Utils.castView(view, R.id.pay_fee, "field 'payButton'", Button.class);
    view7f090579 = view;
    // The same debouncing guards onPaymentClick against double taps on the pay button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaymentClick();
      }
    });
    target.totalAmountLabel = Utils.findRequiredViewAsType(source, R.id.total_amount_text, "field 'totalAmountLabel'", TextView.class);
    target.llCreditcaroption = Utils.findRequiredViewAsType(source, R.id.llCreditcard_option, "field 'llCreditcaroption'", LinearLayout.class);
    target.mNestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MarketPlacePaymentFragment target = this.target;
    // Guards against a second unbind. This instance has no way to rebind, so clearing twice is
    // treated as a misuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call to unbind fails the guard above.
    this.target = null;

    target.mRecyclerView = null;
    target.mCreditCardGroup = null;
    target.mCreditCardOptions = null;
    target.mPgCharges = null;
    target.mTotalPayableAmount = null;
    target.orderTotalAmount = null;
    target.baseAmount = null;
    target.payableAmountLayout = null;
    target.selectBankView = null;
    target.notifyLayout = null;
    target.taxListLayout = null;
    target.pgChargesDetailLayout = null;
    target.pgChargesImg = null;
    target.payButton = null;
    target.totalAmountLabel = null;
    target.llCreditcaroption = null;
    target.mNestedScroll = null;

    // Removing the listeners means the views no longer hold the anonymous handlers, each of which
    // captures the fragment.
    view7f09058f.setOnClickListener(null);
    view7f09058f = null;
    view7f090579.setOnClickListener(null);
    view7f090579 = null;
  }
}
