/*
 * Cart screen. It shows the fetched cart and turns row removals, quantity changes, checkout and
 * continue-shopping taps into presenter calls or new activities. CartPresenter fetches on start
 * and calls back through CartView. showCartItems then replaces the adapter and records the cart id
 * and shippable flag that later requests and checkout use. Remove and quantity replies make the
 * presenter refetch, so the screen is redrawn from a fresh reply rather than edited in place. The
 * list layout stays hidden until a non-empty cart arrives.
 */
package com.evvalor.educomp.cart.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.ui.MarketPlaceAddressActivity;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.cart.adapter.CartItemAdapter;
import com.evvalor.educomp.cart.model.CartData;
import com.evvalor.educomp.cart.presenter.CartPresenter;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.commonutilities.QuantityCounterView;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

public class CartFragment extends BaseFragment implements View.OnClickListener, CartView, QuantityCounterView.OnQuantityCounterChangeListener {

    public static final String SCREEN_NAME = "My Cart";
    public static final String CHECKOUT_EVENT_NAME = "Checkout";
    private static final String REMOVE_EVENT_NAME = "Remove Item";
    private final String TAG = getClass().getName();
    @BindView(R.id.recycler_view_cart)
    RecyclerView mRecyclerView;
    @BindView(R.id.cart_price)
    TextView totalAmount;
    @BindView(R.id.cart_total_item)
    TextView mTotalItemInCart;
    @BindView(R.id.activity_cart_details)
    RelativeLayout cartDataLayout;
    @BindView(R.id.no_data_view)
    EmptyDataView emptyDataView;
    private CartItemAdapter mCartAdapter;
    private CartPresenter mPresenter;
    private String cartId;
    /**
     * True until a cart reply sets it; sent to the address screen on checkout.
     */
    private boolean isShippable = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCurrentScreen = 55;
        mPresenter = new CartPresenter(getActivity(), this);
        // Tapping the empty-cart view's text does the same as the shop-more button.
        emptyDataView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShopMoreClick(view);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        // Hidden until showCartItems, so no empty totals show while loading.
        cartDataLayout.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The stored id until the cart detail reply comes; showCartItems then takes the reply's,
        // which every later remove and quantity update sends.
        cartId = PreferenceUtils.getFromSharedPreferences("cart");
        mPresenter.hitCartDetailApi();
        Utils.trackEvent(getActivity(), null, SCREEN_NAME, "", null);
    }

    @Override
    public void onClick(View view) {
        // Only remove_item is handled here, and it is the only view the adapter gives this
        // fragment as click listener.
        switch (view.getId()) {
            case R.id.remove_item:
                // The adapter stores the item id on this view as a String tag.
                String itemId = (String) view.getTag();
                LogEventRequest eventRequest = new LogEventRequest();
                eventRequest.refId = itemId;
                Utils.trackEvent(getActivity(), SCREEN_NAME, SCREEN_NAME, REMOVE_EVENT_NAME, eventRequest);
                mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Click", "Remove - Cart");
                mPresenter.hitRemoveItemApi(itemId, cartId);
                break;
        }
    }

    @OnClick(R.id.check_out)
    public void onCheckOutClick(View view) {
        mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Click", "Checkout - Cart");
        Utils.trackEvent(getActivity(), null, SCREEN_NAME, CHECKOUT_EVENT_NAME, null);
        Intent intent = new Intent(getActivity(), MarketPlaceAddressActivity.class);
        intent.putExtra("address_type", MarketPlaceAddressActivity.ADDRESS_LISTING);
        intent.putExtra("is_shippable", isShippable);
        // Sends the total as the text already shown on screen, formatted through R.string.inr, not
        // as a number.
        intent.putExtra("amount_pay", totalAmount.getText());
        startActivity(intent);
    }

    @OnClick(R.id.shop_more)
    public void onShopMoreClick(View view) {
        if (Utils.isNetworkAvailable(getActivity())) {
            mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Click", "Continue shopping - Cart");
            // Opens the marketplace main screen on its subscription category.
            Intent intent = new Intent(getActivity(), MarketPlaceMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Bundle bundle = new Bundle();
            bundle.putInt("category_id", MarketPlaceMainActivity.TYPE_SUBSCRIPTION);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            showMessage("Unable to connect. Please make sure you are connected to a network.");
        }
    }

    @Override
    public void showEmptyCartView() {
        emptyDataView.setVisibility(View.VISIBLE);
        cartDataLayout.setVisibility(View.GONE);
        // Clears the stored item count to an empty string rather than "0".
        PreferenceUtils.addToSharedPreferences("cartitemcount", "");
    }

    @Override
    public void showCartItems(CartData cartData) {
        // A reply can arrive after the fragment is detached; then nothing is updated and the cart
        // id is not taken.
        if (getActivity() != null && isAdded()) {
            cartDataLayout.setVisibility(View.VISIBLE);
            isShippable = cartData.is_shippable;
            cartId = cartData.cart_id;
            totalAmount.setText(getActivity().getString(R.string.inr, cartData.total_amount));
            mTotalItemInCart.setText("(" + cartData.total_cart_qty + " items):");
            // A new adapter for each reply replaces all old rows at once.
            mCartAdapter = new CartItemAdapter(cartData.list, getActivity(), this);
            mRecyclerView.setAdapter(mCartAdapter);
        }
    }

    @Override
    public void notifyAdapter() {
        if (mCartAdapter != null) {
            mCartAdapter.notifyDataSetChanged();
        } else {
            showEmptyCartView();
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_cart_details;
    }

    @Override
    public void onAddQuantity(View view, int quantity) {
        // Both directions share one handler, and the counter's quantity value is sent as it is.
        onQuantityChange(view, quantity);
    }

    @Override
    public void onSubtractQuantity(View view, int quantity) {
        onQuantityChange(view, quantity);
    }

    private void onQuantityChange(View view, int quantity) {
        // The adapter sets this tag as an Integer, which is unboxed here.
        int itemId = (int) view.getTag();
        mPresenter.hitUpdateQuantityApi(cartId, itemId, quantity);
    }
}
