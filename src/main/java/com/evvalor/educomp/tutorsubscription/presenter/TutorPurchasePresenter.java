/*
 * Adds one SKU to the marketplace cart for the logged-in user and reports the outcome to a
 * TutorPurchaseView. addItemToCart builds a one-item AddToCartRequest, shows the loader and
 * enqueues the call with this presenter as callback; NetworkHandler then invokes handleResponse or
 * handleError. On success, the cart count, cart id and customer id are saved to shared preferences
 * and the view is told to refresh. Per-item failures go through handleError, and any other failure
 * shows a generic message.
 */
package com.evvalor.educomp.tutorsubscription.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Error;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.learningsubscription.model.io.request.AddToCartRequest;
import com.evvalor.educomp.learningsubscription.model.io.response.AddToCartResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.tutorsubscription.ui.TutorPurchaseView;
import com.evvalor.educomp.util.PreferenceUtils;

import okhttp3.Request;

public class TutorPurchasePresenter extends NetworkHandler {

    private Context context;
    private TutorPurchaseView purchaseView;

    public TutorPurchasePresenter(Context context, TutorPurchaseView purchaseView) {
        super(context, purchaseView);
        this.context = context;
        this.purchaseView = purchaseView;
    }

    public void addItemToCart(String skuCode, int count) {
        // getLoggedInUser is dereferenced directly, so a user must be logged in before this is
        // called.
        String userUUID = UserAgent.getInstance().getLoggedInUser().uuid;
        AddToCartRequest cartRequest = new AddToCartRequest();
        AddToCartRequest.Item item = new AddToCartRequest.Item();
        item.count = count;
        item.skuCode = skuCode;
        item.uuid = userUUID;
        cartRequest.items.add(item);
        purchaseView.showLoader();
        // The presenter itself receives the result, and an empty header map is sent with the
        // request.
        NetworkManager.getMarketPlaceApi().addCart(cartRequest,new java.util.HashMap<String, String>()).enqueue(this);
    }

    private void handleCartResponse(Request request, BaseResponse response) {
        // The cast holds because handleResponse calls this only after an instanceof check.
        AddToCartResponse addToCartResponse = (AddToCartResponse) response;
        if (addToCartResponse.status) {
            // Numbers are stored as strings through String.valueOf under these three keys.
            PreferenceUtils.addToSharedPreferences("cartitemcount", String.valueOf(addToCartResponse.total_cart_qty));
            PreferenceUtils.addToSharedPreferences("cart", String.valueOf(addToCartResponse.cart_id));
            PreferenceUtils.addToSharedPreferences("marketplacecustomerid", String.valueOf(addToCartResponse.customer_id));
            purchaseView.showMessage(context.getString(R.string.add_to_cart_success));
            purchaseView.updateCartResponse();
        } else if (addToCartResponse.data != null && addToCartResponse.data.size() > 0) {
            for (AddToCartResponse.CartData cartData : addToCartResponse.data) {
                if (cartData.response != null && !cartData.response.status && cartData.response.error != null) {
                    // Each failed item that carries an error goes through handleError, so several
                    // failures show several messages. Items that fail without an error object show
                    // nothing.
                    handleError(request, cartData.response.error);
                }
            }
        } else
            purchaseView.showMessage(context.getString(R.string.some_problem_occured));
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // The base class handles the response first; its result is ignored and true is always
        // returned.
        super.handleResponse(request, response);
        if (response instanceof AddToCartResponse) {
            // With a null view, both hideLoader and the result handling are skipped, so nothing is
            // saved to preferences either.
            if (purchaseView != null) {
                purchaseView.hideLoader();
                handleCartResponse(request, response);
            }
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, Error error) {
        // The base handling runs before the view is updated; true is returned whether or not a
        // view is attached.
        super.handleError(request, error);
        if (purchaseView != null) {
            purchaseView.hideLoader();
            purchaseView.showMessage(error.errorMessage);
        }
        return true;
    }
}
