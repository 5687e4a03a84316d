/*
 * Feeds a Spinner with store product titles in black text, using the platform's simple spinner
 * layouts for the closed view and for the drop-down rows. The list is kept in mProducts, which
 * getCount and both view methods read. It can be swapped through the notifyDataSetChanged overload
 * that takes a list.
 */
package com.evvalor.educomp.learningsubscription.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.learningsubscription.model.MergedResponse;

import java.util.List;

public class SubscriptionSpinnerAdapter extends ArrayAdapter<MergedResponse> {


    private List<MergedResponse> mProducts;
    private Context mContext;

    public SubscriptionSpinnerAdapter(Context context, int textViewResourceId, List<MergedResponse> objects) {
        super(context, textViewResourceId, objects);
        mProducts = objects;
        mContext = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        // Gives zero rows when either the list or the context is null.
        return (mProducts != null && mContext != null) ? mProducts.size() : 0;
    }

    /**
     * Inflates a fresh row on every call and ignores convertView.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView label = (TextView) row.findViewById(android.R.id.text1);
        label.setTextColor(parent.getContext().getResources().getColor(R.color.black));
        label.setText(mProducts.get(position).storeItem.title);

        return row;
    }

    /**
     * Replaces mProducts, which drives the count and the labels, then redraws the spinner.
     */
    public void notifyDataSetChanged(List<MergedResponse> mProducts) {
        this.mProducts = mProducts;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given and otherwise inflates with a null parent. The
        // colour and label are set on every call because a reused view may be showing another
        // position.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, null, false);
        }

        final String label = mProducts.get(position).storeItem.title;

        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setTextColor(parent.getContext().getResources().getColor(R.color.black));
        textView.setText(label);


        return convertView;
    }
}
