/*
 * Backs the book detail screen: it loads product details, checks delivery to a pin code and adds
 * the item to the cart. Requests show the view's loader and are enqueued with this object as the
 * callback, and handleResponse routes each reply by type to the view. A successful add to cart
 * stores the cart id, item count and marketplace customer id in shared preferences, which the
 * address and payment presenters later read. Failures inside an add-to-cart reply are passed to
 * handleError, so they appear like any other request error.
 */
package com.evvalor.educomp.bookstore.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.BookStoreDetailResponse;
import com.evvalor.educomp.bookstore.model.io.PinCodeStatusResponse;
import com.evvalor.educomp.bookstore.ui.BookItemDetailView;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.learningsubscription.model.io.request.AddToCartRequest;
import com.evvalor.educomp.learningsubscription.model.io.response.AddToCartResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;

import okhttp3.Request;

public class BookStoreItemDetailPresenter extends NetworkHandler {
    private final BookItemDetailView detailView;
    private final Context context;

    public BookStoreItemDetailPresenter(Context mContext, BookItemDetailView itemDetailView) {
        super(mContext, itemDetailView);
        this.context = mContext;
        this.detailView = itemDetailView;
    }

    /**
     * Only emptiness and length are checked. "123456" passes, while "12345" or null is rejected
     * with a message and no request is sent.
     */
    private boolean validatePinCode(String pinCode) {
        if (DisplayUtils.isEmptyOrNull(pinCode) || pinCode.length() != 6) {
            detailView.showMessage(context.getString(R.string.enter_valid_pincode));
            return false;
        }
        return true;
    }

    public void checkPinCode(String pinCode) {
        if (validatePinCode(pinCode)) {
            detailView.showLoader();
            NetworkManager.getMarketPlaceApi().getPinCodeStatus(pinCode).enqueue(this);
        }
    }

    public void getProductDetails(int skuCode) {
        detailView.showLoader();
        NetworkManager.getMarketPlaceApi().getMarketPlaceProductDetail(skuCode).enqueue(this);
    }

    /**
     * The cart entry carries the logged-in user's uuid, the sku and the count, and the request
     * goes out with an empty header map.
     */
    public void addItemToCart(String skuCode, int itemCount) {
        String uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        AddToCartRequest addToCartRequest = new AddToCartRequest();
        AddToCartRequest.Item item = new AddToCartRequest.Item();
        item.count = itemCount;
        item.skuCode = skuCode;
        item.uuid = uuid;
        addToCartRequest.items.add(item);
        detailView.showLoader();
        NetworkManager.getMarketPlaceApi().addCart(addToCartRequest, new java.util.HashMap<String, String>()).enqueue(this);
    }

    /**
     * Runs only after handleResponse has already hidden the loader. The three preferences are
     * stored as text through String.valueOf.
     */
    private void handleCartResponse(Request request, BaseResponse response) {
        AddToCartResponse addToCartResponse = (AddToCartResponse) response;
        if (addToCartResponse.status) {
            PreferenceUtils.addToSharedPreferences("cartitemcount", String.valueOf(addToCartResponse.total_cart_qty));
            PreferenceUtils.addToSharedPreferences("cart", String.valueOf(addToCartResponse.cart_id));
            PreferenceUtils.addToSharedPreferences("marketplacecustomerid", String.valueOf(addToCartResponse.customer_id));
            detailView.showMessage(context.getString(R.string.add_to_cart_success));
            detailView.updateCartResponse();
        } else {
            // On failure, the error in the first data entry is routed through handleError, which
            // shows its message. If that entry holds no error, nothing is shown, and with no data
            // at all a generic problem message appears.
            if (addToCartResponse.data != null && !addToCartResponse.data.isEmpty() && addToCartResponse.data.get(0) != null) {
                AddToCartResponse.CartData firstEntry = addToCartResponse.data.get(0);
                if (firstEntry.response != null && firstEntry.response.error != null) {
                    handleError(request, firstEntry.response.error);
                }
            } else {
                detailView.showMessage(context.getString(R.string.some_problem_occured));
            }
        }
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        super.handleResponse(request, response);
        if (response instanceof BookStoreDetailResponse && detailView != null) {
            BookStoreDetailResponse detailResponse = (BookStoreDetailResponse) response;
            detailView.hideLoader();
            detailView.updateUIFromDetailApi(detailResponse.result);
        } else if (response instanceof PinCodeStatusResponse && detailView != null) {
            PinCodeStatusResponse statusResponse = (PinCodeStatusResponse) response;
            detailView.hideLoader();
            // data is a boolean for delivery availability, mapped to one of two fixed messages.
            if (statusResponse.data) {
                detailView.showMessage(context.getString(R.string.delivery_available));
            } else {
                detailView.showMessage(context.getString(R.string.delivery_unavailable));
            }
        } else if (response instanceof AddToCartResponse && detailView != null) {
            detailView.hideLoader();
            handleCartResponse(request, response);
        }

        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // Besides network failures, this is also reached from handleCartResponse with an error
        // taken from the reply body.
        super.handleError(request, error);
        if (detailView != null) {
            detailView.hideLoader();
            detailView.showMessage(error.errorMessage);
        }
        return true;
    }
}
