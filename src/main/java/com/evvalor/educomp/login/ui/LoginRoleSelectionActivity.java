package com.evvalor.educomp.login.ui;

import android.os.Bundle;

import com.evvalor.educomp.home.ui.ToolBarActivity;

/**
 * Lets a user with several school profiles pick the one to continue with. It is opened with the
 * profiles under "user_roles" (and "IS_ADD_ACCOUNT" after an account was added); the fragment
 * reads both from the intent.
 */
public class LoginRoleSelectionActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(new LoginRoleSelectionFragment());
    }

    @Override
    public String setToolBarTitle() {
        return "Select Profile";
    }
}
