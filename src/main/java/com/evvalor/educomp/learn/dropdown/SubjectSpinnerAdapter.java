/*
 * Spinner adapter that labels each subject with its Name field. The closed spinner view is
 * recycled through convertView and set to black text on every bind. Dropdown rows come from
 * getCustomView, which inflates a fresh platform dropdown row each time. getCount and getItem read
 * the field list rather than the superclass's copy, so notifyDataSetChanged(List) can replace it
 * and redraw.
 */
package com.evvalor.educomp.learn.dropdown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.learn.model.SmartClassSubject;

import java.util.List;

public class SubjectSpinnerAdapter extends ArrayAdapter<SmartClassSubject> {

    /**
     * Must be non-null, because getCount calls size on it with no guard.
     */
    private List<SmartClassSubject> mSubject;
    private Context mContext;
    /**
     * Layout for the closed spinner's view. The resource passed in is only forwarded to the
     * superclass.
     */
    private int layoutID = android.R.layout.simple_spinner_item;
    private LayoutInflater inflator;
    private boolean isBlackText;

    public SubjectSpinnerAdapter(Context context, int resource, List<SmartClassSubject> list, boolean isBlackText) {
        super(context, resource, list);
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mSubject = list;
        this.mContext = context;
        this.isBlackText = isBlackText;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Routed through getCustomView, so dropdown rows are never recycled.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return mSubject.size();
    }

    @Override
    public SmartClassSubject getItem(int position) {
        return mSubject.get(position);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mySpinner = inflator.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView main_text = mySpinner.findViewById(android.R.id.text1);
        // A position outside the current list throws from get.
        main_text.setText(mSubject.get(position).Name);
        return mySpinner;
    }

    /**
     * After this swap, every method reads the new list. A null list makes getCount throw.
     */
    public void notifyDataSetChanged(List<SmartClassSubject> catDropDownList) {
        mSubject = catDropDownList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent on the first bind and reused when the spinner passes it
            // back.
            convertView = inflator.inflate(layoutID, null, false);

        }
        SmartClassSubject item = mSubject.get(position);
        TextView view = convertView.findViewById(
                android.R.id.text1);
        // Black is reapplied every bind, so a recycled view cannot keep another colour.
        view.setTextColor(mContext.getResources().getColor(R.color.black));
        view.setText(item.Name);

        return convertView;
    }
}
