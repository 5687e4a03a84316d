/*
 * Hosts FilterMainFragment under a toolbar with the filter title and an up button; the fragment
 * sets the activity result and leaves the screen.
 */
package com.evvalor.educomp.filters.ui;

import android.os.Bundle;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.ToolBarActivity;

public class FiltersMainActivity extends ToolBarActivity {
    @Override
    public String setToolBarTitle() {
        return getString(R.string.filter_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFragment(new FilterMainFragment());
    }
}
