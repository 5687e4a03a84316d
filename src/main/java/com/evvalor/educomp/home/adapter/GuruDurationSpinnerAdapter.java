/*
 * Supplies a Spinner with GuruDialogResponse.data entries used as durations and shows each entry's
 * name. getCount returns the size of mDurations, or 0 when that list or the context is null. The
 * closed spinner comes from getView, which reuses convertView and colours the label black or white
 * according to isBlackText. The open list comes from getCustomView with a fresh platform dropdown
 * row, and position 0 cannot be chosen.
 */
package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.State;
import com.evvalor.educomp.prelogin.model.io.GuruDialogResponse;

import java.util.List;

public class GuruDurationSpinnerAdapter extends ArrayAdapter<State> {

    private List<GuruDialogResponse.data> mDurations;
    private Context mContext;
    private boolean isBlackText;

    public GuruDurationSpinnerAdapter(Context context, int textViewResourceId, List<GuruDialogResponse.data> durations,boolean isBlackText)
    {
        // No items go to super, so the base list stays empty and mDurations is the only data source.
        super(context, textViewResourceId);
        this.mDurations = durations;
        this.mContext = context;
        this.isBlackText = isBlackText;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        if(mDurations!= null && mContext!= null)
            return mDurations.size();
        else
            return 0;
    }

    public View getCustomView(final int position, View view, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View rowView = inflater.inflate(
                android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView label = (TextView) rowView.findViewById(android.R.id.text1);
        label.setText(mDurations.get(position).name);
        return rowView;
    }

    /**
     * Replaces the backing list and notifies, so a spinner already on screen redraws with the new
     * durations and count.
     */
    public void notifyDataSetChanged(List<GuruDialogResponse.data> durations)
    {
        mDurations = durations;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            convertView = inflater.inflate(
                    android.R.layout.simple_spinner_item, null, false);
        }
        GuruDialogResponse.data data = mDurations.get(position);
        TextView label = (TextView) convertView.findViewById(android.R.id.text1);
        // isBlackText is fixed at construction, so every closed row from this adapter uses the
        // same colour.
        if(this.isBlackText) {
            label.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            label.setTextColor(mContext.getResources().getColor(R.color.white));

        }
        label.setText(data.name);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // With a list of three durations, positions 1 and 2 are selectable and position 0 is not.
        // With only one entry, nothing can be picked.
        if(position == 0){
            // Disable the first item from Spinner
            return false;
        }
        else{
            return super.isEnabled(position);
        }
    }

}
