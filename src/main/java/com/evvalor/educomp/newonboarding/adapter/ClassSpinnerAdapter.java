/*
 * Feeds a spinner from a list of Class objects and shows each one's className. The list given to
 * the constructor is what getCount, getView and getDropDownView read, and
 * notifyDataSetChanged(List) swaps it for a new one. The closed spinner reuses its row view and
 * sets the text black or white according to the constructor flag. Each dropdown row is inflated
 * fresh. Position 0 is disabled, so it cannot be picked from the dropdown.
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
import com.evvalor.educomp.onboarding.model.Class;

import java.util.List;

public class ClassSpinnerAdapter extends ArrayAdapter<State> {
    private LayoutInflater inflator;
    private List<Class> mclasses;
    private Context mContext;
    private boolean isBlackText;
    private int layoutID = android.R.layout.simple_spinner_item;


    public ClassSpinnerAdapter(Context context, int textViewResourceId, List<Class> objects, boolean isblackText) {
        // The base adapter receives no items here; every row is served from mclasses through the
        // overrides below.
        super(context, textViewResourceId);
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mclasses = objects;
        this.mContext = context;
        this.isBlackText = isblackText;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    @Override
    public int getCount() {
        // Overridden because the base adapter holds no items, so without it the spinner would
        // report zero rows. An empty list shows nothing.
        return mclasses.size();
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // Inflating the layout for the custom Spinner
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new dropdown row on every call and does not reuse convertView.
        View layout = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView tv_class = layout.findViewById(android.R.id.text1);
        // Set the text for the TextView
        tv_class.setText(mclasses.get(position).className);

        return layout;
    }


    /**
     * Replaces the backing list and then asks the spinner to redraw, so the count and rows come
     * from the new list.
     */
    public void notifyDataSetChanged(List<Class> objects) {
        this.mclasses = objects;
        notifyDataSetChanged();
    }


    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflator.inflate(layoutID, null, false);

        }
        Class item = mclasses.get(position);
        TextView tv_className = (TextView) convertView.findViewById(android.R.id.text1);
        // The colour is set again on every bind because a reused view may carry the colour of an
        // earlier bind.
        if (isBlackText) {
            tv_className.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            tv_className.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        tv_className.setText(item.className);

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
}
