/*
 * Shows a list of announcement targets in a RecyclerView, one row per Target, with each row
 * inflated from the announcement details layout and showing only the target's name. The adapter
 * holds the caller's list reference as given, so later changes to that list appear only after the
 * caller notifies the adapter.
 */
package com.evvalor.educomp.tags.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.addressbook.requestmodel.Target;

import java.util.List;

public class AnnouncementDetailsAdapter extends
        RecyclerView.Adapter<AnnouncementDetailsAdapter.MyViewHolder> {

    /**
     * May be null; getItemCount treats null as an empty list.
     */
    private List<Target> mTargetList;

    public AnnouncementDetailsAdapter(List<Target> targetList) {
        mTargetList = targetList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.annoucement_details_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position comes from RecyclerView and is below getItemCount, so the lookup stays in range
        // while the list is unchanged.
        Target target = mTargetList.get(position);
        holder.mName.setText(target.targetName);
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never runs and never reads the null
        // list.
        return mTargetList != null ? mTargetList.size() : 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mName;

        public MyViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.name);
        }
    }

}
