/*
 * Lets the user choose a payment method for either a fee payment or a book-store cart, shows the
 * resulting charges, and hands the order off to the PayU payment screen. Whether the flow is for
 * fees is decided once in initViews from the launching intent, and that flag then picks the
 * presenter calls, labels and status-screen values. Tapping a payment tile, or a credit-card
 * sub-option, requests the payable amount with isGenerateOrder false as a preview; pressing pay
 * repeats the request with it true. That shared flag decides whether updateGatewayCharges fills
 * the charges panel, opens the status screen directly or builds a PayU request. PayU's answer
 * returns through onActivityResult under request code 100 and leads to the status screen, or to
 * the cart on a cancelled store payment.
 */
package com.evvalor.educomp.bookstore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.adapter.PaymentModeAdapter;
import com.evvalor.educomp.bookstore.model.io.BookStorePaymentResponse;
import com.evvalor.educomp.bookstore.presenter.MarketPlacePaymentPresenter;
import com.evvalor.educomp.cart.ui.CartActivity;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.api.PaymentModeListResponse;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;
import com.evvalor.educomp.core.model.PgList;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.feepayment.model.io.response.FeePaymentResponse;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Payu.Payu;
import com.payu.payuui.Activity.PayUBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that acts as the presenter's view (PaymentView) and as the click target for the
 * payment-mode grid (OnClickItems).
 */
public class MarketPlacePaymentFragment extends BaseFragment implements PaymentView, OnClickItems {

    /**
     * Intent extra read in initViews; when the launching intent lacks it, the order is treated as
     * shippable.
     */
    public static final String KEY_IS_SHIPPABLE = "is_shippable";
    /**
     * Gateway code sent with the order, taken from the tapped tile or, for credit cards, from the
     * chosen sub-option.
     */
    private String mPaymentMode = "";
    /**
     * Code of the chosen credit-card sub-option; empty means none chosen, and every tile tap
     * resets it to empty.
     */
    private String mCreditCardOptionValue = "";
    /**
     * Copied from the latest updateGatewayCharges response so onActivityResult can fill the status
     * screen and tracking after PayU returns.
     */
    private String mOrderNo = "", paidAmount = "", paidTime = "";
    private GridLayoutManager layoutManager;
    private PaymentModeAdapter adapter;
    /**
     * Payment modes from the presenter; each non-empty response is appended here before the grid
     * adapter is rebuilt.
     */
    private List<PgList> mArraylist = new ArrayList<>();
    @BindView(R.id.rv_payment_mode)
    RecyclerView mRecyclerView;
    @BindView(R.id.pay_fee)
    Button payButton;
    @BindView(R.id.total_payable_amount)
    TextView mTotalPayableAmount;
    @BindView(R.id.order_total_price)
    TextView orderTotalAmount;
    @BindView(R.id.tax_list_layout)
    LinearLayout taxListLayout;
    @BindView(R.id.payable_amount_layout)
    CardView payableAmountLayout;
    @BindView(R.id.total_amount_text)
    TextView totalAmountLabel;
    @BindView(R.id.pg_charges_img)
    ImageView pgChargesImg;
    @BindView(R.id.pg_charges)
    TextView mPgCharges;
    @BindView(R.id.credit_card_group)
    RadioGroup mCreditCardGroup;
    @BindView(R.id.llCreditcard_option)
    LinearLayout llCreditcaroption;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScroll;
    @BindView(R.id.card_type_layout)
    LinearLayout mCreditCardOptions;
    @BindView(R.id.select_bank_view)
    EmptyDataView selectBankView;
    @BindView(R.id.notify_pg_charges)
    NotificationLayout notifyLayout;
    @BindView(R.id.pg_charges_detail_layout)
    RelativeLayout pgChargesDetailLayout;

    @BindView(R.id.base_amount)
    TextView baseAmount;
    private MarketPlacePaymentPresenter mPresenter;
    /**
     * Radio button inside the last tapped tile; it stays null until a tile is tapped, which
     * onPaymentClick treats as no mode chosen.
     */
    RadioButton rbAdapter;
    /**
     * Elapsed-realtime stamp of the last pay tap that passed the double-click guard.
     */
    private long mLastClickTime = 0;
    /**
     * Data of the last tapped tile; starts as an empty PgList and is replaced on each tile tap.
     */
    private PgList pgList = new PgList();
    /**
     * True when the launching intent carries a "fee_details" list; it switches the screen between
     * the fee and book-store flows.
     */
    private boolean isForFee;
    private boolean isShippable;
    /**
     * False while previewing charges for a selection, true once pay is pressed and the request
     * should produce an order.
     */
    private boolean isGenerateOrder;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // PayU's singleton is given the activity before any presenter call can build a payment
        // request.
        Payu.setInstance(getActivity());
        String schoolCode;
        Bundle feePaymentData = getActivity().getIntent().getExtras();
        if (feePaymentData != null) {
            ArrayList<Parcelable> studentsFeePaymentDetails =
                    feePaymentData.getParcelableArrayList("fee_details");
            if (studentsFeePaymentDetails != null) {
                isForFee = true;
            }
        }
        // School code comes from the intent extras in the fee flow; otherwise from the user's
        // role, or an empty string when there is no role.
        if (UserAgent.getInstance().getUserRole() != null) {
            if (isForFee) {
                schoolCode = feePaymentData.getString("school_code");
            } else {
                schoolCode = UserAgent.getInstance().getUserRole().schoolCode;
            }
        } else {
            if (isForFee) {
                schoolCode = feePaymentData.getString("school_code");
            } else {
                schoolCode = "";
            }

        }

        mPresenter = new MarketPlacePaymentPresenter(getActivity(), this);
        if (isForFee) {
            // The category string tells the presenter which set of payment modes to return.
            mPresenter.getPaymentModeList("fee", schoolCode);
        } else {
            mPresenter.getPaymentModeList("books store", schoolCode);
        }
        // Defaults to true, so a store order counts as shippable unless the caller says otherwise.
        isShippable = getActivity().getIntent().getBooleanExtra(KEY_IS_SHIPPABLE, true);
        if (isForFee) {
            setTitle(getString(R.string.pay_fee));
            totalAmountLabel.setText(getString(R.string.total_fee_amount));
            Utils.trackEvent(getActivity(), "Fee Payment", "Fee Payment", "Pay", logEventRequest);
        } else {
            totalAmountLabel.setText(getString(R.string.total_cart_amount));
        }
    }

    /**
     * Builds a two-column grid; nested scrolling is turned off so the outer NestedScrollView
     * scrolls the grid together with the rest of the page.
     */
    private void setRecycler(List<PgList> pgLists) {

        layoutManager = new GridLayoutManager(mActivity, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Passing this fragment as the listener routes tile taps to onClickRecyclerViewItem.
        adapter = new PaymentModeAdapter(mActivity, pgLists, this);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.pay_fee)
    public void onPaymentClick() {
        mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Click", "Pay Now - payment method page");
        //Prevents double clicked or multiple clicks
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (rbAdapter != null) {
            if (!rbAdapter.isChecked()) {
                showMessage(getString(R.string.validation_payment_mode));
            } else {
                // Credit cards need a sub-option first; any other mode is paid with its own code.
                if (pgList.pgCode.equalsIgnoreCase(Constants.CREDIT_CARD)) {
                    if (!mCreditCardOptionValue.equalsIgnoreCase("") && !mCreditCardOptionValue.isEmpty()) {
                        // An empty total means no preview has filled the panel yet, so the tap
                        // does nothing and shows no message.
                        if (!DisplayUtils.isEmptyOrNull(mTotalPayableAmount.getText().toString())) {
                            // Setting the flag before the request makes the response build a PayU
                            // order instead of refreshing the preview.
                            isGenerateOrder = true;
                            mPaymentMode = mCreditCardOptionValue;
                            getPayableAmount(mPaymentMode);
                        }
                    } else {
                        showMessage(getString(R.string.validation_from_credit_card));
                    }
                } else {
                    if (!DisplayUtils.isEmptyOrNull(mTotalPayableAmount.getText().toString())) {
                        isGenerateOrder = true;
                        mPaymentMode = pgList.pgCode;
                        getPayableAmount(mPaymentMode);
                    }
                }
            }
        } else {
            showMessage(getString(R.string.validation_payment_mode));
        }
    }

    /**
     * Sends either a preview or an order request, depending on isGenerateOrder; the response
     * arrives through the view callbacks below.
     */
    private void getPayableAmount(String pgCode) {
        // For a preview, the panel is hidden and its tax rows removed, so rows from the next
        // response do not stack on top of old ones; when generating an order the shown panel is
        // left as it is.
        if (!isGenerateOrder) {
            payableAmountLayout.setVisibility(View.GONE);
            notifyLayout.setVisibility(View.GONE);
            selectBankView.setVisibility(View.VISIBLE);
            taxListLayout.removeAllViews();
            payButton.setText(getString(R.string.pay));
        }
        Bundle bundle = getActivity().getIntent().getExtras();
        // The fee flow pays the amount and payer details passed in the intent; the store flow
        // sends only the mode, the card option and shippability.
        if (bundle != null && isForFee) {
            double totalPayableAmount = bundle.getDouble("total_payable");
            String email = bundle.getString("parent_email");
            String studentName = bundle.getString("student_name");
            String name = bundle.getString("parent_name");
            String phoneNo = bundle.getString("parent_mob");
            String stateCode = bundle.getString("state_code");
            String schoolCode = bundle.getString("school_code");
            String identifier = bundle.getString("identifier_code");
            String adress = bundle.getString("address");

            mPresenter.getPaymentForFee(String.valueOf(totalPayableAmount), email, studentName,
                    phoneNo, pgCode, schoolCode, mCreditCardOptionValue, identifier, name,
                    stateCode, adress, isGenerateOrder);
        } else {
            mPresenter.getPayableAmount(mCreditCardOptionValue, pgCode, isGenerateOrder, isShippable);

        }
    }

    @Override
    public void updatePaymentModeList(PaymentModeListResponse.Result pgLists) {
        // A null or empty result leaves the grid untouched.
        if (pgLists != null && pgLists.pgList.size() > 0) {
            mArraylist.addAll(pgLists.pgList);
            setRecycler(mArraylist);
        }

    }

    @Override
    public void launchPayUScreen(PayuConfig payuConfig, PayuHashes payuHashes, PaymentParams paymentParams) {
        if (getActivity() != null && isAdded()) {
            Intent intent = new Intent(getActivity(), PayUBaseActivity.class);
            intent.putExtra("payuConfig", payuConfig);
            intent.putExtra("payment_params", paymentParams);
            intent.putExtra("payu_hashes", payuHashes);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void updateGatewayCharges(BookStorePaymentResponse response) {
        // Order data is kept before any branching so it is available both for the direct status
        // screen and after PayU returns.
        mOrderNo = response.orderNo;
        paidAmount = response.payableAmount;
        paidTime = response.createdAt;
        // The charges panel is filled only for a preview response whose enablePg is false and only
        // while the fragment is attached.
        if (!response.enablePg && !isGenerateOrder && getActivity() != null) {
            payableAmountLayout.setVisibility(View.VISIBLE);
            selectBankView.setVisibility(View.GONE);
            // The expand icon for gateway charges appears only when there are charges to show.
            if (response.pgCharges == 0) {
                pgChargesImg.setVisibility(View.GONE);
            } else {
                pgChargesImg.setVisibility(View.VISIBLE);
            }
            mPgCharges.setText(getActivity().getString(R.string.inr, response.pgCharges));
            baseAmount.setText(getActivity().getString(R.string.inr, response.basePgCharges));
            if (response.taxDetails != null) {
                // Each tax entry becomes a row of label and amount appended to taxListLayout.
                for (int i = 0; i < response.taxDetails.size(); i++) {
                    BookStorePaymentResponse.TaxDetails taxdata = response.taxDetails.get(i);
                    RelativeLayout layout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.cart_item_row_layout, null);
                    TextView itemCount = layout.findViewById(R.id.item_count);
                    itemCount.setText(taxdata.taxLabel);
                    TextView itemName = layout.findViewById(R.id.item_name);
                    itemName.setText(getActivity().getResources().getString(R.string.inr, taxdata.taxValue));
                    taxListLayout.addView(layout);
                }
            }
            mTotalPayableAmount.setText(getActivity().getString(R.string.inr, Float.valueOf(response.payableAmount)));
            // Order total is the payable amount minus gateway charges; for example, payableAmount
            // "110.0" with pgCharges 10 shows an order total of 100.0 and a button reading the
            // full 110.0.
            float totalAmount = Float.valueOf(response.payableAmount) - response.pgCharges;
            String paidAmount = getString(R.string.inr_) + " " + Float.valueOf(response.payableAmount);
            payButton.setText(getActivity().getString(R.string.proceed_to_pay, paidAmount));
            orderTotalAmount.setText(getActivity().getString(R.string.inr, totalAmount));
            if (!DisplayUtils.isEmptyOrNull(response.message)) {
                notifyLayout.setVisibility(View.VISIBLE);
                notifyLayout.setMainText(response.message);
            } else {
                notifyLayout.setVisibility(View.GONE);
            }
        }
        // When generating an order with enablePg false and nothing left to pay, PayU is skipped
        // and the status screen opens at once as a success.
        if (!response.enablePg && isGenerateOrder && Float.valueOf(response.payableAmount) == 0) {
            showPaymentStatusScreen(response.txnid, response.orderNo, response.payableAmount,
                    true, response.createdAt);
        } else if (isGenerateOrder) {
            String name, email;
            // Payer name and email come from the intent extras in the fee flow; in the store flow
            // the name comes from the saved address, falling back to the logged-in user's first
            // name, and the email from the saved address.
            if (getActivity() != null && isForFee) {
                email = getActivity().getIntent().getExtras().getString("parent_email");
                name = getActivity().getIntent().getExtras().getString("parent_name");
                mPresenter.generatePayURequest(response, mPaymentMode, email, name, "fee");
            } else {
                if (!DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("addedAddressFirstName"))) {
                    name = PreferenceUtils.getFromSharedPreferences("addedAddressFirstName");
                } else {
                    name = UserAgent.getInstance().getLoggedInUser().firstName;
                }
                email = PreferenceUtils.getFromSharedPreferences("addedAddressEmail");
                mPresenter.generatePayURequest(response, mPaymentMode, email, name, "books store");
            }
        }
    }

    /**
     * Fee-flow counterpart of the preview branch in updateGatewayCharges; the panel is shown and
     * scrolled to even when the response is null.
     */
    @Override
    public void updateFeePaymentDetails(FeePaymentResponse.FeeDetailsResponse response) {
        payableAmountLayout.setVisibility(View.VISIBLE);
        selectBankView.setVisibility(View.GONE);
        scrollToLastPosition();
        if (response != null && getActivity() != null) {
            orderTotalAmount.setText(getActivity().getString(R.string.inr, response.totalFeeAmount));
            mPgCharges.setText(getActivity().getString(R.string.inr, response.pgCharges));
            baseAmount.setText(getActivity().getString(R.string.inr, response.basePgCharges));
            // Rows are appended; getPayableAmount empties taxListLayout before each preview
            // request.
            if (response.taxDetails != null) {
                for (int i = 0; i < response.taxDetails.size(); i++) {
                    FeePaymentResponse.TaxDetails taxdata = response.taxDetails.get(i);
                    RelativeLayout layout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.cart_item_row_layout, null);
                    TextView itemCount = layout.findViewById(R.id.item_count);
                    itemCount.setText(taxdata.taxLabel);
                    TextView itemName = layout.findViewById(R.id.item_name);
                    itemName.setText(getActivity().getResources().getString(R.string.inr, taxdata.taxValue));
                    taxListLayout.addView(layout);
                }
            }
            // Unlike the store flow, the button and total use the server's totalPayble value as
            // given, with no subtraction of charges.
            mTotalPayableAmount.setText(getActivity().getString(R.string.inr, response.totalPayble));
            String payableAmount = getActivity().getString(R.string.inr, response.totalPayble);
            payButton.setText(getActivity().getString(R.string.proceed_to_pay, payableAmount));
            if (!DisplayUtils.isEmptyOrNull(response.message)) {
                notifyLayout.setVisibility(View.VISIBLE);
                notifyLayout.setMainText(response.message);
            } else {
                notifyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the result of the PayU payment screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 matches the request code used by launchPayUScreen.
        if (requestCode == 100) {
            if (data != null) {
                String payuResponse = data.getStringExtra("payu_response");
                try {
                    // The PayU result is read as JSON; a missing "mode", "txnid" or "status"
                    // throws JSONException, which is only printed, so no status screen opens.
                    JSONObject jsonObject = new JSONObject(payuResponse);
                    String paymentMode = jsonObject.getString("mode");
                    String transactionId = jsonObject.getString("txnid");
                    String paymentStatus = jsonObject.getString("status");
                    boolean isSuccess;
                    // Only a status of "success", in any case, counts as a successful payment.
                    if (paymentStatus.equalsIgnoreCase("success")) {
                        mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Transaction", "Transaction - Success");
                        isSuccess = true;
                    } else {
                        mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Transaction", "Transaction - Failed");
                        isSuccess = false;
                    }
                    logEventRequest.transactionValue = String.valueOf(paidAmount);
                    logEventRequest.paymentSuccess = String.valueOf(isSuccess);
                    logEventRequest.transactionId = String.valueOf(transactionId);
                    logEventRequest.orderId = String.valueOf(mOrderNo);
                    // The mode from PayU is set and then replaced by the flow type below, so
                    // tracking records "Fee Payment" or "B2C Content".
                    logEventRequest.mode = paymentMode;
                    String type;
                    if (isForFee) {
                        type = "Fee Payment";
                        logEventRequest.mode = type;
                    } else {
                        type = "B2C Content";
                        logEventRequest.mode = type;
                    }
                    Utils.trackEvent(getActivity(), type, type, paymentStatus, logEventRequest);
                    // Amount, order number and time come from the last updateGatewayCharges
                    // response, not from the PayU result.
                    showPaymentStatusScreen(transactionId, mOrderNo, paidAmount, isSuccess, paidTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                //If Payment Cancelled For Any Reason Show Failure Message
                Toast.makeText(getActivity(), getString(R.string.payment_cancel), Toast.LENGTH_LONG).show();
                // A cancelled store payment returns to the cart; a cancelled fee payment stays on
                // this screen.
                if (!isForFee) {
                    showCartScreen();
                }
            }
        }
    }

    /**
     * Show Payment Status Activity With Parameters as txnid, orderId, payment amount, success or failure and date time.
     */
    private void showPaymentStatusScreen(String transactionId, String orderNo, String amount, boolean paymentStatus, String dateTime) {
        Intent intent = new Intent(getActivity(), MarketPlacePaymentStatusActivity.class);
        // A successful store purchase clears the saved cart item count.
        if (paymentStatus && !isForFee) {
            PreferenceUtils.addToSharedPreferences("cartitemcount", "");
        }
        intent.putExtra("PAYMENTESTATUS", paymentStatus);
        intent.putExtra("IS_FOR_FEE", isForFee);
        intent.putExtra("PAYMENT_TRANSACTION_ID", transactionId);
        intent.putExtra("order_id", orderNo);
        intent.putExtra("pg_amount", amount);
        intent.putExtra("pg_date_time", dateTime);
        startActivity(intent);
    }

    private void showCartScreen() {
        Intent intent = new Intent(getActivity(), CartActivity.class);
        // Clear-task and clear-top flags make the cart the only activity left in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.pg_charges_img)
    public void onExpandPgCharges() {
        // A null tag counts as collapsed, so the first tap expands the charge details.
        if (pgChargesImg.getTag() != null && pgChargesImg.getTag()
                .toString().equals("expanded")) {
            pgChargesDetailLayout.setVisibility(View.GONE);
            pgChargesImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_plus_open));
            pgChargesImg.setTag("collapsed");
            scrollToLastPosition();
        } else {
            pgChargesDetailLayout.setVisibility(View.VISIBLE);
            pgChargesImg.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_minus_close));
            pgChargesImg.setTag("expanded");
            scrollToLastPosition();
        }
    }

    private void scrollToLastPosition() {
        // Posting the scroll lets it run after the newly shown views have been laid out, so it
        // reaches the real bottom.
        mNestedScroll.post(new Runnable() {
            @Override
            public void run() {
                mNestedScroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onClickRecyclerViewItem(View view) {
        // The tapped tile's tag is read as its PgList, and the tile's radio button is kept for the
        // check in onPaymentClick.
        pgList = (PgList) view.getTag();
        // Called on every tile tap, but it builds the credit-card options only once, when the
        // group is still empty.
        createDynamicCreditCardOption(pgList);
        rbAdapter = view.findViewById(R.id.rb_payment_mode);
        if (!pgList.pgCode.equalsIgnoreCase(Constants.CREDIT_CARD)) {
            // Any tile tap drops back to preview mode and clears the card option, so a new
            // selection always needs a fresh preview before paying.
            isGenerateOrder = false;
            llCreditcaroption.setVisibility(View.GONE);
            mCreditCardOptionValue = "";
            if (pgList.pgCode.equalsIgnoreCase(Constants.NET_BANKING))
                mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Passed to PG", "Net Banking");
            else if (pgList.pgCode.equalsIgnoreCase(Constants.DEBIT_CARD))
                mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Passed to PG", "Debit Card");
            mPaymentMode = pgList.pgCode;
            // Non-card modes request their preview at once.
            getPayableAmount(pgList.pgCode);
        } else {
            // For credit cards, no request is sent until a sub-option is picked; the panel is
            // hidden and the prompt shown instead.
            isGenerateOrder = false;
            mCreditCardOptionValue = "";
            mCreditCardGroup.clearCheck();
            llCreditcaroption.setVisibility(View.VISIBLE);
            payableAmountLayout.setVisibility(View.GONE);
            selectBankView.setVisibility(View.VISIBLE);
            notifyLayout.setVisibility(View.GONE);
            payButton.setText(getString(R.string.proceed_pay));
            mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Passed to PG", "Credit Card");

        }

    }

    private void createDynamicCreditCardOption(PgList child) {
        // Options come from the tile's childPg list and are added only while the radio group has
        // no children, so later taps reuse the same buttons.
        if (child.childPg != null && mCreditCardGroup.getChildCount() == 0) {
            for (int i = 0; i < child.childPg.size(); i++) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setButtonDrawable(R.drawable.custom_radio_button);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                // Margins and padding are in raw pixels, not density-independent units.
                params.setMargins(20, 20, 20, 20);
                radioButton.setLayoutParams(params);

                radioButton.setPadding(15, 15, 15, 15);
                radioButton.setText(child.childPg.get(i).pgName);
                mCreditCardGroup.addView(radioButton);
                // Copy of the loop index that the click listener can capture, since the listener
                // needs a fixed value.
                int index = i;

                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing a sub-option stores its code as both the card option and the
                        // payment mode, then requests a preview for it.
                        isGenerateOrder = false;
                        mCreditCardOptionValue = child.childPg.get(index).pgCode;
                        mPaymentMode = child.childPg.get(index).pgCode;
                        getPayableAmount(child.childPg.get(index).pgCode);
                    }
                });
            }
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.book_store_payment_layout;
    }
}
