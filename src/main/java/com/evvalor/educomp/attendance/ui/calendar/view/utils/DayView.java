package com.evvalor.educomp.attendance.ui.calendar.view.utils;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Calendar;
import java.util.Date;

/**
 * One day cell of the calendar views: shows the day of the month and keeps the date it stands for.
 */
public class DayView extends AppCompatTextView {
    private Date mDate;

    public DayView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void bind(Date date) {
        mDate = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
    }

    public Date getDate() {
        return mDate;
    }
}
