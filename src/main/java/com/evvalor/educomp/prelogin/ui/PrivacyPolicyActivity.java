/*
 * Hosts the privacy policy screen. It enables the toolbar up button, adds one
 * PrivacyPolicyFragment and sets the fixed title "Privacy Policy".
 */
package com.evvalor.educomp.prelogin.ui;

import android.os.Bundle;

import com.evvalor.educomp.home.ui.ToolBarActivity;

public class PrivacyPolicyActivity extends ToolBarActivity {


     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFragment(new PrivacyPolicyFragment());
    }

    @Override
    public String setToolBarTitle() {
        return  "Privacy Policy";
    }
}
