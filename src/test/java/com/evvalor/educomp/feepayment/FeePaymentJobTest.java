/*
 * Runs school fee payment end to end against the test server of StoreTestCase. It opens the fee
 * screen from the drawer and steps through school, identifier, fee details and GST address, each a
 * fragment in activity_container. It then reaches the marketplace payment screen, chooses Net
 * Banking, and starts the payment gateway for a result. The gateway's result is handed back to the
 * payment screen by hand, which starts the status screen. The checks run against the status screen
 * and the order stored on the server.
 */
package com.evvalor.educomp.feepayment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.StoreTestCase;
import com.evvalor.educomp.bookstore.ui.MarketPlacePaymentActivity;
import com.evvalor.educomp.bookstore.ui.MarketPlacePaymentStatusActivity;
import com.evvalor.educomp.feepayment.ui.FeePaymentActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.payu.india.Model.PaymentParams;
import com.payu.payuui.Activity.PayUBaseActivity;

import org.junit.Test;

/** Pay school fees from the drawer's Fee Payment entry to the gateway (the order stays unpaid). */
public class FeePaymentJobTest extends StoreTestCase {

    /** The view of the fragment on top of the host's container (earlier ones stay in the back stack). */
    private static View top(FragmentActivity activity) {
        // Each Proceed puts a new fragment on top, so callers call this again after every step
        // instead of keeping an earlier view.
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_container).getView();
    }

    @Test
    public void paySchoolFees() throws Exception {
        FeePaymentActivity fees = fromDrawer(signIn("meena.rao", "Meena@1234"), R.string.menu_action_fee_payment, FeePaymentActivity.class);
        AutoCompleteTextView schools = fees.findViewById(R.id.schools_auto_complete);
        // Waits for exactly two schools in the adapter, so typing into the field has entries to
        // filter.
        waitFor("schools", () -> schools.getAdapter() != null && schools.getAdapter().getCount() == 2);
        assertEquals("[]", blanks(top(fees)).toString());
        tap(top(fees), fees.getString(R.string.proceed));
        // Proceeding with no school chosen sets this error on the layout, so the first step is
        // validated before any fee request is made.
        assertEquals("Select School", String.valueOf(((TextInputLayout) fees.findViewById(R.id.schools_til)).getError()));
        // Typing part of the name shows the drop-down; tapping the full name picks the school, and
        // only then does the identifier field become visible.
        schools.setText("Green");
        tap("Greenfield Public School");
        waitFor("identifier", () -> fees.findViewById(R.id.unique_identifier).getVisibility() == View.VISIBLE);
        ((EditText) fees.findViewById(R.id.unique_identifier)).setText("GPS-601-07");
        tap(top(fees), fees.getString(R.string.proceed));
        waitFor("fee details", () -> top(fees).findViewById(R.id.total_payable_fee) != null);
        assertEquals("Asha Rao", ((android.widget.TextView) top(fees).findViewById(R.id.student_name)).getText().toString());
        tap(top(fees), fees.getString(R.string.proceed));
        waitFor("GST states", () -> top(fees).findViewById(R.id.state_spinner) != null && ((Spinner) top(fees).findViewById(R.id.state_spinner)).getAdapter() != null);
        ((EditText) top(fees).findViewById(R.id.fee_address)).setText("12 Lake Road, Delhi");
        ((Spinner) top(fees).findViewById(R.id.state_spinner)).setSelection(1);
        tap(top(fees), fees.getString(R.string.proceed));
        // The identifier typed on the first step reaches the payment screen as an intent extra.
        MarketPlacePaymentActivity payment = opened(MarketPlacePaymentActivity.class);
        assertEquals("GPS-601-07", payment.getIntent().getStringExtra("identifier_code"));

        rows(payment, R.id.rv_payment_mode, 3);
        assertEquals("[]", blanks(payment.getWindow().getDecorView()).toString()); // before a mode is picked
        tap("Net Banking");
        // The payable total, formatted with the inr string, is awaited only after a payment mode
        // is tapped.
        waitText(payment, R.id.total_payable_amount, payment.getString(R.string.inr, 5582.5));
        advance(2000);
        tap("Proceed to pay");
        Intent gateway = startedForResult(payment, PayUBaseActivity.class);
        // The gateway's PaymentParams carry the same total as a string, without currency
        // formatting.
        assertEquals("5582.5", ((PaymentParams) gateway.getSerializableExtra("payment_params")).getAmount());
        PayUBaseActivity payu = launch(PayUBaseActivity.class, gateway);
        // Robolectric does not pass results between launched activities, so the gateway's result
        // is delivered to the payment screen by hand; that delivery is what starts the status
        // screen.
        shadowOf(payment).receiveResult(gateway, shadowOf(payu).getResultCode(), shadowOf(payu).getResultIntent());
        Intent status = startedOf(MarketPlacePaymentStatusActivity.class);
        assertEquals(true, status.getBooleanExtra("IS_FOR_FEE", false));
        waitText(launch(MarketPlacePaymentStatusActivity.class, status), R.id.status_text, "Payment Failed");
        // The fee order is looked up by its kind field and must keep its pending status after the
        // gateway answer.
        assertEquals("Pending payment", server.store().find("orders", "kind", "fee").get("status").getAsString());
    }
}
