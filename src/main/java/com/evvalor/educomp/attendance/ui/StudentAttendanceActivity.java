/*
 * Shows one user's attendance by reading the name, uuid and section code from the launching intent
 * and passing them to a UserAttendanceFragment.
 */
package com.evvalor.educomp.attendance.ui;

import android.content.Intent;
import android.os.Bundle;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.util.DisplayUtils;

public class StudentAttendanceActivity extends ToolBarActivity {

    /**
     * These intent extra keys are the ones callers must use when starting this activity.
     */
    public static final String EXTRA_TITLE = "user_name";
    public static final String EXTRA_USER_UUID = "user_uuid";
    public static final String EXTRA_SECTION_CODE = "section_code";

    private String userName;
    private String uuid;
    private String sectionCode;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent i = getIntent();
        userName = i.getStringExtra(EXTRA_TITLE);
        uuid = i.getStringExtra(EXTRA_USER_UUID);
        sectionCode = i.getStringExtra(EXTRA_SECTION_CODE);
        // If no uuid was passed and a user role exists, the screen shows the current role's own
        // attendance.
        if (DisplayUtils.isEmptyOrNull(uuid) && UserAgent.getInstance().getUserRole() != null) {
            uuid = UserAgent.getInstance().getUserRole().uuid;
        }
        UserAttendanceFragment userAttendance = new UserAttendanceFragment();
        userAttendance.setmUUID(uuid);
        userAttendance.setmSectionCode(sectionCode);
        addFragment(userAttendance);
        // If no name extra was given, the title starts with "null".
        setTitle(userName + "'s Attendance");
    }

    @Override
    public String setToolBarTitle() {
        // The toolbar title is left empty here because setTitle in onCreate supplies the real
        // title.
        return "";
    }
}
