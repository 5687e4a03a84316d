package com.evvalor.educomp.attendance.ui.calendar.view.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The month calendar of one student's attendance; it draws and reports like CustomCalendarView.
 */
public class CustomCalenderViewForStudent extends CustomCalendarView {
    public CustomCalenderViewForStudent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
