/*
 * Shows a read-only list of students, one row per student, each with roll number, name and a
 * coloured status word taken from the student's attendance3 code. The list passed in is kept by
 * reference and read on every bind, so edits to it appear only after the owner calls a notify
 * method. The context serves only to look up the status colours.
 */
package com.evvalor.educomp.attendance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.StudentWith3DayAttendance;

import java.util.List;

public class AbsentAdapter extends RecyclerView.Adapter<AbsentAdapter.MyViewHolder> {

    private Context context;
    private List<StudentWith3DayAttendance> mAbsentList;

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public TextView rollNumber;
        public TextView name;
        public TextView status;
        public MyViewHolder(View view) {
            super(view);
            rollNumber = (TextView) view.findViewById(R.id.roll_number);
            name = (TextView) view.findViewById(R.id.student_name);
            status = (TextView) view.findViewById(R.id.status);
        }
    }
    public AbsentAdapter(List<StudentWith3DayAttendance> absentList, Context context) {
        this.mAbsentList = absentList;
        this.context = context;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent gives the row its layout params; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.absent_list_row_view, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final StudentWith3DayAttendance studentWith3DayAttendance = mAbsentList.get(position);
        // Concatenating with "" hands setText text rather than a number, which setText would read
        // as a string resource id.
        holder.rollNumber.setText(studentWith3DayAttendance.rollNumber + "");
        holder.name.setText(studentWith3DayAttendance.name);
        holder.status.setVisibility(View.VISIBLE);
        // Codes are compared ignoring case, so "l" shows Leave in the leave colour just as "L"
        // does. A code matching none of the three branches leaves the status text and colour as
        // the layout or an earlier bind left them.
        if(studentWith3DayAttendance.attendance3.equalsIgnoreCase("A")) {
            holder.status.setText("Absent");
            holder.status.setTextColor(context.getResources().getColor(R.color.absent));
        }else if(studentWith3DayAttendance.attendance3.equalsIgnoreCase("L")) {
                holder.status.setText("Leave");
                holder.status.setTextColor(context.getResources().getColor(R.color.leave));
            }else if(studentWith3DayAttendance.attendance3.equalsIgnoreCase("H")) {
                    holder.status.setTextColor(context.getResources().getColor(R.color.halfday));
                    holder.status.setText("Halfday");
                }
    }

    @Override
    public int getItemCount() {
        // The count always follows the current size of the shared list.
        return mAbsentList.size();
    }
}
