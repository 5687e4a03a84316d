/*
 * Shows a list of schools as radio buttons, each labelled with its school name, and draws as
 * checked only the row whose index equals lastCheckedPos. A tap on a button passes its position to
 * the registered listener and then stores it as the checked index. setItemSelected resets every
 * FilterSchool's checked flag, marks the chosen one, stores its index and redraws the whole list.
 * setData replaces the backing list and redraws, and lastCheckedPos keeps its old value.
 */
package com.evvalor.educomp.filters.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.filters.model.FilterSchool;

import java.util.ArrayList;

public class SchoolFilterRecyclerAdapter extends RecyclerView.Adapter<SchoolFilterRecyclerAdapter.ValueViewHolder> {

    private ArrayList<FilterSchool> filterModels;
    private final int resource;
    private final FragmentActivity context;
    /** Current state of selected checkbox */
    private int lastCheckedPos = -1;

    public SchoolFilterRecyclerAdapter(FragmentActivity activity, int resource, ArrayList<FilterSchool> filterModels) {
        this.context = activity;
        this.filterModels = filterModels;
        this.resource = resource;
    }

    @Override
    public ValueViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(resource, viewGroup, false);
        return new ValueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ValueViewHolder holder, int position) {
        holder.cbSelected.setText(filterModels.get(position).getSchoolname());
        // Each row's check state depends only on the stored index, so after a full redraw exactly
        // one row is checked, or none while the index is -1.
        holder.cbSelected.setChecked(position == lastCheckedPos);
    }

    @Override
    public int getItemCount() {
        return filterModels.size();
    }

    public class ValueViewHolder extends RecyclerView.ViewHolder {

        private RadioButton cbSelected;

        ValueViewHolder(View itemView) {
            super(itemView);
            cbSelected = (RadioButton)
                    itemView.findViewById(R.id.radio_select);
            cbSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(getPosition());
                    }
                    // The new index is recorded without a redraw, so other rows show the change
                    // only when they are rebound.
                    lastCheckedPos = getPosition();
                }
            });
        }
    }

    public void setData(ArrayList<FilterSchool> filterModels){
        this.filterModels = filterModels;
        notifyDataSetChanged();
    }

    public void setItemSelected(int position){
        // Passing -1 changes nothing and triggers no redraw.
        if(position!=-1){
            resetModelList();
            // After the reset this flag is always false, so the toggle sets it to true; selecting
            // index 0 leaves only school 0 flagged and checked.
            filterModels.get(position).setChecked(!filterModels.get(position).isChecked());
            lastCheckedPos = position;
            notifyDataSetChanged();
        }
    }

    private void resetModelList() {
        for(FilterSchool filterModel:filterModels){
            filterModel.setChecked(false);
        }
    }

    OnItemClickListener mItemClickListener;
    public interface OnItemClickListener {
        public void onItemClick( int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
