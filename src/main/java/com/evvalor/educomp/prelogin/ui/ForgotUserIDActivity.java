/*
 * Hosts the forgot-login-ID screen with an up button and one ForgotUserIDFragment.
 * EXTRA_USERS_LIST is the key of the intent extra from which the fragment reads the candidate
 * users, so callers must fill it when starting this activity.
 */
package com.evvalor.educomp.prelogin.ui;

import android.os.Bundle;

import com.evvalor.educomp.home.ui.ToolBarActivity;

public class ForgotUserIDActivity extends ToolBarActivity {

    public static String EXTRA_USERS_LIST = "users_list";
    public static String TAG = ForgotUserIDActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFragment(new ForgotUserIDFragment());
    }

    @Override
    public String setToolBarTitle() {
        return "Forgot Your Login ID";
    }
}
