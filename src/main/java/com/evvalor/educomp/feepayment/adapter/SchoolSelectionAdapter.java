/*
 * Adapts a list of FeeSchools for a dropdown that shows each school's name, and filters the list
 * by a case-insensitive substring of the typed text. mData is the list currently shown. mSchools
 * is a full copy taken on the first filter pass, and every later pass searches it. add and remove
 * write to that copy once it exists, and to the shown list before then. getItem, getPosition and
 * getCount read the shown list, not ArrayAdapter's own storage.
 */
package com.evvalor.educomp.feepayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.evvalor.educomp.feepayment.model.FeeSchools;

import java.util.ArrayList;
import java.util.List;

public class SchoolSelectionAdapter extends ArrayAdapter<FeeSchools> {


    /**
     * The list currently displayed; each filter result and each notifyDataSetChanged(List) call
     * replaces it.
     */
    private List<FeeSchools> mData;
    /**
     * Unfiltered copy of the schools. It stays null until the first filter pass and is reset to
     * null when new data is supplied.
     */
    private List<FeeSchools> mSchools;
    private Context mContext;

    public SchoolSelectionAdapter(Context context, int textViewResourceId, List<FeeSchools> objects) {
        super(context, textViewResourceId, objects);
        mData = objects;
        mContext = context;
    }


    @Override
    public void add(FeeSchools object) {
        // After filtering has started, a new item goes into the copy and appears only after the
        // next filter pass. Neither branch notifies the view.
        if (mSchools != null) {
            mSchools.add(object);
        } else {
            mData.add(object);
        }
    }

    @Override
    public void remove(FeeSchools object) {
        if (mSchools != null) {
            mSchools.remove(object);
        } else {
            mData.remove(object);
        }
    }

    @Override
    public FeeSchools getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getPosition(FeeSchools item) {
        return mData.indexOf(item);
    }

    @Override
    public int getCount() {
        // A null list or a null context shows no rows rather than throwing.
        if ((mData != null) && (mContext != null)
                ) {
            return mData.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the shown list and drops the earlier mSchools copy, so the next filter pass
     * snapshots the new list.
     */
    public void notifyDataSetChanged(List<FeeSchools> data) {
        mData = data;
        mSchools = null;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new SchoolsFilter(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //First check to see of the view is null. if it is, inflate
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        FeeSchools selectedSchools = mData.get(position);

        //Now we can fill the layout with the right values
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(selectedSchools.name);


        return convertView;

    }


    /**
     * Filter runs performFiltering on its worker thread and publishResults on the UI thread; both
     * read the outer adapter's lists.
     */
    class SchoolsFilter extends Filter {

        SchoolSelectionAdapter adapter;

        SchoolsFilter(SchoolSelectionAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The first pass takes a snapshot of the shown list, so later passes search the full
            // set rather than the previous result.
            if (mSchools == null) {
                mSchools = new ArrayList<FeeSchools>(mData);
            }
            FilterResults results = new FilterResults();
            List<FeeSchools> filteredSchools = null;
            // Example: typing "del" keeps a school named "New Delhi Public", because both sides
            // are lowercased before contains. Null or empty text restores a copy of all schools.
            if ((constraint != null) && (constraint.length() > 0)) {

                filteredSchools = new ArrayList<FeeSchools>();
                for (int i = 0; i < mSchools.size(); i++) {
                    if ((constraint.length() > 0) && (mSchools.get(i).name.toLowerCase())
                            .contains(constraint.toString().toLowerCase())) {
                        filteredSchools.add(mSchools.get(i));
                    }
                }
            } else {
                filteredSchools = new ArrayList<FeeSchools>(mSchools);
            }
            results.values = filteredSchools;
            results.count = filteredSchools.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps the shown list for the result. Zero matches invalidates the view instead of
            // only refreshing it.
            adapter.mData = (List<FeeSchools>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
