/*
 * Drives the final review screen of the book store: it loads the logged-in user's cart and places
 * the order. A cart reply refreshes the "cartitemcount", "cart" and "marketplacecustomerid"
 * preferences before the items are shown. generateOrder then reads "cart", so loading the cart
 * first makes the order use the current cart id. Both calls report back through handleResponse or
 * handleError, which hide the loader and update FinalReviewView.
 */
package com.evvalor.educomp.bookstore.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.bookstore.model.io.CartResponse;
import com.evvalor.educomp.bookstore.model.requestio.BookStorePaymentRequest;
import com.evvalor.educomp.bookstore.ui.FinalReviewView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.PreferenceUtils;

import okhttp3.Request;

public class MarketPlaceReviewPresenter  extends NetworkHandler {



    private final Context context;
    private final FinalReviewView reviewView;

    public MarketPlaceReviewPresenter(Context context, FinalReviewView reviewView) {
        super(context, reviewView);
        this.context = context;
        this.reviewView = reviewView;
    }

    /**
     * Runs only for a logged-in user; otherwise nothing is requested and no loader is shown.
     */
    public void getCartDetails() {

        if(UserAgent.getInstance().getLoggedInUser()!=null) {
            // The customer id comes from an earlier cart reply, which handleCartDetailResponse
            // stores.
            String customerId = PreferenceUtils.getFromSharedPreferences("marketplacecustomerid");
            reviewView.showLoader();
            NetworkManager.getMarketPlaceApi().getCartItemsDetail(customerId).enqueue(this);
        }
    }


    /**
     * Places the order through the same hash endpoint as the payment screen, with netbanking, an
     * empty card mode and placeOrder set to true.
     */
    public void generateOrder(boolean is_shippable) {
        BookStorePaymentRequest request = new BookStorePaymentRequest();
        request.cardmode = "";
        request.paymentmode = "netbanking";
        request.placeOrder = true;
        request.productinfo = "books store";
        request.platform = "android";
        request.is_shippable = is_shippable;
        request.cartId = PreferenceUtils.getFromSharedPreferences("cart");
        reviewView.showLoader();
        NetworkManager.getMarketPlaceApi().generateHash(request).enqueue(this);
    }

    /**
     * A cart reply returns early once its view is updated. A payment reply is passed to
     * updateOrderStatus. Either way the result is true.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {
            super.handleResponse(request, baseResponse);
        if (baseResponse instanceof CartResponse) {
            if(reviewView != null) {
                reviewView.hideLoader();
                handleCartDetailResponse(baseResponse);
                return true;
            }
        }
        if (baseResponse instanceof BookStorePaymentResponse) {
            if(reviewView != null) {
                reviewView.hideLoader();
                BookStorePaymentResponse response = (BookStorePaymentResponse) baseResponse;
                reviewView.updateOrderStatus(response);
            }
        }
        return true;

    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        super.handleError(request, error);
        reviewView.hideLoader();
            reviewView.showMessage(error.errorMessage);
            return true;

    }


    /**
     * Only a cart with data and a positive total quantity is accepted. For a quantity of 3 it
     * stores "3" as the item count, along with the cart and customer ids. With a quantity of 0 or
     * no data, the preferences keep their old values and the generic problem message is shown.
     */
    private void handleCartDetailResponse(BaseResponse baseResponse) {
        CartResponse cartResponse = (CartResponse) baseResponse;
        if (cartResponse.data != null && cartResponse.data.total_cart_qty > 0) {
            PreferenceUtils.addToSharedPreferences("cartitemcount", "" + cartResponse.data.total_cart_qty);
            PreferenceUtils.addToSharedPreferences("cart", cartResponse.data.cart_id);
            PreferenceUtils.addToSharedPreferences("marketplacecustomerid", cartResponse.data.customer_id);
            reviewView.showCartItems(cartResponse.data);
        }
        else
        {
            reviewView.showMessage(context.getString(R.string.some_problem_occured));

        }
    }

}
