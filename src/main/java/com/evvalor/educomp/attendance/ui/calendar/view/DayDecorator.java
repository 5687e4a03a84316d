package com.evvalor.educomp.attendance.ui.calendar.view;

import com.evvalor.educomp.attendance.ui.calendar.view.utils.DayView;

/**
 * Colours one day cell of a calendar; called for every cell each time the calendar is drawn.
 */
public interface DayDecorator {
    void decorate(DayView dayView);
}
