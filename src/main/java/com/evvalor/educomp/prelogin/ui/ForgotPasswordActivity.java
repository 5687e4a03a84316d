/*
 * Hosts the forgot-password screen. On creation it enables the toolbar's up button and adds one
 * ForgotPasswordFragment, and it takes the toolbar title from the forgot_txt string resource.
 */
package com.evvalor.educomp.prelogin.ui;

import android.os.Bundle;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.ToolBarActivity;

public class ForgotPasswordActivity extends ToolBarActivity {


    public static final String TAG = ForgotPasswordActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFragment(new ForgotPasswordFragment());
    }

    @Override
    public String setToolBarTitle() {
        return getResources().getString(R.string.forgot_txt);
    }
}
