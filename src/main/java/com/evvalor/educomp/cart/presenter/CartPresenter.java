/*
 * Sends the cart's network calls (fetch details, remove an item, change a quantity) and turns
 * their results into calls on a CartView. All three calls enqueue with this presenter as callback,
 * so one set of handlers serves every request. A CartResponse is rendered, and any other
 * successful reply leads to a refetch of the cart. The fetched cart's count, cart id and customer
 * id are saved in preferences, and the next fetch reads the customer id back from there.
 */
package com.evvalor.educomp.cart.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.CartResponse;
import com.evvalor.educomp.cart.ui.CartView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.PreferenceUtils;

import okhttp3.Request;

public class CartPresenter extends NetworkHandler {

    private final CartView cartView;
    private final Context context;

    public CartPresenter(Context context, CartView cartView) {
        super(context, cartView);
        this.context = context;
        this.cartView = cartView;
    }

    /**
     * Fetches only when a user is logged in; otherwise nothing is sent and no loader is shown.
     */
    public void hitCartDetailApi() {

        if (UserAgent.getInstance().getLoggedInUser() != null) {
            String marketplaceCustomerId = PreferenceUtils.getFromSharedPreferences("marketplacecustomerid");
            cartView.showLoader();
            NetworkManager.getMarketPlaceApi().getCartItemsDetail(marketplaceCustomerId).enqueue(this);
        }
    }

    public void hitRemoveItemApi(String itemId, String cartId) {
        cartView.showLoader();
        NetworkManager.getMarketPlaceApi().deleteByItemId(cartId, itemId).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {
        super.handleResponse(request, baseResponse);

        // Cart details are shown directly; any other response reloads the cart
        if (baseResponse instanceof CartResponse && cartView != null) {
            cartView.hideLoader();
            handleCartDetailResponse(request, baseResponse);
            return true;
        } else if (cartView != null) {
            cartView.hideLoader();
            cartView.showMessage(context.getString(R.string.item_removed_from_cart));
        }
        hitCartDetailApi();
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // notifyAdapter rebinds the current rows, so counters go back to the quantities last
        // fetched before the server's message is shown.
        super.handleError(request, error);
        if (cartView != null) {
            cartView.hideLoader();
            cartView.notifyAdapter();
            cartView.showMessage(error.errorMessage);
        }
        return true;
    }

    @Override
    public boolean handleFailure(Request request, Exception e) {
        super.handleFailure(request, e);
        // A transport failure hides the list and shows the empty-cart view instead of keeping the
        // old rows.
        if (cartView != null) {
            cartView.hideLoader();
            cartView.showEmptyCartView();
        }
        return true;
    }

    /**
     * A cart counts as present only when data is non-null and total_cart_qty is above zero. With a
     * total of 0, the empty view shows and the stored ids stay as they were.
     */
    private void handleCartDetailResponse(Request request, BaseResponse baseResponse) {
        CartResponse cartDetailResponse = (CartResponse) baseResponse;
        if (cartDetailResponse.data != null && cartDetailResponse.data.total_cart_qty > 0) {
            // Stored as text, so a count of 3 becomes "3".
            PreferenceUtils.addToSharedPreferences("cartitemcount", cartDetailResponse.data.total_cart_qty + "");
            PreferenceUtils.addToSharedPreferences("cart", cartDetailResponse.data.cart_id);
            PreferenceUtils.addToSharedPreferences("marketplacecustomerid", cartDetailResponse.data.customer_id);
            cartView.showCartItems(cartDetailResponse.data);
        } else {
            cartView.showEmptyCartView();
        }
    }

    public void hitUpdateQuantityApi(String cartId, int itemId, int quantity) {
        cartView.showLoader();
        NetworkManager.getMarketPlaceApi().updateCartQuantity(cartId, itemId, quantity).enqueue(this);
    }
}
