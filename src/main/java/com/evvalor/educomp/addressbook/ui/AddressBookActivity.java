/*
 * Hosts an AddressBookFragment under the title "Share With". It hands the fragment any Target list
 * that the launching Intent carried under ADDRESS_BOOK_SHARE_DATA.
 */
package com.evvalor.educomp.addressbook.ui;

import android.os.Bundle;

import com.evvalor.educomp.addressbook.requestmodel.Target;
import com.evvalor.educomp.home.ui.ToolBarActivity;

import java.util.ArrayList;

public class AddressBookActivity extends ToolBarActivity {

    public static final String ADDRESS_BOOK_SHARE_DATA = "SHARED_DATA";
    public static final String ADDRESS_BOOK_SCHOOL_SELECTED = "school_selected";
    public static final int ADDRESS_BOOK_SHARE_SUCCESS_RESULT_CODE = 100;

    ArrayList<Target> previousSelectedList;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // This is null when the Intent has no list under that key, and the fragment receives it
        // unchanged.
        previousSelectedList = getIntent().getParcelableArrayListExtra(ADDRESS_BOOK_SHARE_DATA);

        AddressBookFragment fragment = new AddressBookFragment();
        // The list is attached before the fragment is added, so it is already in place when the
        // fragment starts.
        fragment.setPreviousSelectedList(previousSelectedList);
        addFragment( fragment );


        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
    }

    @Override
    public String setToolBarTitle() {
        return "Share With";
    }
}
