/*
 * A screen that shows SectionAttendanceFragment in one of several modes, chosen by a selection
 * type passed in the launching intent. onCreate reads the mode, section code, start date and
 * spinner index from the intent, hands all four to a new fragment, and puts it into the toolbar
 * activity's container. The window title is then picked from the selection type.
 */
package com.evvalor.educomp.attendance.ui.calendar;

import android.content.Intent;
import android.os.Bundle;

import com.evvalor.educomp.attendance.ui.SectionAttendanceFragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;

public class TakeAttendanceActivity extends ToolBarActivity {

    private String sectionCode;
    private String startDate;
    private int spinnerIndex;
    private int selectionType;




    /**
     * These are the intent extra keys that callers use to launch this screen.
     */
    public static final String EXTRA_START_DATE = "start_date";
    public static final String EXTRA_SELECTION_TYPE = "selection_type";
    public static final String EXTRA_SECTION_CODE = "section_code";
    public static final String EXTRA_SPINNER_INDEX = "spinner_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // A missing selection type or spinner index defaults to 0, the "Mark Attendance" mode. A
        // missing section code or start date comes through as null.
        selectionType = intent.getIntExtra(EXTRA_SELECTION_TYPE, 0);
        sectionCode = intent.getStringExtra(EXTRA_SECTION_CODE);
        startDate = intent.getStringExtra(EXTRA_START_DATE);
        spinnerIndex = intent.getIntExtra(EXTRA_SPINNER_INDEX,0);

        SectionAttendanceFragment fragment = new SectionAttendanceFragment();
        fragment.setSelectionType(selectionType);
        fragment.setDate3(startDate);
        // The fragment receives all four values before the transaction is committed.
        fragment.setSpinnerIndex(spinnerIndex);
        fragment.setSectionCode(sectionCode);
        // replace swaps out any fragment already in the container instead of stacking another one
        // on top.
        getSupportFragmentManager().beginTransaction()
               .replace(getContainerViewId(), fragment).commit();

        // Types 0, 1 and 2 each get their own title. Any other value leaves the title unchanged.
        if (selectionType==0)
        {
            setTitle("Mark Attendance");
        }
        else if (selectionType==1)
        {
            setTitle("Previous Attendance");

        }
        else if (selectionType==2)
        {
            setTitle("Student Attendance");

        }
    }

    @Override
    public String setToolBarTitle() {
        // This returns an empty string. The mode-specific titles come from the setTitle calls in
        // onCreate.
        return "";
    }
}
