/*
 * Collects a buyer's name, email, state and mobile number, saves them as an address, and then
 * drives checkout through PayU. onActivityCreated builds the AddAddressPresenter and asks it for
 * the mobile validation rules and the state list, whose results are applied by
 * setInternationalMobile and updateStateList. Pressing continue validates the form and saves the
 * address; showSuccess then reloads the address list, and updateAddressList picks its last entry.
 * showPaymentScreen either generates the order at once or requests the payable amount, and
 * updateGatewayCharges either opens the success screen for a zero amount or builds a PayU request
 * whose outcome comes back in onActivityResult.
 */
package com.evvalor.educomp.bookstore.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.CustomerAddresses;
import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.bookstore.model.io.GetAllStatesResponse;
import com.evvalor.educomp.bookstore.model.io.StateCityResponse;
import com.evvalor.educomp.bookstore.presenter.AddAddressPresenter;
import com.evvalor.educomp.content.model.MobileValidationResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.adapter.InterPhoneAdapter;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.payuui.Activity.PayUBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketPlaceAddAddressFragment extends BaseFragment implements
        AdapterView.OnItemSelectedListener,
        AddAddressView {

    public static final int RESULT_CODE = 203;
    /**
     * Extra key under which isShippable is passed to the payment activity in openCheckoutScreen;
     * onActivityCreated reads the same literal from the host activity's intent.
     */
    public static final String KEY_IS_SHIPPABLE = "is_shippable";
    @BindView(R.id.continue_payment)
    Button mContinuePayment;

    @BindView(R.id.first_name)
    EditText mFirstName;
    @BindView(R.id.last_name)
    EditText mLastName;
    @BindView(R.id.email_address)
    EditText mEmail;

    @BindView(R.id.state_spinner)
    FlipCustomSpinner mStateSpinner;

    @BindView(R.id.mobile_no)
    EditText mMobileNumber;

    @BindView(R.id.referal_code)
    EditText mReferal_code;

    @BindView(R.id.productSpinner)
    Spinner mSpinnerInternational;

    private AddAddressPresenter mPresenter;

    @BindView(R.id.mobileTil)
    TextInputLayout mobTil;
    public static final String ADD_EVENT = "Add";
    public static final String UPDATE_EVENT = "Update";
    public static final String SCREEN_NAME = "Add Address";
    /**
     * Set to true by getPayableAmount, and nothing in this class sets it back to false;
     * updateGatewayCharges only goes on to build a PayU request while it is true.
     */
    private boolean isGenerateOrder;
    /**
     * Mode remembered by getPayableAmount and passed on to generatePayURequest; "netbanking" is
     * the only value set in this class.
     */
    private String mPaymentMode = "";
    /**
     * Address being edited or last saved: set by updateViews from the "add_address" argument, or
     * by updateAddressList from the reloaded list. Its id is passed to saveAddress, and an empty
     * string is passed instead while it is null.
     */
    private CustomerAddresses customerAddress;
    /**
     * Order number, payable amount and creation time from the last updateGatewayCharges call,
     * reused in onActivityResult for the status screen and the event log; they stay empty strings
     * until that call.
     */
    private String mOrderNo = "", paidAmount = "", paidTime = "";
    /**
     * Mobile-number pattern of the selected country. It is null until setInternationalMobile runs,
     * and while it is null no number passes the check in onContinueClick.
     */
    String regex;
    private boolean isPaymentFailed;
    /**
     * Read from the host activity's intent in onActivityCreated, default false. It picks the
     * heading and is forwarded to the selected-address, order and payable-amount requests and to
     * the payment activity.
     */
    private boolean isShippable;

    @BindView(R.id.screen_heading)
    TextView screen_heading;

    @Override
    public int getFragmentLayout() {
        return R.layout.delivery_details;
    }


    /**
     * Logs the analytics event, then starts the payment activity with the shippable flag as its
     * only extra.
     */
    @Override
    public void openCheckoutScreen() {
        mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Click", "Pay Now - Review page");

        Intent mIntent = new Intent(getActivity(), MarketPlacePaymentActivity.class);
        mIntent.putExtra(KEY_IS_SHIPPABLE, isShippable);
        getActivity().startActivity(mIntent);
    }

    @Override
    public int getSelectedState() {
        return mStateSpinner.getSelectedItemPosition();
    }

    @Override
    public String getSelectedStateName() {
        // Returns an empty string when the spinner field is null, that is, after the views
        // are unbound, or when no state is selected.
        if (mStateSpinner != null && mStateSpinner.getSelectedItem() != null) {
            return DisplayUtils.ToString(mStateSpinner.getSelectedItem().toString());
        }
        return "";
    }

    @Override
    public void updateAddressList(ArrayList<CustomerAddresses> addressResponses) {
        // A null or empty list does nothing, so customerAddress keeps its previous value and no
        // request is made.
        if (addressResponses != null && !addressResponses.isEmpty()) {
            // The most recently added address is the last one in the list
            customerAddress = addressResponses.get(addressResponses.size() - 1);
            // The customer id is read from shared preferences under "marketplacecustomerid", the
            // same key showSuccess uses for the list request.
            mPresenter.hitSelectedAddressApi(customerAddress.id, PreferenceUtils.getFromSharedPreferences("marketplacecustomerid"), isShippable);
        }


    }

    /**
     * Reads the "amount" extra from the host activity's intent. A value equal to "0" generates the
     * order directly; any other value, or a missing or empty one, asks for the payable amount by
     * net banking. For example, "0.00" is not equal to "0", so it goes through getPayableAmount,
     * and updateGatewayCharges then rounds it to zero.
     */
    @Override
    public void showPaymentScreen() {
        if (!DisplayUtils.isEmptyOrNull(getActivity().getIntent().getStringExtra("amount"))) {
            if (getActivity().getIntent().getStringExtra("amount").equalsIgnoreCase("0")) {
                mPresenter.generateOrder(isShippable);
            } else {
                getPayableAmount("netbanking");

            }
        } else {
            getPayableAmount("netbanking");
        }
    }

    /**
     * Marks that the next updateGatewayCharges result must continue to PayU and remembers the mode
     * before the request is sent.
     */
    private void getPayableAmount(String paymentMode) {
        isGenerateOrder = true;
        this.mPaymentMode = paymentMode;
        this.mPresenter.getPayableAmount("", paymentMode, isGenerateOrder, isShippable);
    }

    /**
     * Returns early when the fragment is detached, because starting an activity for result needs
     * an attached fragment. Request code 100 is the one matched in onActivityResult.
     */
    @Override
    public void launchPayUScreen(PayuConfig mPayuConfig, PayuHashes mPayuHashes, PaymentParams mPaymentParams) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Intent intent = new Intent(getActivity(), PayUBaseActivity.class);
        intent.putExtra("payuConfig", mPayuConfig);
        intent.putExtra("payment_params", mPaymentParams);
        intent.putExtra("payu_hashes", mPayuHashes);
        startActivityForResult(intent, 100);
    }

    /**
     * Handles only request 100 from the PayU screen. resultCode is not consulted, so success or
     * failure comes from the "status" field of the JSON string in the "payu_response" extra. A
     * null intent counts as a cancellation: it shows a toast and finishes the host activity. If
     * the JSON lacks mode, txnid or status, getString throws, the exception is printed and no
     * status screen opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            if (data != null) {
                String payuResponse = data.getStringExtra("payu_response");
                JSONObject json = null;
                try {
                    json = new JSONObject(payuResponse);
                    String mode = json.getString("mode");
                    String txnId = json.getString("txnid");
                    String status = json.getString("status");
                    boolean paymentStatus = false;
                    // Any status other than "success", ignoring case, is logged and shown as a
                    // failed payment.
                    if (status.equalsIgnoreCase("success")) {
                        paymentStatus = true;
                        mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Transaction", "Transaction - Success");

                    } else {
                        paymentStatus = false;
                        mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Transaction", "Transaction - Failed");
                    }
                    // Fills the shared event request with the amount and order number stored by
                    // updateGatewayCharges, plus the gateway's transaction id and outcome, before
                    // the event is logged.
                    logEventRequest.transactionValue = String.valueOf(paidAmount);
                    logEventRequest.paymentSuccess = String.valueOf(paymentStatus);
                    logEventRequest.transactionId = String.valueOf(txnId);
                    logEventRequest.orderId = String.valueOf(mOrderNo);
                    logEventRequest.mode = mode;
                    logEventRequest.mode = "B2C Content";
                    Utils.trackEvent(getActivity(), "B2C Content", "B2C Content", status, logEventRequest);

                    // The shown date is the order creation time from updateGatewayCharges, not a
                    // time reported by the gateway.
                    showPaymentStatusScreen(txnId, mOrderNo, paidAmount, paymentStatus, paidTime);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.payment_cancel), Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
        }
    }

    /**
     * Opens the status screen with the payment outcome, and on success also clears the stored cart
     * item count. This screen always sends IS_FOR_FEE as false.
     */
    private void showPaymentStatusScreen(String transactionId, String orderId, String paidAmount, boolean paymentStatus, String date) {
        Intent intent = new Intent(getActivity(), MarketPlacePaymentStatusActivity.class);
        if (paymentStatus) {
            PreferenceUtils.addToSharedPreferences("cartitemcount", "");
        }
        intent.putExtra("PAYMENTESTATUS", paymentStatus);
        intent.putExtra("IS_FOR_FEE", false);
        intent.putExtra("PAYMENT_TRANSACTION_ID", transactionId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("pg_amount", paidAmount);
        intent.putExtra("pg_date_time", date);
        startActivity(intent);

    }

    @Override
    public void updateGatewayCharges(BookStorePaymentResponse bookstoreResponse) {
        mOrderNo = bookstoreResponse.orderNo;
        paidAmount = bookstoreResponse.payableAmount;
        paidTime = bookstoreResponse.createdAt;
        // Nothing to pay: skip the gateway and show the success screen directly
        if (Math.round(Float.valueOf(paidAmount)) == 0) {
            Intent intent = new Intent(getActivity(), MarketPlacePaymentStatusActivity.class);
            PreferenceUtils.addToSharedPreferences("cartitemcount", "");
            intent.putExtra("PAYMENTESTATUS", true);
            intent.putExtra("PAYMENT_TRANSACTION_ID", bookstoreResponse.txnid);
            intent.putExtra("order_id", bookstoreResponse.orderNo);
            intent.putExtra("pg_amount", bookstoreResponse.payableAmount);
            intent.putExtra("pg_date_time", bookstoreResponse.createdAt);
            startActivity(intent);
        } else {
            // Continues to PayU only after getPayableAmount has run. Otherwise the order values
            // are stored and nothing else happens.
            if (isGenerateOrder) {
                // Falls back to the logged-in user's first name when the field is empty. The email
                // field's text is what is passed as the contact value.
                String name = DisplayUtils.isEmptyOrNull(mFirstName.getText().toString()) ? UserAgent.getInstance().getLoggedInUser().firstName : mFirstName.getText().toString();
                String contact = mEmail.getText().toString();
                String referalCode = mReferal_code.getText().toString();
                mPresenter.generatePayURequest(bookstoreResponse, mPaymentMode, DisplayUtils.ToString(contact), DisplayUtils.ToString(name), DisplayUtils.ToString(referalCode), "books store");
            }
        }
    }

    /**
     * Country rules from setInternationalMobile. onContinueClick reads them by the country
     * spinner's position, so they must stay in the same order as that spinner's adapter.
     */
    MobileValidationResponse mobileValidationResponse;

    @Override
    public void setInternationalMobile(MobileValidationResponse response) {
        this.mobileValidationResponse = response;
        setAdapterMobileRegex(response);
    }

    /**
     * Fills the country spinner, prefills the mobile field from the logged-in user, and selects
     * the country whose prefix equals the user's mobilePrefix. The rules list must not be empty,
     * because entry 0 is read first. If several entries share the prefix, the last one wins; if
     * none match, entry 0 stays selected. In each case regex ends as the pattern of the selected
     * entry.
     */
    public void setAdapterMobileRegex(MobileValidationResponse response) {
        InterPhoneAdapter adapter = null;

        adapter = new InterPhoneAdapter(getActivity(), android.R.layout.simple_spinner_item, response.response);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerInternational.setAdapter(adapter);
        regex = response.response.get(0).regex;
        if (UserAgent.getInstance() != null && UserAgent.getInstance().getLoggedInUser() != null) {

            mMobileNumber.setText(DisplayUtils.ToString(UserAgent.getInstance().getLoggedInUser().mobileNumber));
        }
        // Preselect the country whose prefix matches the logged-in user's
        int countryPosition = 0;
        for (int index = 0; index < response.response.size(); index++) {
            if (response.response.get(index).prefix.equals(UserAgent.getInstance().getLoggedInUser().mobilePrefix)) {
                countryPosition = index;
            }
        }


        mSpinnerInternational.setSelection(countryPosition);
        regex = response.response.get(countryPosition).regex;
    }

    /**
     * Puts the region names, in response order, into the state spinner. A null response or an
     * empty region list leaves the spinner as it was.
     */
    @Override
    public void updateStateList(GetAllStatesResponse response) {
        List<String> names = new ArrayList<String>();
        if (response != null && response.available_regions.size() > 0) {
            List<GetAllStatesResponse.item> regions = response.available_regions;
            for (int i = 0; i < regions.size(); i++) {
                names.add(regions.get(i).name);
            }
            ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, names);
            stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mStateSpinner.setAdapter(stateAdapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mSpinnerInternational.setOnItemSelectedListener(this);
        mCurrentScreen = 57;

        // The presenter is created here, before any request is made and before the listeners that
        // use it are attached; the click handler and the callbacks assume it exists.
        mPresenter = new AddAddressPresenter(getActivity(), this);
        mPresenter.getMobileValidationRules();
        Utils.trackEvent(getActivity(), null, "Add Address", "", null);
        // An address passed in the arguments is prefilled, and the button is given the update
        // label.
        if (getArguments() != null && getArguments().getParcelable("add_address") != null) {
            updateViews((CustomerAddresses) getArguments().getParcelable("add_address"));
        }

        mPresenter.getStates();
        isShippable = getActivity().getIntent().getBooleanExtra("is_shippable", false);
        if (isShippable) {
            screen_heading.setText("Shipping Address");
        } else {
            screen_heading.setText("Billing Address");
        }

        // When there is an amount extra, the button reads "Pay", the currency string and the
        // amount. This overwrites the update label that updateViews may have set just above.
        if (!DisplayUtils.isEmptyOrNull(getActivity().getIntent().getStringExtra("amount"))) {

            mContinuePayment.setText("Pay " + getActivity().getString(R.string.inr_) + getActivity().getIntent().getStringExtra("amount"));
        }
        // Re-checks the number against the current regex after every edit and swaps the icon at
        // the end of the field.
        mMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Show a green tick while the number matches the selected country's pattern
                if (regex != null && s.toString().matches(regex)) {
                    Drawable img = mActivity.getResources().getDrawable(R.drawable.green_tick);
                    img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                    mMobileNumber.setCompoundDrawables(null, null, img, null);
                } else {
                    Drawable img = mActivity.getResources().getDrawable(R.drawable.right_grey);
                    img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                    mMobileNumber.setCompoundDrawables(null, null, img, null);
                }
                // Any text, valid or not, clears the error shown under the field.
                if (s.toString().length() > 0) {
                    mobTil.setError(null);
                }

            }
        });

    }


    @Override
    public void setStateCityData(StateCityResponse.StateCityData stateCityData) {

    }


    /**
     * The selected state's display name is what is sent as the state code. The number is checked
     * against the country regex only after the presenter's validation passes. Then the contact
     * update and the address save run together, and the country code is taken from the rules entry
     * at the country spinner's position. A missing regex or missing rules, or a number that does
     * not match, shows a toast and saves nothing.
     */
    @OnClick(R.id.continue_payment)
    public void onContinueClick() {
        String stateCode = getSelectedStateName();
        if (mPresenter.validateFields(mFirstName, mLastName, mEmail, stateCode, mMobileNumber)) {
            Utils.trackEvent(getActivity(), null, "Add Address", ADD_EVENT, null);
            String addressId = "";
            if (customerAddress != null) {
                addressId = customerAddress.id;
            }
            if (regex != null && mobileValidationResponse != null && mMobileNumber.getText().toString().matches(regex)) {


                mPresenter.updateContactDetails(DisplayUtils.getTrimmedText(mFirstName), DisplayUtils.getTrimmedText(mLastName), stateCode, DisplayUtils.getTrimmedText(mEmail), DisplayUtils.getTrimmedText(mMobileNumber), DisplayUtils.getTrimmedText(mReferal_code), DisplayUtils.ToString(mobileValidationResponse.response.get(mSpinnerInternational.getSelectedItemPosition()).countryCode));
                mPresenter.saveAddress(addressId, DisplayUtils.getTrimmedText(mFirstName), DisplayUtils.getTrimmedText(mLastName), stateCode, DisplayUtils.getTrimmedText(mEmail), DisplayUtils.getTrimmedText(mMobileNumber));


            } else {
                Toast.makeText(getActivity(), "Please enter valid number", Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Makes the passed address the one being edited, so its id goes to saveAddress. The state and
     * country spinners are not set from it.
     */
    private void updateViews(CustomerAddresses customerAddresses) {
        customerAddress = customerAddresses;
        mFirstName.setText(customerAddresses.firstname);
        mLastName.setText(customerAddresses.lastname);
        mEmail.setText(customerAddresses.email);
        mMobileNumber.setText(customerAddresses.telephone);

        mContinuePayment.setText(getActivity().getString(R.string.update_address));
    }

    @Override
    public void showSuccess(String message) {
        DisplayUtils.showToast(getActivity(), message);
        // The address list reloads on this result and shows the saved address.
        getActivity().setResult(RESULT_CODE);
        // After the address is saved the list is reloaded, and updateAddressList then picks
        // the newest entry.
        mPresenter.hitAddressListApi(PreferenceUtils.getFromSharedPreferences("marketplacecustomerid"));
    }

    /**
     * Logs the screen event each time the fragment stops, using whatever the shared event request
     * holds; after a payment, that includes the transaction fields.
     */
    @Override
    public void onStop() {
        super.onStop();
        Utils.trackEvent(getActivity(), "Add Address", "Add Address", "", logEventRequest);
    }

    /**
     * Reacts only to the country spinner, whose adapter is the InterPhoneAdapter; it is also the
     * only spinner given this listener. Switching country replaces regex and re-checks the current
     * number, so the icon follows the new pattern.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int
            position, long id) {
        if (parent.getAdapter() instanceof InterPhoneAdapter) {
            regex = DisplayUtils.ToString(((MobileValidationResponse.Response) mSpinnerInternational.getSelectedItem()).regex);
            if (mMobileNumber.getText().toString().matches(regex)) {
                Drawable img = mActivity.getResources().getDrawable(R.drawable.green_tick);
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                mMobileNumber.setCompoundDrawables(null, null, img, null);
            } else {
                Drawable img = mActivity.getResources().getDrawable(R.drawable.right_grey);
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                mMobileNumber.setCompoundDrawables(null, null, img, null);
            }
            if (mMobileNumber.getText().toString().length() > 0) {
                mobTil.setError(null);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
