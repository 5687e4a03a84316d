/*
 * Spinner adapter that shows the board id of each HomeClassDataList entry. The closed spinner uses
 * getView, which reuses convertView built from the platform simple spinner item. The open list
 * uses getDropDownView, which delegates to getCustomView and inflates a fresh drop-down row each
 * time. getCount reads the list given to the constructor rather than ArrayAdapter's own storage,
 * so that list must be non-null.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.content.model.HomeClassDataList;

import java.util.List;

public class HomeGuestClassAdapter extends ArrayAdapter<HomeClassDataList> {

    private Context context;
    private LayoutInflater inflator;
    /**
     * The closed-spinner row layout is fixed here; the resource passed to the constructor only
     * reaches the superclass.
     */
    private int layoutID = android.R.layout.simple_spinner_item;
    private List<HomeClassDataList> mHomeClassList;
    public HomeGuestClassAdapter(Context context, int resource, List<HomeClassDataList> mHomeClassList) {
        super(context, resource);
        inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mHomeClassList=mHomeClassList;
        this.context=context;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {

        return mHomeClassList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The row is inflated with no parent, so the TextView then gets explicit wrap-content
            // layout params.
            convertView = inflator.inflate(layoutID, null, false);
        }


        HomeClassDataList data = mHomeClassList.get(position);
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setLayoutParams(new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // The board id is converted with toString, so a null board id throws here.
        textView.setText(data.getBoardId().toString());
        return convertView;
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // Inflating the layout for the custom Spinner
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with the parent but not attached, so the parent's layout params apply;
        // convertView is ignored.
        View layout = inflater.inflate(android.R.layout.simple_spinner_dropdown_item,parent, false);
        TextView tv = (TextView) layout.findViewById(android.R.id.text1);
        tv.setText(mHomeClassList.get(position).getBoardId());
        return layout;
    }


}
