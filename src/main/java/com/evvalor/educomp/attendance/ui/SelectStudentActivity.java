/*
 * Hosts the student selection screen: it adds a SelectStudentFragment, shows the up arrow, and
 * sets a fixed toolbar title.
 */
package com.evvalor.educomp.attendance.ui;

import android.os.Bundle;

import com.evvalor.educomp.home.ui.ToolBarActivity;

public class SelectStudentActivity extends ToolBarActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(new SelectStudentFragment());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public String setToolBarTitle() {
        // The toolbar shows this fixed text.
        return "Select Student";
    }
}
