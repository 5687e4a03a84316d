/*
 * Shows package options as radio rows, with one selected position kept in mSelectedItem. A tap on
 * a row or its radio passes that package's subjects and type to
 * PakageInterFace.selectSecondPakage, stores the position and rebinds every row. Binding copies
 * each row's checked state into the item's isSelected flag. Binding the last position also calls
 * selectDefault(0).
 */
package com.evvalor.educomp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.learningsubscription.model.ProductGuruResponse;

import java.util.List;

public class PakageAdapter extends RecyclerView.Adapter<PakageAdapter.ViewHolder> {
    private List<ProductGuruResponse.Sublects> listdata;
    /**
     * -1 means no row is selected, both at creation and after updateData.
     */
    private int mSelectedItem = -1;
    PakageInterFace pakageInterFace;

    public PakageAdapter(List<ProductGuruResponse.Sublects> listdata, PakageInterFace pakageInterFace) {
        this.pakageInterFace = pakageInterFace;
        this.listdata = listdata;

    }

    @Override
    public PakageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.pakage_subs_item, parent, false);
        return new PakageAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final PakageAdapter.ViewHolder holder, final int position) {

        if (position == 0) {
            holder.mRadio.setChecked(true);
        }
        holder.mRadio.setVisibility(View.VISIBLE);
        holder.mRadio.setText(listdata.get(position).packageType);
        // The checked state comes from mSelectedItem alone: with mSelectedItem 2, only row 2 is
        // checked; with -1, no row is checked.
        holder.mRadio.setChecked(mSelectedItem == position);
        // The model flag mirrors the radio, but only for rows that have been bound.
        listdata.get(position).isSelected = holder.mRadio.isChecked();
        holder.relativeLayout.setVisibility(View.VISIBLE);

        // This fires each time the last position is bound, including on every full rebind after a
        // click or updateData.
        if (position == listdata.size() - 1) {
            pakageInterFace.selectDefault(0);
        }
    }

    /**
     * Clears the selection and rebinds every row, so all radios become unchecked.
     */
    public void updateData() {
        mSelectedItem = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listdata != null ? listdata.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton mRadio;
        private RelativeLayout relativeLayout;

        public ViewHolder(View view) {
            super(view);
            mRadio = (RadioButton) view.findViewById(R.id.radioBox);
            relativeLayout = view.findViewById(R.id.relativeLayout);

            View.OnClickListener rowClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickedPosition = getAdapterPosition();
                    // A holder being removed, or one whose position is not yet laid out, reports
                    // NO_POSITION; using it would index the list with -1.
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    pakageInterFace.selectSecondPakage(listdata.get(clickedPosition).subjects, listdata.get(clickedPosition).packageType);
                    mSelectedItem = clickedPosition;
                    notifyDataSetChanged();
                }
            };

            itemView.setOnClickListener(rowClickListener);

            mRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                }
            });
            // The radio uses the row's listener, so tapping the radio does the same as tapping the
            // row.
            mRadio.setOnClickListener(rowClickListener);
        }
    }


    /**
     * Implemented by the screen hosting the list, which receives the default-selection call and
     * the chosen package's subjects and name.
     */
    public interface PakageInterFace {
        void selectDefault(int position);

        void selectSecondPakage(List<ProductGuruResponse.SubjectList> subjects, String packagename);
    }
}
