/*
 * Hosts the invite fragment under a toolbar titled Invite, with the up button enabled in the
 * action bar.
 */
package com.evvalor.educomp.inviteothers.ui;

import android.os.Bundle;

import com.evvalor.educomp.home.ui.ToolBarActivity;

public class InviteOthersActivity extends ToolBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(new InviteOthersFragment());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public String setToolBarTitle() {
        return "Invite";
    }
}
