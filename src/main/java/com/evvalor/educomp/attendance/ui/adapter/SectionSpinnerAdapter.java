/*
 * Fills a Spinner with Section objects, showing each section's sectionName both in the closed
 * spinner and in its drop-down list. Counting, item lookup and view building all read the
 * sectionData field, not the list held by the superclass. That lets notifyDataSetChanged(List)
 * swap the whole list and redraw.
 */
package com.evvalor.educomp.attendance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.onboarding.model.Section;

import java.util.List;

public class SectionSpinnerAdapter extends ArrayAdapter<Section> {

    List<Section> sectionData;
    private Context mContext;
    public SectionSpinnerAdapter(Context context, int textViewResourceId,
                                 List<Section> objects) {
        super(context, textViewResourceId, objects);
        sectionData= objects;
        mContext = context;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    @Override
    public int getCount(){
        // Returns 0 while the list or context is null, so the spinner shows no items instead of
        // calling size() on null.
        if(sectionData != null && mContext !=null) {
            return sectionData.size();
        }
        return 0;
    }

    @Override
    public Section getItem(int position) {
        // Reads sectionData, so the item agrees with getCount after a list swap.
        return sectionData.get(position);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // Each drop-down row is inflated fresh and convertView is not reused.
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item,
                parent, false);

        TextView sectionCode  = (TextView) row.findViewById(android.R.id.text1);
        sectionCode.setText(sectionData.get(position).sectionName);
        return row;
    }

    /**
     * Replaces only this field's reference. The superclass's list is left as it was, but every
     * override here reads sectionData, so the spinner follows the new list.
     */
    public void notifyDataSetChanged(List<Section> sectionNames)
    {
        sectionData = sectionNames;
        this.notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given and inflates simple_spinner_item only when it is null.
        if (convertView == null) {
            convertView = ((LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    android.R.layout.simple_spinner_item, null, false);
        }

        // android.R.id.text1 is default text view in resource of the android.
        // android.R.layout.simple_spinner_item is default layout in resources of android.

        TextView sectionCode  = (TextView) convertView
                .findViewById(android.R.id.text1);
        sectionCode.setText(sectionData.get(position).sectionName);

        return convertView;
    }


}
