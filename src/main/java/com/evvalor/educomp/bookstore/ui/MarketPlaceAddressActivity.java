/*
 * Shows either the address list or the contact-update fragment, chosen by the "address_type"
 * extra, which defaults to the list. The chosen fragment gets a new bundle that holds only the
 * amount extra. The toolbar title comes from a string resource.
 */
package com.evvalor.educomp.bookstore.ui;

import android.os.Bundle;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;

public class MarketPlaceAddressActivity extends ToolBarActivity {

    public static final String KEY_ADDRESS = "address_type";
    public static final int ADDRESS_LISTING = 101;
    public static final int UPDATE_CONTACTS = 102;
    public static final String KEY_AMOUNT = "amount_pay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int mAddress = getIntent().getIntExtra(KEY_ADDRESS, ADDRESS_LISTING);
        BaseFragment mBaseFragment = null;
        // Only the two constants are handled, so the extra must be one of them; any other value
        // leaves mBaseFragment null before it is used below.
        if (mAddress == ADDRESS_LISTING) {
            mBaseFragment = new MarketPlaceAddressListFragment();
        } else if (mAddress == UPDATE_CONTACTS) {
            mBaseFragment = new UpdateContactFragment();

        }
        Bundle mArguments = new Bundle();
        // Only the amount is forwarded, under "amount_pay"; the address list hands it to the
        // add-address screen as "amount".
        mArguments.putString(KEY_AMOUNT, getIntent().getStringExtra(KEY_AMOUNT));
        mBaseFragment.setArguments(mArguments);
        addFragment(mBaseFragment);
    }

    @Override
    public String setToolBarTitle() {
        return getString(R.string.choose_address_title);
    }
}
