/*
 * Hosts the reset-password screen with an up button, one ResetPasswordFragment and the fixed title
 * "Reset Password". The fragment reads its inputs from this activity's intent extras.
 */
package com.evvalor.educomp.prelogin.ui;

import android.os.Bundle;

import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;

public class ResetPasswordActivity extends ToolBarActivity {


    private String TAG = LoginActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFragment(new ResetPasswordFragment());
    }

    @Override
    public String setToolBarTitle() {
        return "Reset Password";
    }
}
