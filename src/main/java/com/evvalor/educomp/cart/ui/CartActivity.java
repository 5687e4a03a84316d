/*
 * Hosts CartFragment under a toolbar titled "My Cart" with an up button; the cart screen itself
 * lives in the fragment.
 */
package com.evvalor.educomp.cart.ui;

import android.os.Bundle;

import com.evvalor.educomp.home.ui.ToolBarActivity;

public class CartActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(new CartFragment());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public String setToolBarTitle() {
        return "My Cart";
    }
}
