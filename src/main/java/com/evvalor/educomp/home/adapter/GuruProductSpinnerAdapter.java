/*
 * Supplies a Spinner with GuruDialogResponse.data entries as products and shows each one's name.
 * Every row lookup goes through mProducts, and getCount yields 0 if that list or the context is
 * null. A spinner built before its data arrives therefore stays empty until
 * notifyDataSetChanged(List) is called. getView styles the closed row's text by isBlackText,
 * getDropDownView builds plain dropdown rows through getCustomView, and the first row is disabled.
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
import com.evvalor.educomp.prelogin.model.io.GuruDialogResponse;

import java.util.List;

public class GuruProductSpinnerAdapter extends ArrayAdapter<State> {

    private List<GuruDialogResponse.data> mProducts;
    private Context mContext;
    private boolean isBlackText;

    public GuruProductSpinnerAdapter(Context context, int textViewResourceId, List<GuruDialogResponse.data> products,boolean isBlackText)
    {
        // super is given no items, so the base list stays empty. All rows are read from mProducts.
        super(context, textViewResourceId);
        this.mProducts = products;
        this.mContext = context;
        this.isBlackText = isBlackText;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        if(mProducts!= null && mContext!= null)
            return mProducts.size();
        else
            return 0;
    }

    /**
     * Reads mProducts.get(position) directly, so it relies on the spinner asking only for
     * positions below getCount.
     */
    public View getCustomView(final int position, View view, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View rowView = inflater.inflate(
                android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView label = (TextView) rowView.findViewById(android.R.id.text1);
        label.setText(mProducts.get(position).name);
        return rowView;
    }

    /**
     * The new list must be assigned first, because notifyDataSetChanged triggers fresh getCount
     * and getView calls that have to read the replacement.
     */
    public void notifyDataSetChanged(List<GuruDialogResponse.data> products)
    {
        mProducts = products;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed row uses simple_spinner_item and is inflated only when no view is recycled.
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            convertView = inflater.inflate(
                    android.R.layout.simple_spinner_item, null, false);
        }
        GuruDialogResponse.data data = mProducts.get(position);
        TextView label = (TextView) convertView.findViewById(android.R.id.text1);
        if(this.isBlackText) {
            label.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            label.setTextColor(mContext.getResources().getColor(R.color.white));

        }
        label.setText(data.name);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // A Spinner starts on position 0, so this row can appear in the closed view even though it
        // cannot be chosen from the dropdown.
        if(position == 0){
            // Disable the first item from Spinner
            return false;
        }
        else{
            return super.isEnabled(position);
        }
    }

}
