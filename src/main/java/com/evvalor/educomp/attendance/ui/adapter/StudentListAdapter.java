/*
 * Lists a section's students by roll number and name, and a tap on a row opens
 * StudentAttendanceActivity for that student. setData swaps in a new list and redraws every row.
 * The section code given to the constructor goes with each tap, so the detail screen receives the
 * section along with the student's name and uuid.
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

import java.util.ArrayList;
import java.util.List;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.MyViewHolder> {


    private List<StudentWith3DayAttendance> listData;
    private Context context;
    private String mSectionCode;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView rollNumber;
        public TextView name;
        public LinearLayout row;
        public MyViewHolder(View view) {
            super(view);
            rollNumber = (TextView) view.findViewById(R.id.roll_number);
            name = (TextView) view.findViewById(R.id.student_name);
            row= (LinearLayout) view.findViewById(R.id.student_list_row);

        }
    }

    public StudentListAdapter(List<StudentWith3DayAttendance> listData, String sectionCode, Context context) {
        this.listData = listData;
        this.context = context;
        this.mSectionCode = sectionCode;
    }

    /**
     * Keeps the given list by reference, so later edits to it show up after the next notify call.
     */
    public void setData(ArrayList<StudentWith3DayAttendance> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.student_list_row_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

       // Final so the click listener below can capture this student object.
       final StudentWith3DayAttendance studentWith3DayAttendance = listData.get(position);
        holder.rollNumber.setText(studentWith3DayAttendance.rollNumber  + "");
        holder.name.setText(studentWith3DayAttendance.name);

        // A new listener is set on each bind, replacing the one left from the row's previous
        // student. A recycled row therefore opens the student it currently shows.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, StudentAttendanceActivity.class);
                // These key strings equal the EXTRA_ constants in SectionAttendanceAdapter, so the
                // detail screen reads both adapters' intents alike.
                intent.putExtra("user_name", studentWith3DayAttendance.name );
                intent.putExtra("user_uuid", studentWith3DayAttendance.uuid);
                intent.putExtra("section_code", mSectionCode);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows whichever list was set last, by the constructor or by setData.
        return listData.size();
    }
}
