/*
 * Spinner adapter that shows the voucher code of each session entry from a list it keeps itself.
 * The list is never passed to super, so getCount and both view methods read this field. The list
 * is set only in the constructor, and no method here replaces it.
 */
package com.evvalor.educomp.tutorf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.tutorf.model.SessionCodeData;

import java.util.List;

public class TutorFSessionCodeAdapter extends ArrayAdapter<SessionCodeData> {

    private int layoutID = android.R.layout.simple_spinner_item;

    private List<SessionCodeData> tutorSessionData;

    private Context context;

    private LayoutInflater inflater;

    public TutorFSessionCodeAdapter(Context context, int resource, List<SessionCodeData> tutorSessionData) {
        super(context, resource);
        this.tutorSessionData = tutorSessionData;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        // The row count follows the held list, so a null list throws here.
        return tutorSessionData.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when supplied, and otherwise the closed-spinner layout is
        // inflated; position must be below getCount().
        if (convertView == null) {

            convertView = inflater.inflate(layoutID, parent, false);
        }
        SessionCodeData tutorFSessionCodeData = tutorSessionData.get(position);
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // toString() throws NullPointerException if a voucher code is null.
        tv.setText(tutorFSessionCodeData.getVoucherCode().toString());
        return convertView;
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // Each dropdown row is inflated fresh from the dropdown layout; convertView is ignored.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView label = (TextView) row.findViewById(android.R.id.text1);

        label.setText(tutorSessionData.get(position).getVoucherCode());
        return row;
    }
}
