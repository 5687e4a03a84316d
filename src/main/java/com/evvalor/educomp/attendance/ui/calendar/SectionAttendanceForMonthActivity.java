/*
 * A screen that hosts SectionAttendanceForMonthfragment under the shared toolbar, with the Up
 * arrow shown. It reads a spinner index from the launching intent and hands it to the fragment
 * before adding it.
 */
package com.evvalor.educomp.attendance.ui.calendar;

import android.content.Intent;
import android.os.Bundle;

import com.evvalor.educomp.attendance.ui.SectionAttendanceForMonthfragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;

public class SectionAttendanceForMonthActivity extends ToolBarActivity {
    int spinnerIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // Without a "spinner_index" extra this is 0. TakeAttendanceActivity reads the same key.
        spinnerIndex = intent.getIntExtra("spinner_index", 0);

        SectionAttendanceForMonthfragment fragment = new SectionAttendanceForMonthfragment();
        // The index is set before addFragment so the fragment has it when it is added.
        fragment.setIndex(spinnerIndex);
        addFragment(fragment);
    }
    @Override
    public String setToolBarTitle() {
        return "Edit Attendance";
    }
}
