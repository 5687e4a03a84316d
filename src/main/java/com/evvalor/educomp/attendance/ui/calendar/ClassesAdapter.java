/*
 * A RecyclerView adapter that makes one row per Attendance entry in the list it is given,
 * inflating the class_list_row layout for each row. The view holder looks up the class_name
 * TextView once, so rebinding a row does not search the view tree again. The row count follows the
 * size of the stored list, and onBindViewHolder writes nothing into the row views.
 */
package com.evvalor.educomp.attendance.ui.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.Attendance;

import java.util.List;

public class ClassesAdapter extends RecyclerView.Adapter<ClassesAdapter.MyViewHolder> {



    /**
     * This is the caller's list itself, not a copy, so getItemCount reflects whatever the caller
     * later adds or removes from it.
     */
    private List<Attendance> mclassesList;

    private Context context;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView class_name;


        public MyViewHolder(View view) {
            super(view);

            // The lookup is done once per inflated row and cached in the holder field.
            class_name = (TextView) view.findViewById(R.id.class_name);

        }
    }

    public ClassesAdapter(List<Attendance> classesList,Context context) {
        this.mclassesList = classesList;
       this.context=context;
    }

    @Override
    public ClassesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_list_row, parent, false);

        return new ClassesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ClassesAdapter.MyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // This throws if the constructor was given a null list.
        return mclassesList.size();
    }


}
