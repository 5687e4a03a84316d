package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.MobileValidationResponse;

import java.util.List;

/**
 * Spinner adapter listing the code and prefix of each MobileValidationResponse.Response.
 */
public class InterPhoneAdapter extends ArrayAdapter<MobileValidationResponse.Response> {

    //records are stored inside this list
    private List<MobileValidationResponse.Response> mCountryCodes;
    private Context mContext;

    public InterPhoneAdapter(Context context, int resource, List<MobileValidationResponse.Response> objects) {
        super(context, resource, objects);
        this.mCountryCodes = objects;
        this.mContext = context;
    }

    //return the view shown in the opened drop-down list
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView label = (TextView) row.findViewById(android.R.id.text1);
        // The label is countryCode and prefix joined by two spaces.
        label.setText(mCountryCodes.get(position).countryCode+"  "+mCountryCodes.get(position).prefix);
        label.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        return row;
    }

    //return the number of items in the list
    @Override
    public int getCount() {
        // Returns 0 when the list or the context is null. No row is then built, and getCustomView
        // relies on mContext.
        return (mCountryCodes == null || mContext == null) ? 0 : mCountryCodes.size();
    }

    //return the record at the given position of the current list
    @Override
    public MobileValidationResponse.Response getItem(int position) {
        return mCountryCodes.get(position);
    }

    /**
     * Builds the closed spinner row. It inflates a new row on every call and ignores convertView.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(R.layout.class_spinner_item, parent, false);
        TextView label = (TextView) row.findViewById(R.id.class_name);
        label.setText(mCountryCodes.get(position).countryCode+"  "+mCountryCodes.get(position).prefix);
        label.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        label.setTextSize(14);

        return row;
    }

    //refresh UI on data set is changed
    public void notifyDataSetChanged(List<MobileValidationResponse.Response> objects) {
        // Only mCountryCodes is replaced. getCount, getItem and both row views read it.
        this.mCountryCodes = objects;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

}
