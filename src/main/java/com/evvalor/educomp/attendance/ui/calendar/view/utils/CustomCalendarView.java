/*
 * Builds its whole grid once in the constructor; each refreshCalendar only rebinds the 42 fixed
 * day cells. A refresh stores the shown month, relabels the week-day header from mFirstDayOfWeek,
 * and walks the cells from the start of the week before the first of the month. The month buttons
 * refresh from a clone of the stored calendar and then notify the listener. The setters only store
 * values, so a change shows after the next refreshCalendar call.
 */
package com.evvalor.educomp.attendance.ui.calendar.view.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalor.educomp.attendance.ui.calendar.view.CalendarListener;
import com.evvalor.educomp.attendance.ui.calendar.view.DayDecorator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Month calendar: a header with the month and previous/next buttons, the week-day names and six
 * weeks of DayView cells. Each refresh draws the given month and runs the decorators over the
 * days of that month; a tap on a day or a month change is reported to the CalendarListener.
 */
public class CustomCalendarView extends LinearLayout {
    private final TextView mTitle;
    private final LinearLayout mWeekNames;
    /**
     * The 42 cells in reading order: six rows of seven, filled left to right by refreshCalendar.
     */
    private final List<DayView> mDays = new ArrayList<>();
    /**
     * The month on screen; replaced by a clone on every refresh, so a caller's calendar is never
     * kept.
     */
    private Calendar mCurrentCalendar = Calendar.getInstance(Locale.getDefault());
    private int mFirstDayOfWeek = Calendar.SUNDAY;
    private boolean mShowOverflowDate = true;
    private CalendarListener mCalendarListener;
    private List<DayDecorator> mDecorators;
    /**
     * The default text colours of a day cell, used to undo a decorator's colour on overflow cells.
     */
    private ColorStateList mDayTextColors;

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.addView(monthButton("<", "Previous month", -1));
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        header.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(monthButton(">", "Next month", 1));
        addView(header);
        mWeekNames = new LinearLayout(context);
        addView(mWeekNames);
        // Six weeks are enough for any month: at most six leading days plus 31 days fill 37 of the
        // 42 cells.
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int day = 0; day < 7; day++) {
                final DayView dayView = new DayView(context);
                // Overwritten for every cell, which does no harm because each new DayView starts
                // with the same default colours.
                mDayTextColors = dayView.getTextColors();
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCalendarListener != null) {
                            mCalendarListener.onDateSelected(dayView.getDate());
                        }
                    }
                });
                row.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                mDays.add(dayView);
            }
            addView(row);
        }
        // Draws the current month at once, before any listener or decorator can be set.
        refreshCalendar(mCurrentCalendar);
    }

    private Button monthButton(String text, String description, final int months) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setContentDescription(description);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cloned so the shown month changes only through refreshCalendar. Day 1 makes the
                // date reported to onMonthChanged the first of the new month.
                Calendar calendar = (Calendar) mCurrentCalendar.clone();
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, months);
                refreshCalendar(calendar);
                if (mCalendarListener != null) {
                    mCalendarListener.onMonthChanged(calendar.getTime());
                }
            }
        });
        return button;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        mFirstDayOfWeek = firstDayOfWeek;
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
        mShowOverflowDate = showOverflowDate;
    }

    public void setCalendarListener(CalendarListener calendarListener) {
        mCalendarListener = calendarListener;
    }

    public void setDecorators(List<DayDecorator> decorators) {
        mDecorators = decorators;
    }

    /** Draws the month of the given calendar (which is kept as the month shown). */
    public void refreshCalendar(Calendar calendar) {
        mCurrentCalendar = (Calendar) calendar.clone();
        mTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime()));
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int month = day.get(Calendar.MONTH);
        mWeekNames.removeAllViews();
        Calendar weekDay = (Calendar) day.clone();
        // Moves to the week's first day only to label the header; this date is not used for the
        // grid.
        weekDay.set(Calendar.DAY_OF_WEEK, mFirstDayOfWeek);
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            name.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(weekDay.getTime()));
            mWeekNames.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            weekDay.add(Calendar.DATE, 1);
        }
        // Steps back to the start of the week. If the first falls on a Wednesday (4) and Sunday
        // (1) comes first, (4 - 1 + 7) % 7 = 3 days back; with Monday (2) first it is (4 - 2 + 7)
        // % 7 = 2.
        day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - mFirstDayOfWeek + 7) % 7));
        for (DayView dayView : mDays) {
            dayView.bind(day.getTime());
            boolean inMonth = day.get(Calendar.MONTH) == month;
            // INVISIBLE keeps the cell's space, so hidden overflow days do not shift the grid.
            dayView.setVisibility(inMonth || mShowOverflowDate ? VISIBLE : INVISIBLE);
            // A disabled cell does not run its click listener, so only days of the shown month
            // reach onDateSelected.
            dayView.setEnabled(inMonth);
            if (inMonth && mDecorators != null) {
                for (DayDecorator decorator : mDecorators) {
                    decorator.decorate(dayView);
                }
            } else if (!inMonth) {
                // A day of another month shows no attendance, also in a cell decorated for the month before.
                dayView.setBackground(null);
                dayView.setTextColor(mDayTextColors);
            }
            day.add(Calendar.DATE, 1);
        }
    }
}
