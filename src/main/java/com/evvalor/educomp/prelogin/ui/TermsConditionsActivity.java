/*
 * Hosts TermsConditionsFragment under a toolbar titled with the terms heading string, with the up
 * arrow enabled.
 */
package com.evvalor.educomp.prelogin.ui;

import android.os.Bundle;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.ToolBarActivity;

public class TermsConditionsActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFragment(new TermsConditionsFragment());
    }

    @Override
    public String setToolBarTitle() {
        return getResources().getString(R.string.termsheading_txt);
    }
}
