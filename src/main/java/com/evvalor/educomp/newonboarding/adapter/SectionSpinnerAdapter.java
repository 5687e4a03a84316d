/*
 * Feeds a spinner from a list of Section objects and shows each one's sectionName, working like
 * the class spinner adapter. getCount returns 0 when the list or the stored context is null. The
 * inflaters and colours come from the parent view's context. getSectionList hands back the list
 * the adapter is currently reading.
 */
package com.evvalor.educomp.newonboarding.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.State;
import com.evvalor.educomp.onboarding.model.Section;

import java.util.List;

public class SectionSpinnerAdapter extends ArrayAdapter<State> {
    private List<Section> mSectionList;
    private Context mContext;
    private boolean isBlackText;


    public SectionSpinnerAdapter(Context context, int textViewResourceId, List<Section> objects, boolean isblackText) {
        super(context, textViewResourceId);
        this.mSectionList = objects;
        this.mContext = context;
        this.isBlackText = isblackText;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    @Override
    public int getCount() {
        // Returns 0 when either the list or the context is null, so the spinner shows an empty
        // state instead of failing. Otherwise it returns the list size.
        if (mSectionList != null && mContext != null) {
            return mSectionList.size();
        } else {
            return 0;
        }
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // Inflating the layout for the custom Spinner
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView tv_sectionName = layout.findViewById(android.R.id.text1);
        // Set the text for the TextView
        tv_sectionName.setText(mSectionList.get(position).sectionName);

        return layout;
    }

    /**
     * Swaps the backing list before redrawing, so getCount and getView read the new list on the
     * next pass.
     */
    public void notifyDataSetChanged(List<Section> objects) {
        this.mSectionList = objects;
        this.notifyDataSetChanged();

    }


    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; the spinner supplies the layout params when it adds the
            // view.
            convertView = inflator.inflate(android.R.layout.simple_spinner_item, null, false);
        }
        Section item = mSectionList.get(position);
        TextView tv_sectionName = (TextView) convertView.findViewById(android.R.id.text1);
        if (isBlackText) {
            // The colour is set again on every bind because convertView may be reused from an
            // earlier bind.
            tv_sectionName.setTextColor(parent.getContext().getResources().getColor(R.color.black));
        } else {
            tv_sectionName.setTextColor(parent.getContext().getResources().getColor(R.color.white));
        }
        tv_sectionName.setText(item.sectionName);

        return convertView;
    }


    @Override
    public boolean isEnabled(int position) {
        // Position 0 is never selectable; every other position follows the base adapter's rule.
        if (position == 0) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    /**
     * Returns the same list object the adapter reads, so changes made through it appear on the
     * next redraw.
     */
    public List<Section> getSectionList() {
        return mSectionList;
    }
}
