/*
 * Spinner adapter that shows plain category strings. Both views get an inflater from the parent's
 * context each time. The closed view is recycled through convertView and coloured black on every
 * bind, while dropdown rows are always newly inflated. getCount returns zero when the list or
 * stored context is null. notifyDataSetChanged(List) swaps the list that the count, item and view
 * methods read.
 */
package com.evvalor.educomp.learn.dropdown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;

import java.util.List;

public class ContactCategoryAdapter extends ArrayAdapter<String> {

    private List<String> mCategory;
    private Context mContext;

    public ContactCategoryAdapter(Context context, int resource, List<String> list) {
        super(context, resource, list);
        this.mCategory = list;
        this.mContext = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        // A null list or null context yields 0 rows, so the spinner never indexes a missing list.
        if (null != mCategory && null != mContext)
            return mCategory.size();
        else
            return 0;
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mySpinner = inflator.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView main_text = mySpinner.findViewById(android.R.id.text1);
        // Each string is shown as-is. An empty string gives a blank row.
        main_text.setText(mCategory.get(position));
        return mySpinner;
    }

    /**
     * Replaces the backing list and redraws. null is allowed and gives an empty spinner.
     */
    public void notifyDataSetChanged(List<String> catDropDownList) {
        mCategory = catDropDownList;
        notifyDataSetChanged();
    }

    @Override
    public String getItem(int position) {
        return mCategory.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent only when nothing is recycled, then reused on later binds.
            convertView = inflator.inflate(android.R.layout.simple_spinner_item, null, false);
        }
        String item = mCategory.get(position);
        TextView view = convertView.findViewById(android.R.id.text1);
        // Black is applied on each bind from the parent's resources.
        view.setTextColor(parent.getContext().getResources().getColor(R.color.black));
        view.setText(item);
        return convertView;
    }
}
