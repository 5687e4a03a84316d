package com.evvalor.educomp.attendance.ui.calendar.view;

import java.util.Date;

/**
 * Told by the calendar views when a day is tapped or another month is shown (the date is then
 * the first day of that month).
 */
public interface CalendarListener {
    void onDateSelected(Date date);

    void onMonthChanged(Date date);
}
