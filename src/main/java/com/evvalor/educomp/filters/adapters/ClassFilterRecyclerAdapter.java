/*
 * Shows a list of classes as radio buttons in a RecyclerView, each labelled with its class name,
 * and draws at most one of them as checked. The checked row is tracked by the index
 * lastCheckedPos, not by each FilterClass's own checked flag. A tap records the row's position and
 * reports it to the registered listener. setItemSelected clears every model flag, marks the chosen
 * item and redraws the list, and setData swaps in a new list and redraws.
 */
package com.evvalor.educomp.filters.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.filters.model.FilterClass;

import java.util.ArrayList;

public class ClassFilterRecyclerAdapter extends RecyclerView.Adapter<ClassFilterRecyclerAdapter.ValueViewHolder> {

    private ArrayList<FilterClass> filterModels;
    private final int resource;
    private final FragmentActivity context;
    /** Current state of selected checkbox */
    private int lastCheckedPos = -1;

    public ClassFilterRecyclerAdapter(FragmentActivity activity, int resource, ArrayList<FilterClass> filterModels) {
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
        holder.cbSelected.setText(filterModels.get(position).getClassname());
        // The radio state comes only from lastCheckedPos, so a recycled holder is checked only
        // when it is bound to that exact index; while the index is -1 every row is unchecked.
        holder.cbSelected.setChecked(lastCheckedPos == position? true : false);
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
                    // The position is stored after the listener runs, and no redraw is requested
                    // here, so other rows pick up the new index only when they are next bound.
                    lastCheckedPos = getPosition();
                }
            });
        }
    }

    public void setData(ArrayList<FilterClass> filterModels){
        this.filterModels = filterModels;
        notifyDataSetChanged();
    }

    public void setItemSelected(int position){
        // -1 means no selection and leaves the flags, the index and the display unchanged.
        if(position!=-1){
            resetModelList();
            // After resetModelList every flag is false, so this toggle always sets the item to
            // true. For position 2, item 2 becomes checked, lastCheckedPos becomes 2, and the full
            // redraw checks only row 2.
            filterModels.get(position).setChecked(!filterModels.get(position).isChecked());
            lastCheckedPos = position;
            notifyDataSetChanged();
        }
    }

    private void resetModelList() {
        for(FilterClass filterModel:filterModels){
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
