/*
 * Feeds a Spinner with ProductGuruResponse.ClassList rows and shows each row's className. The
 * closed spinner uses getView, which hands off to getCustomView and the app's class_spinner_item
 * layout. The open list uses getDropDownView with the platform's dropdown row. getCount and
 * getItem read the mclasses field, and notifyDataSetChanged(List) swaps that field before asking
 * the spinner to redraw.
 */
package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.learningsubscription.model.ProductGuruResponse;

import java.util.List;

public class ClassAdpter extends ArrayAdapter<ProductGuruResponse.ClassList> {
    private List<ProductGuruResponse.ClassList> mclasses;
    private Context mContext;

    public ClassAdpter(Context context, int textViewResourceId, List<ProductGuruResponse.ClassList> classes,boolean isBlack)
    {
        super(context, textViewResourceId, classes);
        this.mclasses = classes;
        this.mContext = context;
    }

    /**
     * Inflates a new row on every call and ignores convertView, so no dropdown row is reused. The
     * label is aligned to the view's start edge.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = inflater.inflate(
                android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView label = (TextView) view.findViewById(android.R.id.text1);
        label.setText(mclasses.get(position).className);
        label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return view;
    }

    @Override
    public int getCount() {
        // A null list or a null context both give zero rows, so the spinner shows nothing instead
        // of reading mclasses.
        if(mclasses!= null && mContext!= null)
            return mclasses.size();
        else
            return 0;
    }

    /**
     * Builds the closed-spinner view. setTextSize(14f) is in scaled pixels, the unit TextView uses
     * for a bare float.
     */
    public  View getCustomView(final int position, View view, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view1 = inflater.inflate(
                R.layout.class_spinner_item, parent, false);
        TextView label = (TextView) view1.findViewById(R.id.class_name);
        label.setText(mclasses.get(position).className);
        label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        label.setTextSize(14f);

        return view1;
    }

    public List<ProductGuruResponse.ClassList> getClassList()
    {
        return mclasses;
    }
    /**
     * Replaces the list that getCount, getItem and both row builders read, then tells the spinner
     * to query them again. Passing null makes getCount return 0.
     */
    public void notifyDataSetChanged(List<ProductGuruResponse.ClassList> classes)
    {
        mclasses = classes;
        notifyDataSetChanged();
    }
    @Override
    public ProductGuruResponse.ClassList getItem(int position) {
        return mclasses.get(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
