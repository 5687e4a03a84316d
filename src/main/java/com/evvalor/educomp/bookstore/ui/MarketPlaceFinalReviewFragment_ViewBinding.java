/*
 * Connects MarketPlaceFinalReviewFragment to its layout. The constructor looks up each required
 * view by id, casts it and stores it in the fragment's fields. It also wires the checkout button
 * and the change-address view to the fragment's click handlers. unbind() reverses this and may run
 * only once; afterwards the fragment's view fields are null and neither clickable view keeps a
 * listener that reaches the fragment.
 */
package com.evvalor.educomp.bookstore.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalor.educomp.R;

public class MarketPlaceFinalReviewFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind() sets it to null so a second unbind() call is detected and
     * rejected.
     */
    private MarketPlaceFinalReviewFragment target;

    /**
     * Kept only so unbind() can detach the checkout click listener; it is the same view stored in
     * target.proceedBtn.
     */
    private View view7f0905c4;
    /**
     * Kept only for listener removal, because the change-address view has no matching field in the
     * fragment.
     */
    private View view7f0901c4;

    public MarketPlaceFinalReviewFragment_ViewBinding(final MarketPlaceFinalReviewFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.review_items_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.final_review_customer_name, "field 'mCustomerName'", TextView.class);
        target.mCustomerAddress = Utils.findRequiredViewAsType(source, R.id.final_review_customer_address, "field 'mCustomerAddress'", TextView.class);
        target.mCustomerNumber = Utils.findRequiredViewAsType(source, R.id.final_review_customer_number, "field 'mCustomerNumber'", TextView.class);
        target.mCartSubTotalItems = Utils.findRequiredViewAsType(source, R.id.final_cart_total_item, "field 'mCartSubTotalItems'", TextView.class);
        target.mCartTotalPrice = Utils.findRequiredViewAsType(source, R.id.cart_total_price, "field 'mCartTotalPrice'", TextView.class);
        target.mCartOrderTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_total_price, "field 'mCartOrderTotalPrice'", TextView.class);
        target.mCartDeliveryCharges = Utils.findRequiredViewAsType(source, R.id.delivery_charges, "field 'mCartDeliveryCharges'", TextView.class);
        target.mCartDiscounts = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'mCartDiscounts'", TextView.class);
        target.mCartTotalPayableAmount = Utils.findRequiredViewAsType(source, R.id.total_payable_price, "field 'mCartTotalPayableAmount'", TextView.class);
        target.itemsLayout = Utils.findRequiredViewAsType(source, R.id.items_list_layout, "field 'itemsLayout'", LinearLayout.class);
        // Fetched as a plain View first so the same reference can be cast into proceedBtn and also
        // receive the listener; the description names both uses for the error raised when the id
        // is missing.
        view = Utils.findRequiredView(source, R.id.proceed_to_checkout, "field 'proceedBtn' and method 'onCheckOutClick'");
        target.proceedBtn = Utils.castView(view, R.id.proceed_to_checkout, "field 'proceedBtn'", Button.class);
        view7f0905c4 = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a quick double tap does not run onCheckOutClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCheckOutClick();
            }
        });
        target.gstLayout = Utils.findRequiredViewAsType(source, R.id.gst_layout, "field 'gstLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.change_address, "method 'onChangeAddressClick'");
        view7f0901c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onChangeAddressClick();
            }
        });
    }

    @Override
    public void unbind() {
        MarketPlaceFinalReviewFragment target = this.target;
        // A second unbind() fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mCustomerName = null;
        target.mCustomerAddress = null;
        target.mCustomerNumber = null;
        target.mCartSubTotalItems = null;
        target.mCartTotalPrice = null;
        target.mCartOrderTotalPrice = null;
        target.mCartDeliveryCharges = null;
        target.mCartDiscounts = null;
        target.mCartTotalPayableAmount = null;
        target.itemsLayout = null;
        target.proceedBtn = null;
        target.gstLayout = null;

        // Removing the listeners cuts the link from these views back to the fragment, which the
        // anonymous listeners hold.
        view7f0905c4.setOnClickListener(null);
        view7f0905c4 = null;
        view7f0901c4.setOnClickListener(null);
        view7f0901c4 = null;
    }
}
