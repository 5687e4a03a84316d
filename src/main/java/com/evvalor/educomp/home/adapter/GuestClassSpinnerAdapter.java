/*
 * Feeds a Spinner with Class entries and shows each one's levelName. The base ArrayAdapter is
 * typed on State and built with no items, so mclasses is the only source of rows and getCount
 * reads its size. getView draws the closed spinner with black or white text from isBlackText.
 * getDropDownView goes through getCustomView to the platform's dropdown row, and row 0 is listed
 * but not selectable.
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
import com.evvalor.educomp.onboarding.model.Class;

import java.util.List;

public class GuestClassSpinnerAdapter extends ArrayAdapter<State> {

    private List<Class> mclasses;
    private Context mContext;
    private boolean isBlackText;

    public GuestClassSpinnerAdapter(Context context, int textViewResourceId, List<Class> classes, boolean isBlackText)
    {
        // No list reaches super, so the base adapter holds no items of its own.
        super(context, textViewResourceId);
        this.mclasses = classes;
        this.mContext = context;
        this.isBlackText = isBlackText;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        if(mclasses!= null && mContext!= null)
            return mclasses.size();
        else
            return 0;
    }

    public View getCustomView(final int position, View view, ViewGroup parent)
    {
        // Gets the inflater from the adapter's context rather than the parent's, and builds a new
        // row on every call.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View rowView = inflater.inflate(
                android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView label = (TextView) rowView.findViewById(android.R.id.text1);
        label.setText(mclasses.get(position).levelName);
        return rowView;
    }

    /**
     * Replacing mclasses before the notify call means the spinner's next getCount and getView
     * calls see the new list.
     */
    public void notifyDataSetChanged(List<Class> classes)
    {
        mclasses = classes;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed row is inflated once and then reused. Its text colour is reapplied every time
        // because it comes from the adapter field, not from the layout.
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            convertView = inflater.inflate(
                    android.R.layout.simple_spinner_item, null, false);
        }
        Class data = mclasses.get(position);
        TextView label = (TextView) convertView.findViewById(android.R.id.text1);
        if(this.isBlackText) {
            label.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            label.setTextColor(mContext.getResources().getColor(R.color.white));

        }
        label.setText(data.levelName);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        if(position == 0){
            // Disable the first item from Spinner
            return false;
        }
        else{
            return super.isEnabled(position);
        }
    }

}
