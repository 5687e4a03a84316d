/*
 * Fetches payment charges, payment-mode lists and fee payment hashes from the marketplace API, and
 * turns a payment response into PayU SDK launch parameters. Each request method shows the view's
 * loader and enqueues its call with this presenter as the callback. Replies come back through
 * handleResponse or handleError, which hide the loader; handleResponse then dispatches on the
 * response's runtime type to the matching PaymentView update. The book-store request reads the
 * cart id stored under the "cart" preference, so that preference must already hold the current
 * cart. generatePayURequest works apart from the network calls: it copies the hashes and
 * transaction fields of an already received BookStorePaymentResponse into the SDK objects and
 * hands them to the view.
 */
package com.evvalor.educomp.bookstore.presenter;

import android.content.Context;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.bookstore.model.requestio.BookStorePaymentRequest;
import com.evvalor.educomp.bookstore.ui.PaymentView;
import com.evvalor.educomp.core.api.PaymentModeListResponse;
import com.evvalor.educomp.core.model.PaymentModeListRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.feepayment.model.io.request.GetHashFromServerRequest;
import com.evvalor.educomp.feepayment.model.io.response.FeePaymentHashResponse;
import com.evvalor.educomp.feepayment.model.io.response.FeePaymentResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;

import okhttp3.Request;

public class MarketPlacePaymentPresenter extends NetworkHandler {
    private final Context context;
    private final PaymentView paymentView;

    public MarketPlacePaymentPresenter(Context context, PaymentView paymentView) {
        super(context, paymentView);
        this.context = context;
        this.paymentView = paymentView;
    }

    /**
     * Builds the book-store charge request with a fixed product info and platform and the cart id
     * read from shared preferences. The reply is dispatched in handleResponse by its type, not
     * returned here.
     */
    public void getPayableAmount(String cardmode, String paymentmode, boolean placeOrder, boolean is_shippable) {
        BookStorePaymentRequest request = new BookStorePaymentRequest();
        request.cardmode = cardmode;
        request.paymentmode = paymentmode;
        request.placeOrder = placeOrder;
        request.productinfo = "books store";
        request.platform = "android";
        request.is_shippable = is_shippable;
        request.cartId = PreferenceUtils.getFromSharedPreferences("cart");
        paymentView.showLoader();
        // The call is asynchronous; because the loader was just shown, both handleResponse and
        // handleError must hide it.
        NetworkManager.getMarketPlaceApi().generateHash(request).enqueue(this);
    }

    /**
     * Asks for the payment modes available for a product type and school; the list reaches the
     * view through updatePaymentModeList.
     */
    public void getPaymentModeList(String prodType,String schoolCode)
    {
        PaymentModeListRequest request=new PaymentModeListRequest();
        request.prodType=prodType;
        request.schoolCode=schoolCode;
        paymentView.showLoader();
        NetworkManager.getMarketPlaceApi().getPaymentModeList(request).enqueue(this);

    }

    /**
     * placeOrder chooses the endpoint: true asks for the fee payment hash, false only for the
     * gateway charges on the given amount and mode. For example, a call with placeOrder false can
     * preview charges before the user commits to paying.
     */
    public void getPaymentForFee(String amount, String email, String name,String phone,String paymentMode,
                                        String schoolCode, String cardMode,String uniqueCode,String parentName,String stateCode,String address,
                                          boolean placeOrder) {
        GetHashFromServerRequest request = new GetHashFromServerRequest();
        request.amount = amount;
        request.email = email;
        // "fee" here is the value generatePayURequest later checks to pick the fee callback
        // endpoints.
        request.productinfo = "fee";
        request.firstname = name;
        request.phone = phone;
        request.paymentMode = paymentMode;
        request.schoolCode = schoolCode;
        request.cardMode = cardMode;
        request.placeOrder=placeOrder;
        request.platform="Android";
        request.uniqueCode=uniqueCode;
        request.parentName=parentName;
        request.stateCode=stateCode;
        request.address=address;
        paymentView.showLoader();
        if(placeOrder) {
            NetworkManager.getMarketPlaceApi().getHashForFee(request).enqueue(this);
        }
        else
        {
            NetworkManager.getMarketPlaceApi().getPgChargesForFee(request).enqueue(this);
        }
    }

    /**
     * Calls the base handler first, then hides the loader for every response type. Types not
     * listed below only hide the loader. The result is true in every case.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {
        super.handleResponse(request, baseResponse);
        paymentView.hideLoader();
        if (baseResponse instanceof BookStorePaymentResponse) {
            BookStorePaymentResponse response = (BookStorePaymentResponse) baseResponse;
            paymentView.updateGatewayCharges(response);
        } else if (baseResponse instanceof FeePaymentResponse) {
            FeePaymentResponse response = (FeePaymentResponse) baseResponse;
            paymentView.updateFeePaymentDetails(response.result);
        }
        else if (baseResponse instanceof PaymentModeListResponse) {
            PaymentModeListResponse response = (PaymentModeListResponse) baseResponse;
            paymentView.updatePaymentModeList(response.result);
        }
        else if (baseResponse instanceof FeePaymentHashResponse) {
            FeePaymentHashResponse response = (FeePaymentHashResponse) baseResponse;
            // A hash reply counts as usable only when its result exists and its payment hash is
            // non-empty; otherwise the user gets the generic problem message instead of a charges
            // update.
            if(response.result!=null && !DisplayUtils.isEmptyOrNull(response.result.payment_hash))
            {
                paymentView.updateGatewayCharges(response.result);
            }
            else
            {
                paymentView.showMessage(context.getString(R.string.some_problem_occured));

            }

        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        super.handleError(request, error);
        if (paymentView != null) {
            paymentView.hideLoader();
            paymentView.showMessage(error.errorMessage);
        }
        return true;

    }

    /**
     * Copies every hash the server sent into PayuHashes, and the transaction id, user credentials,
     * amount and customer details into PaymentParams. The merchant key comes from Utils, not from
     * the response.
     */
    public void generatePayURequest(BookStorePaymentResponse model,String paymentMode,
                                     String email, String name,String productInfo) {
        PayuConfig payuConfig = new PayuConfig();
        payuConfig.setEnvironment(0);

        PayuHashes payuHashes = new PayuHashes();

        payuHashes.setPaymentHash(model.payment_hash);
        payuHashes.setVasForMobileSdkHash(model.vas_for_mobile_sdk_hash);
        payuHashes.setPaymentRelatedDetailsForMobileSdkHash(model.payment_related_details_for_mobile_sdk_hash);

        //Use this to store your payment hash
        payuHashes.setPaymentHash(model.payment_hash);

        //Use this to store VAS hash
        payuHashes.setVasForMobileSdkHash(model.vas_for_mobile_sdk_hash);

        //Use this to store payment related detail hash
        payuHashes.setPaymentRelatedDetailsForMobileSdkHash(model.payment_related_details_for_mobile_sdk_hash);

        //Use this to store delete user card hash
        payuHashes.setDeleteCardHash(model.delete_user_card_hash);

        //Use this to store get user cards hash
        payuHashes.setStoredCardsHash(model.get_user_cards_hash);

        //Use this to store edit user cards hash
        payuHashes.setEditCardHash(model.edit_user_card_hash);

        //Use this to store save user card hash
        payuHashes.setSaveCardHash(model.save_user_card_hash);

        PaymentParams mPaymentParams = new PaymentParams();
        mPaymentParams.setTxnId(model.txnid);
        mPaymentParams.setKey(Utils.merchantKey);
        mPaymentParams.setUserCredentials(model.user_credentials);
        // The same paymentMode string is passed both as the gateway and as the bank code.
        mPaymentParams.setPg(paymentMode);
        mPaymentParams.setBankCode(paymentMode);
      /*
      * Setup billing details.
      * */

        mPaymentParams.setAmount(String.valueOf(model.payableAmount));
        mPaymentParams.setProductInfo(productInfo);
        mPaymentParams.setFirstName(name);
        mPaymentParams.setEmail(email);
        // productInfo must be non-null, since equals is called on it. The value "fee" selects the
        // fee success and failure endpoints; any other value, such as "books store", selects the
        // general ones.
        if(productInfo.equals("fee")) {
            mPaymentParams.setSurl("https://marketplace.shop.example/api/status/feesuccess");
            mPaymentParams.setFurl("https://marketplace.shop.example/api/status/feefailure");
        }
        else
        {
            mPaymentParams.setSurl("https://marketplace.shop.example/api/status/success");
            mPaymentParams.setFurl("https://marketplace.shop.example/api/status/failure");
        }

        mPaymentParams.setUdf1("");
        mPaymentParams.setUdf2("");
        mPaymentParams.setUdf3("");
        mPaymentParams.setUdf4("");
        mPaymentParams.setUdf5("");

            // The view launches the PayU screen with these three objects; nothing here waits for
            // the outcome.
            paymentView.launchPayUScreen(payuConfig, payuHashes, mPaymentParams);
    }


}
