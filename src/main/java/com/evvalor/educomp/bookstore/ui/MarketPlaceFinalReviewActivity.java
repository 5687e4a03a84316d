/*
 * Hosts the order review screen: onCreate adds MarketPlaceFinalReviewFragment, enables the up
 * button and the title comes from setToolBarTitle.
 */
package com.evvalor.educomp.bookstore.ui;

import android.os.Bundle;

import com.evvalor.educomp.home.ui.ToolBarActivity;

public class MarketPlaceFinalReviewActivity extends ToolBarActivity {


    /**
     * Extra keys: the address list fragment writes name, address and phone under them and the
     * review fragment reads them back from this activity's intent.
     */
    public static final String customerName = "customerName";
    public static final String customerAddress = "customerAddress";
    public static final String customerNumber = "customerNumber";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addFragment(new MarketPlaceFinalReviewFragment());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public String setToolBarTitle() {
        return "Review your order";
    }

}
