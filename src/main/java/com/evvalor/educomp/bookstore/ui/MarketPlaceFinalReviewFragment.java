/*
 * Order review screen before payment. initViews shows the customer name, address and phone taken
 * from the host activity's intent, and the presenter then fetches the cart, which arrives through
 * showCartItems. showCartItems fills the item rows and price lines and stores the payable total,
 * the shippable flag and the loaded flag that the checkout tap depends on. The checkout tap then
 * either opens payment or asks the presenter to place the order, and updateOrderStatus opens the
 * payment status screen with the order details.
 */
package com.evvalor.educomp.bookstore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.bookstore.presenter.MarketPlaceReviewPresenter;
import com.evvalor.educomp.cart.model.CartData;
import com.evvalor.educomp.cart.model.CartItem;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.util.PreferenceUtils;

public class MarketPlaceFinalReviewFragment extends BaseFragment implements FinalReviewView {


    @BindView(R.id.review_items_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.final_review_customer_name)
    TextView mCustomerName;
    @BindView(R.id.final_review_customer_address)
    TextView mCustomerAddress;
    @BindView(R.id.final_review_customer_number)
    TextView mCustomerNumber;
    @BindView(R.id.final_cart_total_item)
    TextView mCartSubTotalItems;

    @BindView(R.id.order_total_price)
    TextView mCartOrderTotalPrice;
    @BindView(R.id.delivery_charges)
    TextView mCartDeliveryCharges;
    @BindView(R.id.discount_price)
    TextView mCartDiscounts;
    @BindView(R.id.total_payable_price)
    TextView mCartTotalPayableAmount;
    @BindView(R.id.cart_total_price)
    TextView mCartTotalPrice;
    @BindView(R.id.proceed_to_checkout)
    Button proceedBtn;
    @BindView(R.id.items_list_layout)
    LinearLayout itemsLayout;

    @BindView(R.id.gst_layout)
    RelativeLayout gstLayout;

    private MarketPlaceReviewPresenter reviewPresenter;
    /**
     * Cart amount plus shipping, e.g. 450 + 50 = 500; it decides payment versus direct order and
     * is shown as the payable amount.
     */
    private float totalPriceAfterDeliveryCharges;
    /**
     * Stays false until cart details arrive, so a change-address tap before then opens the
     * contacts screen.
     */
    private boolean isShippable;
    /**
     * True once showCartItems has delivered the cart details.
     */
    private boolean isCartLoaded;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        reviewPresenter = new MarketPlaceReviewPresenter(getActivity(), this);
        reviewPresenter.getCartDetails();
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        String customerName = getActivity().getIntent().getStringExtra(MarketPlaceFinalReviewActivity.customerName);
        String customerAddress = getActivity().getIntent().getStringExtra(MarketPlaceFinalReviewActivity.customerAddress);
        String customerNumber = getActivity().getIntent().getStringExtra(MarketPlaceFinalReviewActivity.customerNumber);
        mCustomerName.setText(customerName);
        mCustomerAddress.setText(customerAddress);
        mCustomerNumber.setText(customerNumber);
    }

    @OnClick(R.id.proceed_to_checkout)
    public void onCheckOutClick() {
        mSendReportToGoogle.trackGAEvent(getActivity(),
                "Purchase Flow", "Click", "Pay Now - Review page");
        // A positive total opens payment. A total of zero or less places the order at once. Before
        // cart details arrive the tap does nothing.
        if (!isCartLoaded)
            return;
        // A payable total of exactly 0 counts as free and skips the payment screen.
        if (totalPriceAfterDeliveryCharges > 0) {
            Intent intent = new Intent(getActivity(), MarketPlacePaymentActivity.class);
            intent.putExtra("is_shippable", isShippable);
            getActivity().startActivity(intent);
        } else {
            reviewPresenter.generateOrder(isShippable);
        }
    }

    @OnClick(R.id.change_address)
    public void onChangeAddressClick() {
        Intent intent = new Intent(getActivity(), MarketPlaceAddressActivity.class);
        // Shippable orders go to the address list; other orders only need contact details.
        if (isShippable)
            intent.putExtra("address_type", MarketPlaceAddressActivity.ADDRESS_LISTING);
        else
            intent.putExtra("address_type", MarketPlaceAddressActivity.UPDATE_CONTACTS);
        // CLEAR_TOP brings back an address screen already in the stack instead of stacking a new
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }


    @Override
    public void showCartItems(CartData cartData) {

        // The tax line shows only when the cart carries tax details.
        if (cartData.taxDetails != null) {
            gstLayout.setVisibility(View.VISIBLE);
            TextView gstLabel = (TextView) gstLayout.findViewById(R.id.gst_text);
            gstLabel.setText(cartData.taxDetails.taxLabel);
            TextView gstPrice = (TextView) gstLayout.findViewById(R.id.gst_price);
            gstPrice.setText(getActivity().getString(R.string.inr, cartData.taxDetails.taxValue));

        } else
            gstLayout.setVisibility(View.GONE);

        isShippable = cartData.is_shippable;

        // e.g. a quantity of 3 shows "(3 items):".
        mCartSubTotalItems.setText("(" + cartData.total_cart_qty + " items):");

        // Total and loaded flag are set before the attachment check, so checkout works even if the
        // views below are not filled.
        totalPriceAfterDeliveryCharges = cartData.total_amount + cartData.total_shipping_charge;
        isCartLoaded = true;

        if (getActivity() != null && isAdded()) {

            // One row per cart item, numbered from 1, appended to itemsLayout.
            for (int i = 0; i < cartData.list.size(); i++) {

                CartItem cartItem = cartData.list.get(i);
                RelativeLayout relativeLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.cart_item_row_layout, null);
                ((TextView) relativeLayout.findViewById(R.id.item_count)).setText("Item " + (i + 1));
                ((TextView) relativeLayout.findViewById(R.id.item_name)).setText(cartItem.name);
                itemsLayout.addView(relativeLayout);
            }

            mCartOrderTotalPrice.setText(getActivity().getString(R.string.inr, cartData.cart_value));
            mCartDiscounts.setText(getActivity().getString(R.string.inr, cartData.total_discount));
            mCartDeliveryCharges.setText(getActivity().getString(R.string.inr, cartData.total_shipping_charge));
            mCartTotalPayableAmount.setText(getActivity().getString(R.string.inr, totalPriceAfterDeliveryCharges));

            // The formatted price is placed inside the proceed_to_pay text, so the button and the
            // payable line show the same total.
            String price = getActivity().getString(R.string.inr, totalPriceAfterDeliveryCharges);
            proceedBtn.setText(getActivity().getString(R.string.proceed_to_pay, price));
        }

    }

    @Override
    public void updateOrderStatus(BookStorePaymentResponse bookStorePaymentResponse) {
        Intent intent = new Intent(getActivity(), MarketPlacePaymentStatusActivity.class);
        // Clears the stored cart item count once the order is placed.
        PreferenceUtils.addToSharedPreferences("cartitemcount", "");
        // true marks the payment as successful on the status screen.
        intent.putExtra("PAYMENTESTATUS", true);
        intent.putExtra("PAYMENT_TRANSACTION_ID", bookStorePaymentResponse.txnid);
        intent.putExtra("order_id", bookStorePaymentResponse.orderNo);
        intent.putExtra("pg_amount", bookStorePaymentResponse.payableAmount);
        intent.putExtra("pg_date_time", bookStorePaymentResponse.createdAt);
        startActivity(intent);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.book_store_final_review;
    }
}
