/*
 * Supplies an adapter view with one row per UserRoles entry and shows each entry's displayName.
 * getView inflates a new teacher_classes_view row on every call and ignores convertView, so rows
 * are never reused. The Holder is filled but is never attached to the row.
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
import com.evvalor.educomp.profile.model.UserRoles;

import java.util.List;

/*This Adapter lists the user's classes and sections by display name*/
public class ClassSectionAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserRoles> mRoles;
    private boolean isClearVisible;

    public ClassSectionAdapter(Context con, List<UserRoles> roles, boolean isClearVisible) {
        mRoles = roles;
        mContext = con;
        this.isClearVisible = isClearVisible;

    }


    @Override
    public int getCount() {

        // A null list or a null context yields zero rows, so getView, which needs both, is never
        // called for them.
        if (mRoles != null && mContext != null)
            return mRoles.size();
        else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {

        // Returns the position as an Integer, not the UserRoles stored at that position.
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

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView;
        // Inflating with a null parent drops the layout attributes on the root of the row layout.
        rowView = inflater.inflate(R.layout.teacher_classes_view, null);
        final UserRoles classSectionDetail = mRoles.get(position);

        holder.name = rowView.findViewById(R.id.share_with_item);
        holder.name.setText(classSectionDetail.displayName);

        return rowView;
    }

    public class Holder {
        TextView name;
        LinearLayout layClear;
    }

}
