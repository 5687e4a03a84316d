/*
 * Hosts the attendance selection screen by giving the toolbar base activity an up arrow and the
 * title "Attendance", then adding the selection fragment as its content.
 */
package com.evvalor.educomp.attendance.ui.views;

import android.os.Bundle;

import com.evvalor.educomp.attendance.ui.AttendanceSelectionFragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;

public class AttendanceSelctionActivity extends ToolBarActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFragment(new AttendanceSelectionFragment());

    }

    @Override
    public String setToolBarTitle(){
        return "Attendance";
    }
}
