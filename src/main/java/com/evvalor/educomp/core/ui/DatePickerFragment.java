package com.evvalor.educomp.core.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.evvalor.educomp.util.DisplayUtils;

import java.util.Calendar;

/**
 * Custom Date Picker Fragment for app use
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DatePickerListener mListner;
    private String selectedDate;
    private boolean isFromEvent;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog;
        // Without the event flag, dates after today cannot be picked; with it, dates before today
        // cannot. Adding zero years leaves the calendar at now.
        if (!isFromEvent) {
            c.add(Calendar.YEAR, 0);
            datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        } else {
            datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        }

        // Expects year, month and day separated by "-", with a 1-based month that is turned into
        // the picker's 0-based one, so "03" becomes 2. Fewer than three parts or non-numeric parts
        // throw.
        if (!DisplayUtils.isEmptyOrNull(selectedDate))
            datePickerDialog.updateDate(Integer.valueOf(selectedDate.split("-")[0]), Integer.valueOf(selectedDate.split("-")[1]) - 1, Integer.valueOf(selectedDate.split("-")[2]));

        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        return datePickerDialog;
    }

    /**
     * Forwards the picker's 0-based month unchanged; a listener must be set before the user picks
     * a date.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Pass the chosen date on to the listener
        mListner.onDateSet(year, monthOfYear, dayOfMonth);
    }

    /**
     * @param isForEvent to set if the date picker is created for date selection for init event or not
     */
    public void setIsFromEvent(boolean isForEvent) {
        isFromEvent = isForEvent;
    }

    public void setListener(DatePickerListener listener) {
        mListner = listener;
    }


    /**
     * Takes effect only when set before the dialog is created.
     */
    public void updateDate(String date) {
        this.selectedDate = date;
    }

    public interface DatePickerListener {
        void onDateSet(int year, int month, int day);
    }
}
