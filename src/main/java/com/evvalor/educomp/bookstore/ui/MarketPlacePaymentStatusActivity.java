/*
 * Hosts MarketPlacePaymentStatusFragment under a toolbar titled "Payment Status" with an up arrow,
 * and changes back navigation. When the launching intent reports a successful payment, back opens
 * a fresh home task instead of returning to earlier screens.
 */
package com.evvalor.educomp.bookstore.ui;

import android.content.Intent;
import android.os.Bundle;

import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.util.DisplayUtils;

public class MarketPlacePaymentStatusActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(new MarketPlacePaymentStatusFragment());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // A missing intent and a missing extra both count as failure, so in either case back
        // behaves normally.
        boolean paymentStatus = false;
        if (getIntent() != null) {
            paymentStatus = getIntent().getBooleanExtra(MarketPlacePaymentStatusFragment.PAYMENT_STATUS, false);
        }
        if (paymentStatus) {
            Intent intent = DisplayUtils.getNewHomeIntent(this);
            // NEW_TASK combined with CLEAR_TASK discards the whole current task, so the finished
            // payment screens cannot be reached again with back.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String setToolBarTitle() {
        return "Payment Status";
    }
}
