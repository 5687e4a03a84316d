/*
 * Spinner adapter for MasterSubject items that shows each subject's displayName in the closed
 * spinner and in its dropdown. getItem and getCount both return nothing when the list or the
 * context is null, which makes the spinner empty. The closed view reuses convertView and uses
 * black text, while dropdown rows are always inflated fresh in getCustomView.
 * notifyDataSetChanged(List) swaps in a new list, and the count and rows then follow it.
 */
package com.evvalor.educomp.tags.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.io.response.GetSectionSubjectResponse;

import java.util.List;

public class SubjectSpinnerAdapter extends ArrayAdapter<GetSectionSubjectResponse.MasterSubject> {
    private List<GetSectionSubjectResponse.MasterSubject> mSubject;
    private Context mContext;

    public SubjectSpinnerAdapter(Context context, int resource, List<GetSectionSubjectResponse.MasterSubject> objects) {
        super(context, resource, objects);
        mSubject = objects;
        this.mContext = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is passed on but getCustomView does not use it, so each dropdown row is a
        // new inflation.
        return getCustomView(position, convertView, parent);
    }

    @Override
    public GetSectionSubjectResponse.MasterSubject getItem(int position) {
        // A null list or context makes the item null. With a zero count, the spinner never asks
        // for it.
        if (mSubject != null && mContext != null) {
            return mSubject.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        // Zero rows when either field is null, so no row method then reads the list.
        if (mSubject != null && mContext != null) {
            return mSubject.size();
        } else {
            return 0;
        }
    }

    /**
     * Inflates from the parent's context, not mContext, so rows take the parent's theme.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = ((LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                android.R.layout.simple_spinner_dropdown_item, parent, false);

        TextView label = (TextView) row.findViewById(android.R.id.text1);

        GetSectionSubjectResponse.MasterSubject user = mSubject.get(position);


        label.setText(user.displayName);
        return row;
    }


    /**
     * Replaces the list reference and redraws. Passing null makes the count zero.
     */
    public void notifyDataSetChanged(List<GetSectionSubjectResponse.MasterSubject> subjects) {
        mSubject = subjects;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            // Inflation happens only when the parent supplies a context.
            if (parent.getContext() != null) {
                LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflator.inflate(android.R.layout.simple_spinner_item, null, false);


            }
        }
        // Rows are filled only when a list is present. Otherwise the view is returned as it was
        // inflated or recycled.
        if (mSubject != null) {
            GetSectionSubjectResponse.MasterSubject oUser = mSubject.get(position);
            TextView tvUserName = (TextView) view.findViewById(android.R.id.text1);
            // Black text is set only on the closed view; dropdown rows keep the platform colour.
            tvUserName.setTextColor(mContext.getResources().getColor(R.color.black));
            tvUserName.setText(oUser.displayName);
        }
        return view;
    }
}
