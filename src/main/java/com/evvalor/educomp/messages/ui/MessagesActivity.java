/*
 * Hosts MessagesListFragment under a toolbar titled Messages, with the action bar's up arrow
 * shown.
 */
package com.evvalor.educomp.messages.ui;

import android.os.Bundle;

import com.evvalor.educomp.home.ui.ToolBarActivity;

public class MessagesActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFragment(new MessagesListFragment());
    }

    @Override
    public String setToolBarTitle() {
        return "Messages";
    }

}
