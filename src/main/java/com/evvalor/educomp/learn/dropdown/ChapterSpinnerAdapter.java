/*
 * Spinner adapter that labels each chapter with its chapterNameWithNumber. The collapsed view
 * reuses convertView and is coloured black on every bind. Dropdown rows are always inflated fresh
 * from the platform dropdown layout through getCustomView. The chapter list lives in a field that
 * getCount and getItem read, so notifyDataSetChanged(List) can swap it and redraw. After a swap,
 * the adapter follows the new list rather than the one first passed to the superclass.
 */
package com.evvalor.educomp.learn.dropdown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.learn.model.SmartClassChapter;

import java.util.List;

public class ChapterSpinnerAdapter extends ArrayAdapter<SmartClassChapter> {

    /**
     * Must stay non-null, because getCount reads its size without a check.
     */
    private List<SmartClassChapter> mSmartClassChapter;
    private Context mContext;
    /**
     * Platform layout used for the collapsed spinner view, separate from the resource passed to
     * the superclass.
     */
    private int layoutID = android.R.layout.simple_spinner_item;
    private LayoutInflater inflator;
    private boolean isBlackText;

    public ChapterSpinnerAdapter(Context context, int resource, List<SmartClassChapter> list, boolean isBlackText) {
        super(context, resource, list);
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mSmartClassChapter = list;
        this.mContext = context;
        this.isBlackText = isBlackText;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Delegates to getCustomView, so the dropdown never recycles rows.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return mSmartClassChapter.size();
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mySpinner = inflator.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView main_text = mySpinner.findViewById(android.R.id.text1);
        // Throws for a position outside the current list, since get is called directly.
        main_text.setText(mSmartClassChapter.get(position).chapterNameWithNumber);
        return mySpinner;
    }

    @Override
    public SmartClassChapter getItem(int position) {
        return mSmartClassChapter.get(position);
    }

    /**
     * Swaps in a new list and redraws. getCount, getItem and both view methods read the new list
     * from then on.
     */
    public void notifyDataSetChanged(List<SmartClassChapter> catDropDownList) {
        mSmartClassChapter = catDropDownList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated once with no parent and reused whenever the spinner passes it back as
            // convertView.
            convertView = inflator.inflate(layoutID, null, false);

        }
        SmartClassChapter item = mSmartClassChapter.get(position);
        TextView view = convertView.findViewById(
                android.R.id.text1);
        // Black is reapplied on each bind rather than only at inflation.
        view.setTextColor(mContext.getResources().getColor(R.color.black));
        view.setText(item.chapterNameWithNumber);

        return convertView;
    }
}
