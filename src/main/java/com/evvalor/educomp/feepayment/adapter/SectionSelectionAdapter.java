/*
 * Adapts a list of Sections for a spinner, showing each sectionName both in the closed spinner and
 * in its dropdown. Both views and getItem read sectionData, which notifyDataSetChanged(List)
 * replaces before refreshing. getCount returns 0 when the list or the context is null.
 */
package com.evvalor.educomp.feepayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.onboarding.model.Section;

import java.util.List;

public class SectionSelectionAdapter extends ArrayAdapter<Section> {


    private List<Section> sectionData;
    private Context mContext;

    public SectionSelectionAdapter(Context context, int textViewResourceId, List<Section> objects) {
        super(context, textViewResourceId, objects);
        sectionData = objects;
        mContext = context;


    }
    /**
     * Dropdown rows come from getCustomView, which inflates a fresh row on every call and ignores
     * convertView.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        if ((sectionData != null) && (mContext != null)
                ) {
            return sectionData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Section getItem(int position) {
        return sectionData.get(position);
    }

    /**
     * Uses the dropdown row layout, while getView uses the plain spinner item layout for the
     * selected value.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View mySpinner = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                android.R.layout.simple_spinner_dropdown_item, parent, false);

        TextView main_text = (TextView) mySpinner.findViewById(android.R.id.text1);
        main_text.setText(sectionData.get(position).sectionName);
        return mySpinner;

    }

    /**
     * Only the reference is swapped; the list that ArrayAdapter received in the constructor stays
     * as it was.
     */
    public void notifyDataSetChanged(List<Section> data) {
        sectionData = data;
        notifyDataSetChanged();

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //First check to see of the view is null. if it is, inflate
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so the layout params of the root from the XML
            // are not applied.
            convertView=inflater.inflate(android.R.layout.simple_spinner_item, null, false);
        }

        //Now we can fill the layout with the right values
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(sectionData.get(position).sectionName);


        return convertView;

    }



}
