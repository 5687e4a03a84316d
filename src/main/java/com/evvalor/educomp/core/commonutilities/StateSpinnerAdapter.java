/*
 * Renders State items with two views. getView draws the closed spinner and getDropDownView draws
 * each row of the open list. Both inflate a platform layout when there is no convertView to reuse,
 * and both write the stateName of the State at that position into android.R.id.text1.
 */
package com.evvalor.educomp.core.commonutilities;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.core.model.State;

import java.util.List;

/**
 * Spinner adapter over State items, showing stateName. getItem returns the State. The closed
 * spinner's text is black when isBlackText is set, white otherwise.
 */
public class StateSpinnerAdapter extends ArrayAdapter<State> {
    /**
     * Used only in getView, so drop-down rows keep the colour from their layout.
     */
    private boolean isBlackText;

    public StateSpinnerAdapter(Context context, int textViewResourceId, List<State> states, boolean isBlackText) {
        super(context, textViewResourceId, states);
        this.isBlackText = isBlackText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused as is, so the text and colour must be set again
            // below on every call.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView label = convertView.findViewById(android.R.id.text1);
        // Set on each call, because a recycled view may carry the other colour.
        label.setTextColor(isBlackText ? Color.BLACK : Color.WHITE);
        label.setText(getItem(position).stateName);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use the platform's drop-down item layout, which differs from the closed
        // spinner's layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).stateName);
        return convertView;
    }
}
