/*
 * Drives the checkout address and payment screen: each request method builds a body, usually shows
 * the view's loader, and enqueues it with this object as the callback, so every reply comes back
 * through handleResponse or handleError and on to the view. Cart and customer ids are read from
 * shared preferences that BookStoreItemDetailPresenter.handleCartResponse stores after a
 * successful add to cart, so those calls expect that step to have happened. Payment runs in two
 * stages: generateOrder or getPayableAmount fetch a BookStorePaymentResponse that reaches the view
 * through updateGatewayCharges, and generatePayURequest turns such a response into payment SDK
 * parameters for the view. validateFields checks the form locally before anything is sent.
 */
package com.evvalor.educomp.bookstore.presenter;

import android.content.Context;
import android.widget.EditText;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.AddressRequestParams;
import com.evvalor.educomp.bookstore.model.SelectedAddressParams;
import com.evvalor.educomp.bookstore.model.io.AddNewAddressResponse;
import com.evvalor.educomp.bookstore.model.io.AddressListResponse;
import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.bookstore.model.io.GetAllStatesResponse;
import com.evvalor.educomp.bookstore.model.io.StateCityResponse;
import com.evvalor.educomp.bookstore.model.io.UpdateContactResponse;
import com.evvalor.educomp.bookstore.model.requestio.AddAddressRequest;
import com.evvalor.educomp.bookstore.model.requestio.BookStorePaymentRequest;
import com.evvalor.educomp.bookstore.model.requestio.SelectedAddressRequest;
import com.evvalor.educomp.bookstore.model.requestio.UpdateContactRequest;
import com.evvalor.educomp.bookstore.ui.AddAddressView;
import com.evvalor.educomp.content.model.MobileValidationResponse;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;

import okhttp3.Request;

public class AddAddressPresenter extends NetworkHandler {

    private final AddAddressView addressView;
    private final Context context;

    public AddAddressPresenter(Context mContext, AddAddressView addAddressView) {
        super(mContext, addAddressView);
        this.context = mContext;
        this.addressView = addAddressView;
    }

    /**
     * The reply arrives as an AddressListResponse, which handleResponse uses to hide the loader
     * and pass the addresses to updateAddressList.
     */
    public void hitAddressListApi(String cust_id) {
        addressView.showLoader();
        NetworkManager.getMarketPlaceApi().getAddressList(cust_id).enqueue(this);
    }

    /**
     * Answered by a MobileValidationResponse, which is forwarded as is to setInternationalMobile.
     */
    public void getMobileValidationRules() {
        addressView.showLoader();
        NetworkManager.getOnBoardingApi().getMobileValidationRules().enqueue(this);
    }

    /**
     * Attaches an address to the current cart, whose id is read from the "cart" preference rather
     * than passed in.
     */
    public void hitSelectedAddressApi(String address_id, String cust_id, boolean isShippable) {
        SelectedAddressRequest selectedAddressRequest = new SelectedAddressRequest();
        SelectedAddressParams selectedAddressParams = new SelectedAddressParams();
        selectedAddressParams.address_id = address_id;
        selectedAddressParams.cart_id = PreferenceUtils.getFromSharedPreferences("cart");
        selectedAddressParams.customer_id = cust_id;
        selectedAddressRequest.params = selectedAddressParams;
        // params is assigned before is_shippable is set, and this still reaches the request
        // because it holds a reference to the same object.
        selectedAddressParams.is_shippable = isShippable;
        addressView.showLoader();
        NetworkManager.getMarketPlaceApi().addAddressToCart(selectedAddressRequest).enqueue(this);
    }

    /**
     * Sent without showing the loader, but handleResponse still calls hideLoader when the
     * GetAllStatesResponse arrives.
     */
    public void getStates() {
        NetworkManager.getMarketPlaceApi().getStates().enqueue(this);
    }

    /**
     * A reply of type UpdateContactResponse moves the view straight to showPaymentScreen, and its
     * contents are not examined.
     */
    public void updateContactDetails(String firstname, String lastname, String state, String email, String contact_no, String invited_by, String countryCode) {
        addressView.showLoader();
        UpdateContactRequest request = new UpdateContactRequest();
        UpdateContactRequest.contactDetails contactDetails = new UpdateContactRequest.contactDetails();
        contactDetails.firstName = firstname;
        contactDetails.lastName = lastname;
        contactDetails.state = state;
        contactDetails.email = email;
        contactDetails.mobile = contact_no;
        contactDetails.referral_code = invited_by;
        contactDetails.countryCode = countryCode;
        // quoteId is the stored cart id, which ties these contact details to the current cart.
        contactDetails.quoteId = PreferenceUtils.getFromSharedPreferences("cart");
        request.params = contactDetails;

        NetworkManager.getMarketPlaceApi().updateContactDetails(request).enqueue(this);

    }

    /**
     * Saves the contact as the customer's address: a new one for an empty addressId, else an edit.
     */
    public void saveAddress(String addressId, String firstname, String lastname, String state, String email, String telephone) {
        AddAddressRequest request = new AddAddressRequest();
        request.params = new AddressRequestParams();
        // customer_id comes from the "marketplacecustomerid" preference, which is written together
        // with the cart id after a successful add to cart.
        request.params.customer_id = PreferenceUtils.getFromSharedPreferences("marketplacecustomerid");
        request.params.address_id = addressId;
        request.params.firstname = firstname;
        request.params.lastname = lastname;
        request.params.state = state;
        request.params.email = email;
        request.params.telephone = telephone;
        // The country is always "IN", whatever state is passed.
        request.params.country_id = "IN";
        (DisplayUtils.isEmptyOrNull(addressId) ? NetworkManager.getMarketPlaceApi().doAddNewAddress(request)
                : NetworkManager.getMarketPlaceApi().doEditAddress(request)).enqueue(this);
    }

    /**
     * Sends the same body as getPayableAmount, but with cardmode empty, paymentmode "netbanking"
     * and placeOrder true. Both go to generateHash and come back as a BookStorePaymentResponse
     * handled by updateGatewayCharges.
     */
    public void generateOrder(boolean isShippable) {
        BookStorePaymentRequest request = new BookStorePaymentRequest();
        request.cardmode = "";
        request.paymentmode = "netbanking";
        request.placeOrder = true;
        request.productinfo = "books store";
        request.platform = "android";
        request.is_shippable = isShippable;
        request.cartId = PreferenceUtils.getFromSharedPreferences("cart");
        addressView.showLoader();
        NetworkManager.getMarketPlaceApi().generateHash(request).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // The base handler runs first for every response. Then each response is tested against
        // both if-chains below, by its concrete type.
        super.handleResponse(request, response);
        if (response instanceof AddNewAddressResponse && addressView != null) {
            addressView.hideLoader();
            AddNewAddressResponse addNewAddressResponse = (AddNewAddressResponse) response;
            // address_status chooses between showSuccess and showMessage, and both show the
            // server's message text.
            if (addNewAddressResponse.data.address_status) {
                addressView.showSuccess(addNewAddressResponse.data.message);
            } else {
                addressView.showMessage(addNewAddressResponse.data.message);
            }

        } else if (response instanceof StateCityResponse && addressView != null) {
            addressView.hideLoader();
            StateCityResponse stateCityResponse = (StateCityResponse) response;
            addressView.setStateCityData(stateCityResponse.data);
        }

        // Both generateOrder and getPayableAmount end here, so this call does not tell the view
        // which of the two made the request.
        if (response instanceof BookStorePaymentResponse) {
            addressView.hideLoader();
            BookStorePaymentResponse bookStorePaymentResponse = (BookStorePaymentResponse) response;
            addressView.updateGatewayCharges(bookStorePaymentResponse);
        } else if (response instanceof AddressListResponse && addressView != null) {
            AddressListResponse addressListResponse = (AddressListResponse) response;
            addressView.hideLoader();
            addressView.updateAddressList(addressListResponse.addresses);
        } else if (response instanceof GetAllStatesResponse) {
            addressView.hideLoader();
            GetAllStatesResponse allStatesResponse = (GetAllStatesResponse) response;
            addressView.updateStateList(allStatesResponse);
        } else if (response instanceof UpdateContactResponse) {
            addressView.hideLoader();
            addressView.showPaymentScreen();
        } else if (response instanceof MobileValidationResponse) {
            addressView.hideLoader();
            MobileValidationResponse mobileValidationResponse =
                    (MobileValidationResponse) response;
            addressView.setInternationalMobile(mobileValidationResponse);
        }
        // Always reports the response as handled.
        return true;
    }

    public void generatePayURequest(BookStorePaymentResponse bookStorePaymentResponse, String accessCode, String buyerEmail, String first_name, String referralCode, String productInfo) {
        PayuConfig payuConfig = new PayuConfig();
        payuConfig.setEnvironment(0);

        PayuHashes payuHashes = new PayuHashes();
        // Every hash is copied from the server's BookStorePaymentResponse, and none is computed on
        // the device.
        payuHashes.setPaymentHash(bookStorePaymentResponse.payment_hash);
        payuHashes.setVasForMobileSdkHash(bookStorePaymentResponse.vas_for_mobile_sdk_hash);
        payuHashes.setPaymentRelatedDetailsForMobileSdkHash(bookStorePaymentResponse.payment_related_details_for_mobile_sdk_hash);
        payuHashes.setPaymentHash(bookStorePaymentResponse.payment_hash);
        payuHashes.setVasForMobileSdkHash(bookStorePaymentResponse.vas_for_mobile_sdk_hash);
        payuHashes.setPaymentRelatedDetailsForMobileSdkHash(bookStorePaymentResponse.payment_related_details_for_mobile_sdk_hash);
        payuHashes.setDeleteCardHash(bookStorePaymentResponse.delete_user_card_hash);
        payuHashes.setStoredCardsHash(bookStorePaymentResponse.get_user_cards_hash);
        payuHashes.setEditCardHash(bookStorePaymentResponse.edit_user_card_hash);
        payuHashes.setSaveCardHash(bookStorePaymentResponse.save_user_card_hash);

        PaymentParams mPaymentParams = new PaymentParams();
        mPaymentParams.setTxnId(bookStorePaymentResponse.txnid);
        // The merchant key is the app-wide Utils.merchantKey, while the transaction id and user
        // credentials come from the response.
        mPaymentParams.setKey(Utils.merchantKey);
        mPaymentParams.setUserCredentials(bookStorePaymentResponse.user_credentials);
        // accessCode is used as both the payment gateway and the bank code.
        mPaymentParams.setPg(accessCode);
        mPaymentParams.setBankCode(accessCode);
        // The amount is the server's payableAmount, turned into text by String.valueOf.
        mPaymentParams.setAmount(String.valueOf(bookStorePaymentResponse.payableAmount));
        mPaymentParams.setProductInfo(productInfo);
        mPaymentParams.setFirstName(first_name);
        mPaymentParams.setEmail(buyerEmail);
        // productInfo must not be null, since equals is called on it. Exactly "fee" picks the fee
        // success and failure callback pair, and any other value picks the general pair.
        if(productInfo.equals("fee")) {
            mPaymentParams.setSurl("https://marketplace.example/api/status/feesuccess");
            mPaymentParams.setFurl("https://marketplace.example/api/status/feefailure");
        }else{
            mPaymentParams.setSurl("https://marketplace.example/api/status/success");
            mPaymentParams.setFurl("https://marketplace.example/api/status/failure");
        }

        // The five user-defined fields are sent as empty strings.
        mPaymentParams.setUdf1("");
        mPaymentParams.setUdf2("");
        mPaymentParams.setUdf3("");
        mPaymentParams.setUdf4("");
        mPaymentParams.setUdf5("");

        // No request is made here: the view receives the config, hashes and parameters and starts
        // the payment screen itself.
        addressView.launchPayUScreen(payuConfig, payuHashes, mPaymentParams);
    }

    /**
     * The caller chooses card mode, payment mode, place-order and shippability, while product
     * info, platform and cart id are fixed just as in generateOrder.
     */
    public void getPayableAmount(String cardmode, String paymentmode, boolean placeorder, boolean is_shippable) {
        BookStorePaymentRequest request = new BookStorePaymentRequest();
        request.cardmode = cardmode;
        request.paymentmode = paymentmode;
        request.placeOrder = placeorder;
        request.productinfo = "books store";
        request.platform = "android";
        request.is_shippable = is_shippable;
        request.cartId = PreferenceUtils.getFromSharedPreferences("cart");
        addressView.showLoader();
        NetworkManager.getMarketPlaceApi().generateHash(request).enqueue(this);
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // After the base handling, a failure from any request hides the loader and shows the
        // error's message.
        super.handleError(request, error);
        if (addressView != null) {
            addressView.hideLoader();
            addressView.showMessage(error.errorMessage);
        }
        return true;
    }

    /**
     * Checks run in a fixed order: first name, last name, email presence, email format, mobile
     * presence, mobile format, then state. Only the first failure is shown before returning false.
     * Each text is trimmed by DisplayUtils.getTrimmedText before it is tested.
     */
    public boolean validateFields(EditText etFirstName, EditText etLastName, EditText email, String selectedState, EditText etMobile) {


        if ((DisplayUtils.getTrimmedText(etFirstName).equals(""))) {
            addressView.showMessage(context.getString(R.string.first_name_empty));
            return false;

        } else {
            if ((DisplayUtils.getTrimmedText(etLastName).equals(""))) {
                addressView.showMessage(context.getString(R.string.last_name_empty));
                return false;

            } else {
                if ((DisplayUtils.getTrimmedText(email).equals(""))) {
                    addressView.showMessage(context.getString(R.string.email_empty));
                    return false;

                } else {
                    // The format is judged by Utils.isValidEmailMail on the trimmed text.
                    if ((!Utils.isValidEmailMail(DisplayUtils.getTrimmedText(email)))) {
                        addressView.showMessage(context.getString(R.string.email_invallid));
                        return false;
                    } else {
                        if ((DisplayUtils.getTrimmedText(etMobile).equals(""))) {
                            addressView.showMessage(context.getString(R.string.mobile_empty));
                            return false;
                        } else {

                            // mobile must be 10 digits with a first digit of 6 or higher
                            if ((DisplayUtils.getTrimmedText(etMobile).length() == 10) && (DisplayUtils.getTrimmedText(etMobile).matches("[0-9]+")) && (Integer.parseInt(String.valueOf(DisplayUtils.getTrimmedText(etMobile).charAt(0))) >= 6)) {
                                // The mobile checks short-circuit, so parseInt only sees a
                                // character already known to be a digit. For example, "9876543210"
                                // passes, "5876543210" fails on its first digit and "987654321"
                                // fails on length. A view state index of 0 is treated as no state
                                // chosen.
                                if (addressView.getSelectedState() == 0) {
                                    addressView.showMessage("Please select a state");
                                    return false;
                                } else {
                                    return true;
                                }
                            } else {
                                addressView.showMessage(context.getString(R.string.mobile_invalid));
                                return false;
                            }
                        }

                    }

                }


            }
        }
    }
}
