/*
 * Hosts the address-entry fragment on a toolbar screen. onCreate builds the fragment, hands it
 * this activity's intent extras as its arguments, adds it and turns on the up arrow. The toolbar
 * title is a fixed string.
 */
package com.evvalor.educomp.bookstore.ui;

import android.os.Bundle;

import com.evvalor.educomp.home.ui.ToolBarActivity;

public class DeliveryDetailsActivity extends ToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MarketPlaceAddAddressFragment mMarketPlaceAddAddressFragment = new MarketPlaceAddAddressFragment();
        // The fragment reads an existing address to prefill from these arguments under
        // "add_address".
        mMarketPlaceAddAddressFragment.setArguments(getIntent().getExtras());
        addFragment(mMarketPlaceAddAddressFragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public String setToolBarTitle() {
        return "Add Address";
    }


}
