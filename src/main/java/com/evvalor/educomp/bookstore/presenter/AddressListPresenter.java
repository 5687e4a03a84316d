/*
 * Lists the customer's saved addresses and attaches the chosen one to the cart, reporting results
 * through AddressListView. Both requests show the loader and are enqueued with this object as the
 * callback, and handleResponse hides the loader for either reply. Only a selected-address reply
 * whose data is "success" opens checkout. The cart id comes from the "cart" preference saved after
 * an add to cart.
 */
package com.evvalor.educomp.bookstore.presenter;

import android.content.Context;

import com.evvalor.educomp.bookstore.model.SelectedAddressParams;
import com.evvalor.educomp.bookstore.model.io.AddressListResponse;
import com.evvalor.educomp.bookstore.model.io.SelectedAddressResponse;
import com.evvalor.educomp.bookstore.model.requestio.SelectedAddressRequest;
import com.evvalor.educomp.bookstore.ui.AddressListView;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.PreferenceUtils;

import okhttp3.Request;

public class AddressListPresenter extends NetworkHandler {

    private final AddressListView addressListView;
    private final Context context;

    public AddressListPresenter(Context context, AddressListView addressListView) {
        super(context, addressListView);
        this.context=context;
        this.addressListView = addressListView;
    }

    public void hitAddressListApi(String cust_id) {
        addressListView.showLoader();
        NetworkManager.getMarketPlaceApi().getAddressList(cust_id).enqueue(this);
    }

    /**
     * Sends the same request as AddAddressPresenter.hitSelectedAddressApi, but here the
     * SelectedAddressResponse is handled and can lead to checkout.
     */
    public void hitSelectedAddressApi(String address_id, String cust_id, boolean isShippable) {
        SelectedAddressRequest selectedAddressRequest = new SelectedAddressRequest();
        SelectedAddressParams selectedAddressParams = new SelectedAddressParams();
        selectedAddressParams.address_id = address_id;
        selectedAddressParams.cart_id = PreferenceUtils.getFromSharedPreferences("cart");
        selectedAddressParams.customer_id = cust_id;
        selectedAddressRequest.params = selectedAddressParams;
        selectedAddressParams.is_shippable = isShippable;
        addressListView.showLoader();
        NetworkManager.getMarketPlaceApi().addAddressToCart(selectedAddressRequest).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        super.handleResponse(request, response);
        if (response instanceof AddressListResponse && addressListView != null) {
            AddressListResponse addressListResponse = (AddressListResponse) response;
            addressListView.hideLoader();
            addressListView.updateAddressList(addressListResponse.addresses);
        }
        if (response instanceof SelectedAddressResponse && addressListView != null) {
            SelectedAddressResponse selectedAddressResponse = (SelectedAddressResponse) response;
            addressListView.hideLoader();
            // Only the exact string "success" opens checkout. Null or any other data just leaves
            // the loader hidden, with no message.
            if (selectedAddressResponse.data != null && selectedAddressResponse.data.equals("success")) {
                addressListView.openCheckoutScreen();
            }
        }

        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // Errors from either request hide the loader and show the error's message text.
        super.handleError(request, error);
        if (addressListView != null) {
            addressListView.hideLoader();
            addressListView.showMessage(error.errorMessage);
        }
        return true;
    }
}
