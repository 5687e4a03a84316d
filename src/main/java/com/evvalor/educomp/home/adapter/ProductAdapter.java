package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.learningsubscription.model.SubscriptionProgramResponse;

import java.util.List;

/**
 * Backs a spinner of product durations. The closed spinner shows each title in class_spinner_item
 * at text size 14, while the open list uses the platform simple_spinner_dropdown_item row. Both
 * views start-align the text. getCount, getItem and both row builders read mDurations, so the
 * overloaded notifyDataSetChanged only has to swap that list to change what is shown.
 */
public class ProductAdapter extends ArrayAdapter<SubscriptionProgramResponse.productDuration> {

    //records are stored inside this list
    private List<SubscriptionProgramResponse.productDuration> mDurations;
    /**
     * Kept for inflating the closed view; while it is null, getCount reports 0 and the spinner
     * shows no items.
     */
    private Context mContext;


    public ProductAdapter(Context context, int resource, List<SubscriptionProgramResponse.productDuration> objects) {
        super(context, resource, objects);
        this.mDurations = objects;
        this.mContext = context;
    }

    //return the view shown in the opened drop-down list
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down row is inflated through the parent's context rather than mContext.
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView label = (TextView) row.findViewById(android.R.id.text1);
        label.setText(mDurations.get(position).title);
        label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return row;
    }

    //return the number of items in the list
    @Override
    public int getCount() {
        // Returns 0 when either the list or the context is null; otherwise returns the list size.
        return (mDurations == null || mContext == null) ? 0 : mDurations.size();
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // The closed view is inflated through the stored context, so that context must be non-null
        // once rows are requested.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.class_spinner_item, parent, false);
        TextView label = (TextView) row.findViewById(R.id.class_name);
        label.setText(mDurations.get(position).title);
        label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        label.setTextSize(14);

        return row;
    }

    /**
     * Returns the list the adapter reads now, either the constructor list or the last one passed
     * to notifyDataSetChanged.
     */
    public List<SubscriptionProgramResponse.productDuration> getProductsData() {
        return mDurations;
    }

    //refresh UI on data set is changed
    public void notifyDataSetChanged(List<SubscriptionProgramResponse.productDuration> objects) {
        // Only mDurations is replaced. getItem is overridden below to read mDurations.
        this.mDurations = objects;
        // The inherited no-argument call makes the spinner ask getCount, getItem and the row views
        // again, which now read the new list.
        this.notifyDataSetChanged();
    }

    @Override
    public SubscriptionProgramResponse.productDuration getItem(int position) {
        // Reads mDurations rather than the base adapter's own list, so it stays in step with
        // getCount after a swap.
        return mDurations.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner view is built by getCustomView, which uses the app layout instead of
        // the resource id given to the constructor.
        return getCustomView(position, convertView, parent);
    }

}
