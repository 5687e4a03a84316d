/*
 * Shows sort options as a single-choice list of radio buttons, with each row's checkbox hidden.
 * mSelectedItem holds the one chosen position. The constructor takes it from the first option
 * flagged isSelected. A tap on a row or its radio moves it and redraws every row. Each bind writes
 * the radio's checked state back into that option's isSelected, so the options list carries the
 * choice for the caller, but only for rows that have been bound.
 */
package com.evvalor.educomp.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.FilterSortResponse;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder>{

    class ViewHolder extends RecyclerView.ViewHolder {

        private RadioButton mRadio;
        private CheckBox mCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);

            mRadio = (RadioButton) itemView.findViewById(R.id.radioBox);
            mCheckBox=(CheckBox)itemView.findViewById(R.id.checkBox); //checkbox
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the tap lands during a pending layout change, getAdapterPosition returns
                    // NO_POSITION (-1), which reads as no selection.
                    mSelectedItem = getAdapterPosition();
                    // Every row is redrawn so that the previously checked radio gets unchecked.
                    notifyDataSetChanged();
                }
            };

            itemView.setOnClickListener(clickListener);
            mRadio.setOnClickListener(clickListener);
        }
    }

    private List<FilterSortResponse.Sorting> listdata;
    /**
     * -1 means no option is selected.
     */
    private int mSelectedItem = -1;

    public SortAdapter(List<FilterSortResponse.Sorting> listdata) {
        this.listdata = listdata;

        if (listdata != null && listdata.size() > 0) {
            for (FilterSortResponse.Sorting sorting : listdata) {
                if (sorting.isSelected) {
                    // The loop stops at the first flagged option, so if several are flagged only
                    // the first counts. indexOf returns the first equal element.
                    mSelectedItem = listdata.indexOf(sorting);
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mCheckBox.setVisibility(View.GONE); //checkbox
        holder.mRadio.setVisibility(View.VISIBLE);
        holder.mRadio.setText(listdata.get(position).displayName);

        holder.mRadio.setChecked(mSelectedItem == position);
        // Writing back keeps isSelected in step with the radio button. Rows not yet bound keep
        // their old flag.
        listdata.get(position).isSelected = holder.mRadio.isChecked();
    }

    /**
     * Clears the selection. After the redraw, every bound option has isSelected set to false.
     */
    public void updateData() {
        mSelectedItem = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listdata != null ? listdata.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.filter_sort_item, parent, false);
        return new ViewHolder(listItem);
    }
}
