/*
 * Spinner adapter that shows chapter names from a list it keeps itself; the list is never passed
 * to super, so getCount and both view methods read this field. notifyDataSetChanged(List) swaps
 * the list and refreshes the spinner.
 */
package com.evvalor.educomp.tutorf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.content.model.ChapterListItemData;

import java.util.List;

public class TutorFChapterAdapter extends ArrayAdapter<ChapterListItemData> {

    private int layoutID = android.R.layout.simple_spinner_item;

    private List<ChapterListItemData> tutorChapterData;

    private Context context;

    private LayoutInflater inflater;

    public TutorFChapterAdapter(Context context, int resource, List<ChapterListItemData> tutorChapterData) {
        super(context, resource);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tutorChapterData = tutorChapterData;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        // The row count follows the held list, so a null list throws here.
        return tutorChapterData.size();
    }

    /**
     * Stores the caller's list itself, not a copy, then makes the spinner ask again for the count
     * and rows.
     */
    public void notifyDataSetChanged(List<ChapterListItemData> data) {
        this.tutorChapterData = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when supplied, and otherwise the closed-spinner layout is
        // inflated; position must be below getCount().
        if (convertView == null) {

            convertView = inflater.inflate(layoutID, parent, false);
        }
        ChapterListItemData tutorFChapterData = tutorChapterData.get(position);
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // toString() throws NullPointerException if a chapter name is null.
        tv.setText(tutorFChapterData.getChapterName().toString());
        return convertView;
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // Each dropdown row is inflated fresh from the dropdown layout; convertView is ignored.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView label = (TextView) row.findViewById(android.R.id.text1);

        label.setText(tutorChapterData.get(position).getChapterName());
        return row;
    }
}
