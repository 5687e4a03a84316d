/*
 * Feeds a spinner with subject entries, showing each entry's subjectName in the closed spinner and
 * in its drop-down list. The closed view comes from the app's class_spinner_item layout, while
 * drop-down rows use the platform's simple spinner drop-down item. Both inflate a fresh row on
 * every call. Count, item lookup and row text all read the mSubjects list held here, which
 * notifyDataSetChanged(List) can replace before asking attached views to redraw.
 */
package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.learningsubscription.model.ProductGuruResponse;

import java.util.List;

public class SubjectAdpter extends ArrayAdapter<ProductGuruResponse.SubjectList> {

    /**
     * Backs count, lookup and row text; it may be null, and getCount then reports zero.
     */
    private List<ProductGuruResponse.SubjectList> mSubjects;
    private Context mContext;

    public SubjectAdpter(Context context, int resource, List<ProductGuruResponse.SubjectList> objects) {
        super(context, resource, objects);
        this.mSubjects = objects;
        mContext = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(mSubjects.get(position).subjectName);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return convertView;
    }

    @Override
    public int getCount() {
        // Reports zero rows when either the list or the context is missing, so the spinner asks
        // for no rows that getCustomView would need both for.
        return (mSubjects == null || mContext == null) ? 0 : mSubjects.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.class_spinner_item, parent, false);
        TextView textView = convertView.findViewById(R.id.class_name);
        textView.setText(mSubjects.get(position).subjectName);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        // The float-only setTextSize uses scaled pixels, so this is 14sp.
        textView.setTextSize(14);
        return convertView;
    }

    @Override
    public ProductGuruResponse.SubjectList getItem(int position) {
        return mSubjects.get(position);
    }

    public List<ProductGuruResponse.SubjectList> getSubjectList(){
        return this.mSubjects;
    }

    /**
     * Swaps in the new list first, then triggers the redraw, so getCount and getItem read the new
     * list from then on.
     */
    public void notifyDataSetChanged(List<ProductGuruResponse.SubjectList> mSubjects) {
        this.mSubjects = mSubjects;
        notifyDataSetChanged();
    }
}
