/*
 * For each day cell it looks up that day's mark in the response's status map and picks a
 * background and text colour from it. A null response, null data or a missing key all give the
 * plain circle colour with black text.
 */
package com.evvalor.educomp.attendance.ui.calendar.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.io.response.UserAttendanceByDateRangeResponse;
import com.evvalor.educomp.attendance.ui.calendar.view.utils.DayView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * Colours each day of one user's month from the response's attendancestatus map (yyyy-MM-dd to
 * P, A, L or H). Days without a mark, or a response without data, keep the plain colours.
 */
public class DisabledColorDecorator implements DayDecorator {
    private final Context mContext;
    private final UserAttendanceByDateRangeResponse mResponse;

    public DisabledColorDecorator(Context context, UserAttendanceByDateRangeResponse response) {
        mContext = context;
        mResponse = response;
    }

    @Override
    public void decorate(DayView dayView) {
        int background = R.color.bg_circle_attendance;
        Map<String, String> status = mResponse == null || mResponse.response == null ? null : mResponse.response.attendancestatus;
        // Keys are built as yyyy-MM-dd with Locale.US so the digits match the map's keys whatever
        // the device locale is.
        String mark = status == null ? null : status.get(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dayView.getDate()));
        // equalsIgnoreCase also accepts lower-case marks and is false for a null mark.
        if ("P".equalsIgnoreCase(mark)) {
            background = R.color.present;
        } else if ("A".equalsIgnoreCase(mark)) {
            background = R.color.absent;
        } else if ("L".equalsIgnoreCase(mark)) {
            background = R.color.leave;
        } else if ("H".equalsIgnoreCase(mark)) {
            background = R.color.halfday;
        }
        // Any non-null mark turns the text white, even one other than P, A, L or H, whose cell
        // keeps the plain background.
        dayView.setTextColor(ContextCompat.getColor(mContext, mark == null ? R.color.black : R.color.white));
        dayView.setBackgroundColor(ContextCompat.getColor(mContext, background));
    }
}
