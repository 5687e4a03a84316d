/*
 * Shows the top-level filter groups as tappable rows. The selected row gets a dark violet
 * background and white text, and the others are drawn transparent with black text. Selection lives
 * in each MainFilterModel's selected flag: setItemSelected clears all flags, sets the chosen one
 * and redraws, and onBindViewHolder reads the flag back. Taps are only forwarded, with the row's
 * view and position, to the listener set through setOnItemClickListener, and the adapter never
 * changes selection on its own.
 */
package com.evvalor.educomp.filters.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.filters.model.MainFilterModel;

import java.util.ArrayList;

public class FilterRecyclerAdapter extends RecyclerView.Adapter<FilterRecyclerAdapter.PersonViewHolder>{


    private ArrayList<MainFilterModel> filterModels;
    private final int resource;
    private final FragmentActivity context;



    public FilterRecyclerAdapter(FragmentActivity activity, int resource, ArrayList<MainFilterModel> filterModels) {
        this.context = activity;
        this.filterModels = filterModels;
        this.resource = resource;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(resource, viewGroup, false);
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        // Selecting the row's root view also selects its child views, so the check on the title
        // label that follows reflects the model's flag.
        holder.parentView.setSelected(filterModels.get(position).isSelected());
        if (holder.filterName.isSelected()) {
            holder.parentView.setBackgroundColor(context.getResources().getColor(R.color.violet_dark));
            holder.filterName.setTextColor(Color.WHITE);

            // In both branches only the titles School and Class are written to the label; the
            // branches differ only in their colours.
            if(filterModels.get(position).getTitle().equals("School")){
                holder.filterName.setText("School");
            }else if(filterModels.get(position).getTitle().equals("Class")){
                holder.filterName.setText("Class");
            }

        } else {
            holder.parentView.setBackgroundColor(Color.TRANSPARENT);
            holder.filterName.setTextColor(Color.BLACK);
            if(filterModels.get(position).getTitle().equals("School")){
                holder.filterName.setText("School");
            }else if(filterModels.get(position).getTitle().equals("Class")){
                holder.filterName.setText("Class");
            }
        }
    }

    @Override
    public int getItemCount() {
        return filterModels.size();
    }

    public void setItemSelected(int position) {
        // Every flag is cleared first, so at most one group ends up selected.
        for (MainFilterModel filterModel :filterModels){
            filterModel.setIsSelected(false);
        }
        // With -1 the flags stay cleared, but no redraw is requested.
        if(position != -1){
            filterModels.get(position).setIsSelected(true);
            notifyDataSetChanged();
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    public class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView filterName;
        public View parentView;

        PersonViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target, not only the label.
            itemView.setOnClickListener(this);
            filterName = (TextView) itemView.findViewById(R.id.groupTitle);
            parentView = itemView;
        }

        @Override
        public void onClick(View v) {
            // When no listener is registered, taps are ignored.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    OnItemClickListener mItemClickListener;
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
