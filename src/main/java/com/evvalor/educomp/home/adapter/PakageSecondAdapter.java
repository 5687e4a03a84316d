/*
 * Shows a second level of package options as radio rows with single selection, in the same pattern
 * as PakageAdapter. A tap on a row or its radio reports that package's subjects and type through
 * selectPakage. It then marks only that item as selected in the whole list, stores the position
 * and rebinds. Binding writes each bound row's checked state into isSelected. Binding the last
 * position calls selectDefaultSecond(0).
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

public class PakageSecondAdapter extends RecyclerView.Adapter<PakageSecondAdapter.ViewHolder> {
    private List<ProductGuruResponse.Sublects> listdata;
    /**
     * -1 means nothing is selected, at creation and after updateData.
     */
    private int mSelectedItem = -1;
    PakageSecondInterFace pakageSecondInterFace;

    public PakageSecondAdapter(List<ProductGuruResponse.Sublects> listdata, PakageSecondInterFace pakageSecondInterFace) {
        this.listdata = listdata;
        this.pakageSecondInterFace = pakageSecondInterFace;

    }

    @Override
    public PakageSecondAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.pakage_subs_item, parent, false);
        return new PakageSecondAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final PakageSecondAdapter.ViewHolder holder, final int position) {

        if (position == 0) {
            holder.mRadio.setChecked(true);
        }
        holder.mRadio.setVisibility(View.VISIBLE);
        holder.mRadio.setText(listdata.get(position).packageType);
        holder.relativeLayout.setVisibility(View.VISIBLE);
        // Only the row equal to mSelectedItem is checked; -1 leaves every row unchecked.
        holder.mRadio.setChecked(mSelectedItem == position);
        // Bound rows copy the radio state into the model, matching what the click loop set.
        listdata.get(position).isSelected = holder.mRadio.isChecked();
        // This fires every time the last position is bound, including after each click and after
        // updateData.
        if (position == listdata.size() - 1) {
            pakageSecondInterFace.selectDefaultSecond(0);
        }
    }


    /**
     * Resets the selection to none and rebinds all rows.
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
        RelativeLayout relativeLayout;

        public ViewHolder(View view) {
            super(view);
            mRadio = (RadioButton) view.findViewById(R.id.radioBox);
            relativeLayout = view.findViewById(R.id.relativeLayout);
            View.OnClickListener rowClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // A holder being removed or not yet laid out reports NO_POSITION, which would
                    // be -1 as a list index.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    pakageSecondInterFace.selectPakage(listdata.get(pos).subjects, listdata.get(pos).packageType);
                    // Updates every item, not just visible ones: for pos 1 in a list of 3, the
                    // flags become false, true, false.
                    for (int i = 0; i < listdata.size(); i++) {
                        listdata.get(i).isSelected = (i == pos);
                    }
                    mSelectedItem = pos;
                    notifyDataSetChanged();
                }
            };

            itemView.setOnClickListener(rowClickListener);

            mRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                }
            });
            // Sharing the row listener makes a radio tap select the package exactly as a row tap
            // does.
            mRadio.setOnClickListener(rowClickListener);
        }
    }

    /**
     * Implemented by the host screen to receive the chosen package's subjects and name, and the
     * default-selection call.
     */
    public interface PakageSecondInterFace {

        void selectPakage(List<ProductGuruResponse.SubjectList> subjects, String packagename);

        void selectDefaultSecond(int position);
    }
}
