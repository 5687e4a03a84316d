/*
 * Feeds a spinner of subject names taken from its own list rather than the ArrayAdapter's storage.
 * The closed spinner shows the selected name in black or white, as chosen at construction, and the
 * drop-down builds a plain row for each name. The first entry is used as a non-selectable hint.
 * notifyDataSetChanged(List) swaps in a new list and refreshes the spinner.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ChapterSubjectResponse;
import com.evvalor.educomp.core.model.State;

import java.util.List;

/**
 * Items come only from mItems. Nothing is ever added to the ArrayAdapter base, so the count and
 * the rows are driven by that list.
 */
public class ChapterSubjectSpinnerAdapter extends ArrayAdapter<State> {
    private List<ChapterSubjectResponse.ChaptersSubjectResponse> mItems;
    private Context mContext;
    /**
     * Chosen once in the constructor, and applies only to the closed spinner view.
     */
    private boolean isBlackText = false;
    onSelectedItem   onSelectedItem;

    public ChapterSubjectSpinnerAdapter(Context context, int textViewResourceId, List<ChapterSubjectResponse.ChaptersSubjectResponse> items, boolean isBlack, onSelectedItem onSelectedItem) {
        // No objects are passed to the base class, so getCount and the row methods here rely on
        // mItems.
        super(context, textViewResourceId);
        this.mItems = items;
        this.mContext = context;
        this.isBlackText = isBlack;
        this.onSelectedItem = onSelectedItem;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        // Returns 0 when either the list or the context is missing, so the spinner shows no rows
        // instead of reading a null list.
        return mItems == null || mContext == null ? 0 : mItems.size();
    }


    /**
     * Inflates a new drop-down row on every call, ignoring the recycled view, and writes the
     * item's name into the platform text1 field.
     */
    public View getCustomView(int i, View view, ViewGroup viewgroup)
    {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item,viewgroup,false);
        TextView label = row.findViewById(android.R.id.text1);
        label.setText(mItems.get(i).name);

        return row;
    }

    /**
     * Replaces the list reference and then calls the base notify so the spinner redraws from the
     * new list.
     */
    public void notifyDataSetChanged(List<ChapterSubjectResponse.ChaptersSubjectResponse> items) {
        this.mItems = items;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // In this case you wont modify data, so set the text only
        View v = convertView;
        // A recycled view is reused, and a new one is inflated only when none is supplied.
        if (null == v) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(
                    android.R.layout.simple_spinner_item, null, false);
        }

        final ChapterSubjectResponse.ChaptersSubjectResponse item = mItems.get(position);
        TextView mtxtview = v.findViewById(android.R.id.text1);
        // The colour is set on every call because a recycled view may come from any position.
        if (isBlackText)
            mtxtview.setTextColor(mContext.getResources().getColor(R.color.black));
        else
            mtxtview.setTextColor(mContext.getResources().getColor(R.color.white));

        mtxtview.setText(item.name);
        return v;
    }


    @Override
    public boolean isEnabled(int position) {
        // Position 0 is the hint row and cannot be picked. Other positions defer to the base
        // class.
        if (position == 0) {
            // Disable the first item from Spinner
            // First item will be use for hint
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    /**
     * Callback that receives a selected position.
     */
    public interface onSelectedItem{
        public void onSelection(int position);
    }

}
