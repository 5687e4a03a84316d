package com.evvalor.educomp.core.commonutilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.addressbook.requestmodel.Target;

import java.util.ArrayList;

/**
 * The "share with" targets of a post as grid cells showing targetName. While the post is being
 * created (isCreate) each cell has a clear mark that takes the target out of the given list, the
 * same list the caller sends.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Target> mTargets;
    private boolean isCreate;

    public GridViewAdapter(Context context, ArrayList<Target> targets, boolean isCreate) {
        mContext = context;
        mTargets = targets;
        this.isCreate = isCreate;
    }

    @Override
    public int getCount() {
        return mTargets == null ? 0 : mTargets.size();
    }

    @Override
    public Object getItem(int position) {
        return mTargets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_view_target_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.share_with_item)).setText(mTargets.get(position).targetName);
        View clear = convertView.findViewById(R.id.share_with_clear);
        clear.setVisibility(isCreate ? View.VISIBLE : View.GONE);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTargets.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
