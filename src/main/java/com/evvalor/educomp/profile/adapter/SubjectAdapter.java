/*
 * Supplies an adapter view with one row per Subject and shows each subject's displayName in a
 * teacher_classes_view row. The inflater is obtained once in the constructor from the given
 * context. getView then inflates a new row on every call without using convertView.
 */
package com.evvalor.educomp.profile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.profile.model.Subject;

import java.util.List;

/*This Adapter lists subjects by display name*/
public class SubjectAdapter extends BaseAdapter {
    private Context mContext;
    private List<Subject> mSubjectList;
    private boolean isClearVisible;
    private LayoutInflater inflater = null;

    public SubjectAdapter(Context con, List<Subject> subjectList, boolean isClearVisible) {
        mSubjectList = subjectList;
        mContext = con;
        this.isClearVisible = isClearVisible;
        inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {

        // The list is kept by reference, so the count follows any changes the caller makes to it.
        return mSubjectList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position as an Integer, not the Subject stored at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = new Holder();

        View rowView;
        // A null parent drops the layout attributes on the root of the row layout.
        rowView = inflater.inflate(R.layout.teacher_classes_view, null);
        Subject subject = mSubjectList.get(position);

        holder.name = rowView.findViewById(R.id.share_with_item);
        holder.name.setText(subject.displayName);

        return rowView;
    }

    public class Holder {
        TextView name;
        LinearLayout layClear;
    }
}
