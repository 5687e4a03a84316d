/*
 * Spinner adapter listing classes by className. It keeps no inflater: both view methods get one
 * from the parent's context on each call. getCount reports zero when either the list or the stored
 * context is null, so a null list gives an empty spinner instead of failing on size.
 * notifyDataSetChanged(List) replaces the list that getCount, getItem and the views read.
 */
package com.evvalor.educomp.learn.dropdown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.onboarding.model.Class;

import java.util.List;

public class ClassSpinnerAdapter extends ArrayAdapter<Class> {

    private List<Class> mClass;
    private Context mContext;

    public ClassSpinnerAdapter(Context context, int resource, List<Class> list, boolean isblack) {
        super(context, resource, list);
        this.mClass = list;
        this.mContext = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        // For example, with a null list the count is 0, so the spinner has no positions to ask
        // for.
        if (null != mClass && null != mContext)
            return mClass.size();
        else
            return 0;
    }

    @Override
    public Class getItem(int position) {
        return mClass.get(position);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each dropdown row is a new inflation, and convertView is not reused.
        View mySpinner = inflator.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView main_text = mySpinner.findViewById(android.R.id.text1);
        main_text.setText(mClass.get(position).className);
        return mySpinner;
    }

    /**
     * A null argument is tolerated by getCount, which then reports zero rows.
     */
    public void notifyDataSetChanged(List<Class> catDropDownList) {
        mClass = catDropDownList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated only when no view is recycled. The parent's context supplies the inflater.
            convertView = inflator.inflate(android.R.layout.simple_spinner_item, null, false);
        }
        Class item = mClass.get(position);
        TextView view = convertView.findViewById(android.R.id.text1);
        // The colour is read from the parent's resources and applied on every bind, so a reused
        // row stays black.
        view.setTextColor(parent.getContext().getResources().getColor(R.color.black));
        view.setText(item.className);
        return convertView;
    }
}
