/*
 * Shows the result of a payment, using values passed as extras on the host activity's intent.
 * onActivityCreated reads the success flag, the fee flag, the ids, the amount and the date, and
 * fills in the amount and date fields. It then picks one of three layouts: a fee success panel, a
 * web view that loads the order receipt for store purchases, or a failure panel. It also records
 * an analytics event built from the same values. isSuccess and isForFee are set there and read
 * later by onClick, which goes back on failure or restarts at a fresh home screen on success.
 */
package com.evvalor.educomp.bookstore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MarketPlacePaymentStatusFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Intent extra keys. PAYMENT_STATUS is also read by MarketPlacePaymentStatusActivity to decide
     * its back handling, so both classes must use this constant.
     */
    public static final String PAYMENT_STATUS = "PAYMENTESTATUS";
    public static final String PAYMENT_TRANSACTION_ID = "PAYMENT_TRANSACTION_ID";
    public static final String PAYMENT_AMOUNT = "pg_amount";
    public static final String PAYMENT_ORDER_ID = "order_id";
    public static final String PAYMENT_MODE = "PAYMENT_MODE";
    public static final String PAYMENT_DATE_TIME = "pg_date_time";
    public static final String IS_FOR_FEE = "IS_FOR_FEE";

    @BindView(R.id.transaction_id)
    TextView transactionId;
    @BindView(R.id.payment_mode_title)
    TextView modeTitle;
    @BindView(R.id.payment_mode)
    TextView mode;
    @BindView(R.id.continue_shopping)
    Button continueShoping;
    @BindView(R.id.receipt_webview)
    WebView statusWebView;
    @BindView(R.id.status_layout)
    LinearLayout statusLayout;
    @BindView(R.id.status_image)
    ImageView statusImage;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.status_description)
    TextView statusDesc;
    @BindView(R.id.status_amount)
    TextView statusAmount;
    /**
     * Filled from the intent in onActivityCreated and read by onClick. Both default to false when
     * the extras are absent.
     */
    private boolean isSuccess;
    private boolean isForFee;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips setup when the fragment is detached, because every value below comes from the
        // activity's intent.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        continueShoping.setOnClickListener(this);

        isSuccess = getActivity().getIntent().getBooleanExtra(MarketPlacePaymentStatusFragment.PAYMENT_STATUS, false);
        isForFee = getActivity().getIntent().getBooleanExtra(IS_FOR_FEE, false);
        String paymentTransId = getActivity().getIntent().getStringExtra(MarketPlacePaymentStatusFragment.PAYMENT_TRANSACTION_ID);
        String orderId = getActivity().getIntent().getStringExtra(MarketPlacePaymentStatusFragment.PAYMENT_ORDER_ID);
        String pgAmount = getActivity().getIntent().getStringExtra(MarketPlacePaymentStatusFragment.PAYMENT_AMOUNT);
        String dateTime = getActivity().getIntent().getStringExtra(MarketPlacePaymentStatusFragment.PAYMENT_DATE_TIME);
        // With no date extra, the current local time is used instead, formatted as day, short
        // month name and year, followed by the time in 24-hour form.
        if (DisplayUtils.isEmptyOrNull(dateTime))
            dateTime = new SimpleDateFormat("dd MMM yyyy, HH:mm").format(Calendar.getInstance().getTime());
        // The mode field shows the date and time here, not a payment mode.
        mode.setText(dateTime);
        // The amount extra is parsed as a float and inserted into the R.string.inr format string.
        statusAmount.setText(getActivity().getResources().getString(R.string.inr, Float.valueOf(pgAmount)));

        // Fee success is checked before store success. Any failure shows the failure layout,
        // whatever the value of isForFee.
        if (isSuccess && isForFee) {
            showFeeSuccessLayout();
        } else if (isSuccess) {
            showMarketPlaceSuccessLayout(paymentTransId);
        } else {
            showFailureLayout();
        }

        // The order id goes into the transactionId field. The transaction id itself is only used
        // to load the receipt and to fill the log event.
        transactionId.setText(orderId);

        // String.valueOf turns a missing extra into the text "null" instead of failing.
        logEventRequest.transactionValue = String.valueOf(pgAmount);
        logEventRequest.paymentSuccess = String.valueOf(isSuccess);
        logEventRequest.transactionId = String.valueOf(paymentTransId);
        logEventRequest.orderId = String.valueOf(orderId);
        // The category is "Fee Payment" for fee flows and "B2C Content" otherwise. The same value
        // is logged as the mode and passed as the first argument to trackEvent.
        String mPaymentMode = "Fee Payment";
        if (isForFee) {
            mPaymentMode = "Fee Payment";
            logEventRequest.mode = mPaymentMode;
        } else {
            mPaymentMode = "B2C Content";
            logEventRequest.mode = mPaymentMode;
        }
        Utils.trackEvent(getActivity(), mPaymentMode, PAYMENT_STATUS, String.valueOf(isSuccess), logEventRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continue_shopping:
                // On failure the button reads "Pay Again" and simply goes back to the previous
                // screen.
                if (!isSuccess) {
                    getActivity().onBackPressed();
                } else {
                    // Both success cases lead to the same home redirect.
                    if (isForFee) {
                        redirectToHomeScreen();
                    } else {
                        redirectToHomeScreen();
                    }
                }
                break;
        }
    }

    private void showFeeSuccessLayout() {
        statusWebView.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        continueShoping.setText("Go To Home");
        statusImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_right));
        statusText.setText("Payment Successful");
        statusDesc.setText("Invoice has been sent to your mailing address");
    }

    private void showMarketPlaceSuccessLayout(String id) {
        statusWebView.setVisibility(View.VISIBLE);
        // The receipt call is built through the marketplace API only to read the URL of its
        // request. The call itself is never executed here; the WebView loads that URL directly.
        statusWebView.loadUrl(NetworkManager.getMarketPlaceApi().getOrderReceipt(id).request().url().toString());
        statusLayout.setVisibility(View.GONE);
    }

    private void showFailureLayout() {
        statusWebView.setVisibility(View.GONE);
        statusLayout.setVisibility(View.VISIBLE);
        continueShoping.setText("Pay Again");
        statusImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_failed));
        statusText.setText("Payment Failed");
        statusDesc.setText("Sorry, your transaction could not be processed.\nPlease try again.");
    }

    private void redirectToHomeScreen() {
        // Performs the same task-clearing restart as the activity's back handling on success.
        Intent intent = DisplayUtils.getNewHomeIntent(getActivity());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.book_store_payment_success;
    }
}
