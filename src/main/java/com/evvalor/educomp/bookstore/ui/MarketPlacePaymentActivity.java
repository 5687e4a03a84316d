/*
 * Shows the marketplace payment fragment under a back-enabled toolbar titled for choosing a
 * payment mode.
 */
package com.evvalor.educomp.bookstore.ui;

import android.os.Bundle;

import com.evvalor.educomp.home.ui.ToolBarActivity;

public class MarketPlacePaymentActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(new MarketPlacePaymentFragment());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public String setToolBarTitle() {
        // Fixed title, independent of any intent extras.
        return "Select Payment Mode";
    }


}
