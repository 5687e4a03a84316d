/*
 * Shows a section's students with three days of attendance codes per row, and lets the user change
 * the third day's code in place. Tapping the third cell, when selectionType is 0, stores that row
 * in positionExpanded and rebinds, so onBindViewHolder opens the mark panel for that one row only.
 * Choosing Present, Absent, Half day or Leave writes "P", "A", "H" or "L" into attendance3 of the
 * shared list object and closes the panel. Cancel closes the panel with no change. Because the
 * list is held by reference, the caller sees these edits in its own list. Tapping the row opens
 * StudentAttendanceActivity for that student.
 */
package com.evvalor.educomp.attendance.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.StudentWith3DayAttendance;
import com.evvalor.educomp.attendance.ui.StudentAttendanceActivity;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.List;

public class SectionAttendanceAdapter extends RecyclerView.Adapter<SectionAttendanceAdapter.MyViewHolder> {

    /**
     * Keys for the extras on the intent that opens StudentAttendanceActivity. StudentListAdapter
     * writes the same string values literally, so a rename here must be made there too.
     */
    public static final String EXTRA_USER_NAME = "user_name";
    public static final String EXTRA_USER_UUID = "user_uuid";
    public static final String EXTRA_SECTION_CODE= "section_code";

    private Context context;
    /**
     * Adapter position whose mark panel is open, or -1 for none. Binding compares each position
     * with this single value, so at most one row is expanded at a time. It is public, and a change
     * made from outside takes effect at the next bind.
     */
    public int positionExpanded = -1;
    private List<StudentWith3DayAttendance> mStudentList;
    private String mSectionCode;
    /**
     * Only 0 lets a tap on the third cell open the mark panel. Any other value makes that tap do
     * nothing, while row taps still open the detail screen.
     */
    private int selectionType = 0;

    /**
     * An inner, non-static class, so onClick can reach the adapter's list, positionExpanded,
     * context and notifyDataSetChanged.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mStudentName;
        public TextView mRollNumber;
        public TextView mAttendanceFirst;
        public TextView mAttendanceSecond;
        public TextView mAttendanceThird;
        public LinearLayout mMarkView;
        public LinearLayout mAttendanceCurrent;
        public LinearLayout mMarkViewOpened;
        public LinearLayout mMarkViewClose;

        public LinearLayout mPresentView;
        public LinearLayout mAbsentView;
        public LinearLayout mHalfdayView;
        public LinearLayout mLeaveView;
        public LinearLayout mCancelView;
        public LinearLayout clickRow;
        public MyViewHolder(View view) {
            super(view);
            mStudentName = (TextView) view.findViewById(R.id.student_name);
            clickRow= (LinearLayout) view.findViewById(R.id.click_row);

            mRollNumber = (TextView) view.findViewById(R.id.row_number);
            mAttendanceFirst= (TextView) view.findViewById(R.id.attendance_first);
            mAttendanceSecond= (TextView) view.findViewById(R.id.attendance_second);
            mAttendanceThird= (TextView) view.findViewById(R.id.attendance_third);
            mMarkView= (LinearLayout) view.findViewById(R.id.mark_view);
            mAttendanceCurrent = (LinearLayout) view.findViewById(R.id.attendance_third_layout);


            mPresentView= (LinearLayout) view.findViewById(R.id.present_view);
            mAbsentView= (LinearLayout) view.findViewById(R.id.absent_view);
            mHalfdayView= (LinearLayout) view.findViewById(R.id.halfday_view);
            mLeaveView= (LinearLayout) view.findViewById(R.id.leave_view);
            mCancelView= (LinearLayout) view.findViewById(R.id.cancel_view);

            mAttendanceThird.setTag(mMarkView);
            mPresentView.setTag(mMarkView);
            mAbsentView.setTag(mMarkView);
            mHalfdayView.setTag(mMarkView);
            mLeaveView.setTag(mMarkView);
            mCancelView.setTag(mMarkView);

            // Typefaces are set once when the holder is created. Recycled rows keep them, so bind
            // does not set them again.
            mStudentName.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
            mRollNumber.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
            mAttendanceFirst.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
            mAttendanceSecond.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
            mAttendanceThird.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);



            // One listener serves all seven views, and onClick tells them apart by identity.
            mAttendanceThird.setOnClickListener(this);
            mPresentView.setOnClickListener(this);
            mAbsentView.setOnClickListener(this);
            mHalfdayView.setOnClickListener(this);
            mLeaveView.setOnClickListener(this);
            mCancelView.setOnClickListener(this);
            clickRow.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // This can be RecyclerView.NO_POSITION (-1) while the adapter is updating. The tap is
            // then ignored, so the list lookups below only see a valid index.
            final int position = getAdapterPosition(); // gets item position
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // Each choice resets positionExpanded before notifyDataSetChanged, so the rebind hides
            // the panel in every row. Hiding mMarkView directly closes the tapped row at once,
            // without waiting for the rebind.
            if(v == mPresentView) {
                mMarkView.setVisibility(View.GONE);
                positionExpanded = -1;
                // Example: choosing Half day on position 3 sets attendance3 to "H", and the rebind
                // redraws row 3's third cell as "H" on bg_attendance_halfday.
                mStudentList.get(position).attendance3="P";
                notifyDataSetChanged();
            }else if (v == mAbsentView) {
                positionExpanded = -1;
                mMarkView.setVisibility(View.GONE);
                mStudentList.get(position).attendance3="A";
                notifyDataSetChanged();
            }else if (v == mHalfdayView) {
                positionExpanded = -1;
                mMarkView.setVisibility(View.GONE);
                mStudentList.get(position).attendance3="H";
                notifyDataSetChanged();
            }else if (v == mLeaveView) {
                positionExpanded = -1;
                mMarkView.setVisibility(View.GONE);
                mStudentList.get(position).attendance3="L";
                notifyDataSetChanged();
            }else if (v == mCancelView) {
                positionExpanded = -1;
                mMarkView.setVisibility(View.GONE);
                notifyDataSetChanged();
            }else if(v == clickRow) {
                // The student is read at the holder's current position, so the extras match the
                // student now shown in this row and not the one shown when the row was bound.
                Intent intent = new Intent(context, StudentAttendanceActivity.class);
                intent.putExtra(EXTRA_USER_NAME, mStudentList.get(position).name );
                intent.putExtra(EXTRA_USER_UUID, mStudentList.get(position).uuid);
                intent.putExtra(EXTRA_SECTION_CODE, mSectionCode);
                context.startActivity(intent);
            }else if(v == mAttendanceThird) {
                // Pointing positionExpanded at this row and rebinding every row also closes any
                // panel open in another row, because bind shows the panel only where the position
                // equals positionExpanded.
                if(selectionType ==0) {
                    mMarkView.setVisibility(View.VISIBLE);
                    positionExpanded = position;
                    notifyDataSetChanged();
                }

            }


        }
    }

    /**
     * code is the section code, forwarded unchanged as EXTRA_SECTION_CODE when a row is tapped.
     */
    public SectionAttendanceAdapter(List<StudentWith3DayAttendance> studentList, Context context, String code, int selectionType) {
        this.mStudentList = studentList;
        this.context = context;
        this.mSectionCode = code;
        this.selectionType = selectionType;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attendance_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        StudentWith3DayAttendance studentWith3DayAttendance = mStudentList.get(position);
        holder.mStudentName.setText(studentWith3DayAttendance.name);
        if (String.valueOf(studentWith3DayAttendance.rollNumber) != null) {
            holder.mRollNumber.setText(studentWith3DayAttendance.rollNumber + "");
        } else {
            holder.mRollNumber.setText("");
        }

        // Both branches are needed because holders are recycled. Without the else, a holder whose
        // panel was open for one row would keep it open when reused for another row.
        if (position == positionExpanded) {
            holder.mMarkView.setVisibility(View.VISIBLE);
        } else {
            holder.mMarkView.setVisibility(View.GONE);
        }

        // Code mapping shared by all three cells: "P", "A", "L" and "H" show that letter; "U"
        // shows blank text on the unmarked background; "Holiday" shows "V". Matching is exact and
        // case-sensitive, unlike the status check in AbsentAdapter.
        switch (studentWith3DayAttendance.attendance1) {

            case "P":
                holder.mAttendanceFirst.setText("P");
                holder.mAttendanceFirst.setBackgroundResource(R.drawable.bg_attendance_present);
                break;
            case "A":
                holder.mAttendanceFirst.setText("A");
                holder.mAttendanceFirst.setBackgroundResource(R.drawable.bg_attendance_absent);
                break;
            case "L":
                holder.mAttendanceFirst.setText("L");
                holder.mAttendanceFirst.setBackgroundResource(R.drawable.bg_attendance_leave);
                break;
            case "U":
                holder.mAttendanceFirst.setText("");
                holder.mAttendanceFirst.setBackgroundResource(R.drawable.bg_attendance_unmarked);
                break;
            case "H":
                holder.mAttendanceFirst.setText("H");
                holder.mAttendanceFirst.setBackgroundResource(R.drawable.bg_attendance_halfday);
                break;
            case "Holiday":
                holder.mAttendanceFirst.setText("V");
                holder.mAttendanceFirst.setBackgroundResource(R.drawable.bg_attendance_holiday);
                break;
        }

        // Second day, using the same mapping as the first.
        switch (studentWith3DayAttendance.attendance2) {

            case "P":
                holder.mAttendanceSecond.setText("P");
                holder.mAttendanceSecond.setBackgroundResource(R.drawable.bg_attendance_present);
                break;
            case "A":
                holder.mAttendanceSecond.setText("A");
                holder.mAttendanceSecond.setBackgroundResource(R.drawable.bg_attendance_absent);
                break;
            case "L":
                holder.mAttendanceSecond.setText("L");
                holder.mAttendanceSecond.setBackgroundResource(R.drawable.bg_attendance_leave);
                break;
            case "U":
                holder.mAttendanceSecond.setText("");
                holder.mAttendanceSecond.setBackgroundResource(R.drawable.bg_attendance_unmarked);
                break;
 case "H":
                holder.mAttendanceSecond.setText("H");
                holder.mAttendanceSecond.setBackgroundResource(R.drawable.bg_attendance_halfday);
                break;
            case "Holiday":
                holder.mAttendanceSecond.setText("V");
                holder.mAttendanceSecond.setBackgroundResource(R.drawable.bg_attendance_holiday);
                break;
        }

        // Third day is the only one the mark panel edits. The code onClick just wrote is the value
        // this switch sees on the following rebind.
        switch (studentWith3DayAttendance.attendance3) {

            case "P":
                holder.mAttendanceThird.setText("P");
                holder.mAttendanceThird.setBackgroundResource(R.drawable.bg_attendance_present);
                break;
            case "A":
                holder.mAttendanceThird.setText("A");
                holder.mAttendanceThird.setBackgroundResource(R.drawable.bg_attendance_absent);
                break;
            case "L":
                holder.mAttendanceThird.setText("L");
                holder.mAttendanceThird.setBackgroundResource(R.drawable.bg_attendance_leave);
                break;
            case "U":
                holder.mAttendanceThird.setText("");
                holder.mAttendanceThird.setBackgroundResource(R.drawable.bg_attendance_unmarked);
                break;
            case "H":
                holder.mAttendanceThird.setText("H");
                holder.mAttendanceThird.setBackgroundResource(R.drawable.bg_attendance_halfday);
                break;
            case "Holiday":
                holder.mAttendanceThird.setText("V");
                holder.mAttendanceThird.setBackgroundResource(R.drawable.bg_attendance_holiday);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mStudentList.size();
    }


}
