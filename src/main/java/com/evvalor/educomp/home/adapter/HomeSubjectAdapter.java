/*
 * Lists subjects as icon-and-name cells in a RecyclerView. Binding loads each subject's icon and
 * sets its name. It also wires a click that stores the SubjectListDataItem in the view's tag
 * before passing the view to OnClickItems.onClickRecyclerViewItem, so the receiver reads the
 * subject from getTag().
 */
package com.evvalor.educomp.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.SubjectListDataItem;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

public class HomeSubjectAdapter extends RecyclerView.Adapter<HomeSubjectAdapter.SubjectAdapterVH> {
    Context mContext;
    /**
     * May be null; getItemCount then returns zero.
     */
    ArrayList<SubjectListDataItem> subjectList;
    private static final int CLICK_ON_WEBVIEW = 1;
    private static final int CLICK_ON_URL = 2;
    private OnClickItems clickListener;
    private WebViewClient client;

    public HomeSubjectAdapter(ArrayList<SubjectListDataItem> subjectList, Context mContext, OnClickItems clickListener) {
        this.subjectList = subjectList;
        this.mContext = mContext;
        this.clickListener = clickListener;

    }

    @Override
    public SubjectAdapterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.layout_home_subject_list_item, parent, false);

        return new SubjectAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SubjectAdapterVH holder, int position) {
        final SubjectListDataItem topicModel = subjectList.get(position);
        // Subject icons go through the SVG loader. An empty or null icon value skips the load and clears the icon.
        if (!DisplayUtils.isEmptyOrNull(topicModel.getSubjectIcon())) {
            DisplayUtils.loadSvgSubjectImage(mContext, topicModel.getSubjectIcon(), holder.image_view_chapter);
        } else {
            holder.image_view_chapter.setImageDrawable(null);
        }
        holder.resource_type.setText(topicModel.getSubjectName());

        // A new listener is set on every bind so the tag always holds the item now shown, not the
        // one the reused holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(topicModel);
                clickListener.onClickRecyclerViewItem(view);
            }
        });
        // The icon's background is reset to opaque white on every bind, after the image has been
        // set or cleared.
        holder.image_view_chapter.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }


    @Override
    public int getItemCount() {
        return subjectList != null ? subjectList.size() : 0;
    }

    public class SubjectAdapterVH extends RecyclerView.ViewHolder {
        ImageView image_view_chapter;
        TextView resource_type;
        RelativeLayout relativeBrowser;

        public SubjectAdapterVH(View view) {
            super(view);
            image_view_chapter = view.findViewById(R.id.image_view_chapter);
            resource_type = view.findViewById(R.id.resource_type);
            relativeBrowser = view.findViewById(R.id.relativeBrowser);
        }
    }
}
