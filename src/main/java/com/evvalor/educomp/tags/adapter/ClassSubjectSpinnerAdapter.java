/*
 * Spinner adapter for Section objects that shows each section's displayName in both the closed
 * spinner and its dropdown. The two views are built differently: the closed view reuses
 * convertView and sets black text, while each dropdown row is inflated fresh through
 * getCustomView. The row count and every row read mSubject, which notifyDataSetChanged(List) can
 * swap for a new list.
 */
package com.evvalor.educomp.tags.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.onboarding.model.Section;

import java.util.List;

public class ClassSubjectSpinnerAdapter extends ArrayAdapter<Section> {
    private List<Section> mSubject;
    private LayoutInflater inflator;
    /**
     * Platform layout for the closed spinner; getCustomView uses the dropdown variant instead.
     */
    private int layoutID = android.R.layout.simple_spinner_item;
    private Context mContext;

    public ClassSubjectSpinnerAdapter(Context context, int resource, List<Section> objects) {
        super(context, resource, objects);
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSubject = objects;
        this.mContext = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is not passed on, so every dropdown row is a new inflation with no
        // recycling.
        return getCustomView(position, parent);
    }


    @Override
    public int getCount() {
        // Counts from mSubject rather than the list held by ArrayAdapter, so a list swapped in
        // later sets the row count.
        return mSubject.size();
    }


    public View getCustomView(int position, ViewGroup parent) {
        View row = ((LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                android.R.layout.simple_spinner_dropdown_item, parent, false);

        TextView label = (TextView) row.findViewById(android.R.id.text1);

        Section user = mSubject.get(position);


        label.setText(user.displayName);
        return row;
    }


    /**
     * Replaces the list reference and then redraws, so both the count and the rows follow the new
     * list.
     */
    public void notifyDataSetChanged(List<Section> sections) {
        mSubject = sections;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            // Inflated only when there is no recycled view to reuse.
            view = inflator.inflate(layoutID, null, false);
        }
        Section oUser = mSubject.get(position);
        TextView tvUserName = (TextView) view.findViewById(android.R.id.text1);
        // Black text is set only on the closed view; dropdown rows keep the platform layout's
        // colour.
        tvUserName.setTextColor(mContext.getResources().getColor(R.color.black));
        tvUserName.setText(oUser.displayName);
        return view;
    }
}
