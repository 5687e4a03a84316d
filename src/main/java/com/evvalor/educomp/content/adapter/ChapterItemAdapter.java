/*
 * Displays a topic's resources as circular thumbnails, each with a title and either a media icon
 * or a document icon. Binding fills a row from demoList. Tapping the thumbnail tags the view with
 * its item and passes it to the OnClickItems listener, which reads the item from the tag.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.TopicResourceListData;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChapterItemAdapter extends RecyclerView.Adapter<ChapterItemAdapter.ChapterAdapterVH> {
    /**
     * The list the rows are drawn from. getItemCount and onBindViewHolder index into whichever
     * list is current.
     */
    private ArrayList<TopicResourceListData> demoList;
    private Context mContext;
    private OnClickItems clickListener;
    private int colorCode;

    public ArrayList<TopicResourceListData> getDemoList() {
        return demoList;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must refresh it.
     */
    public void setDemoList(ArrayList<TopicResourceListData> demoList) {
        this.demoList = demoList;
    }

    public ChapterItemAdapter(ArrayList<TopicResourceListData> mDemoList, Context context, OnClickItems clickListener) {
        this.demoList = mDemoList;
        this.mContext = context;
        this.clickListener = clickListener;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    @Override
    public ChapterAdapterVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row itself.
        return new ChapterAdapterVH(LayoutInflater.from(mContext).inflate(R.layout.layout_content_chapter_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ChapterAdapterVH holder, int position) {
        final TopicResourceListData topicModel = demoList.get(position);
        // An image is loaded only for a non-empty thumbnail. Otherwise the holder shows the
        // layout's default picture again.
        if (!DisplayUtils.isEmptyOrNull(topicModel.getThumbNail())) {
            DisplayUtils.loadImageIntoImageView(mContext, topicModel.getThumbNail(), holder.image_view_chapter);

        } else {
            holder.image_view_chapter.setImageResource(R.drawable.ic_default_image);
        }
        holder.resource_type.setText(topicModel.getTitle());
        holder.resource_type.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        // The comparison ignores case, so "TRUE" also shows the media icon. Null, empty or any
        // other text shows the document icon.
        if (!DisplayUtils.isEmptyOrNull(topicModel.getIsMedia()) && topicModel.getIsMedia().equalsIgnoreCase("true")) {
              holder.iconAnim.setVisibility(View.VISIBLE);
            holder.iconDoc.setVisibility(View.GONE);
        } else {
             holder.iconAnim.setVisibility(View.GONE);
            holder.iconDoc.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, so a recycled holder always reports the item at its
        // current position.
        holder.image_view_chapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is attached at click time, and the receiver reads it back through
                // getTag.
                v.setTag(topicModel);
                clickListener.onClickRecyclerViewItem(v);
            }
        });
        // A value of 0 leaves the layout's border and circle colours as they are.
        if (colorCode != 0)
        {
            holder.image_view_chapter.setBorderColor(colorCode);
            holder.image_view_chapter.setCircleBackgroundColor(colorCode);

        }

        // Applied on every bind whatever colorCode is, giving the same light background behind
        // each circle.
        holder.image_view_chapter.setBackgroundColor(Color.parseColor("#E7EFF7"));
    }

    @Override
    public int getItemCount() {
        return demoList.size();
    }

    /**
     * Holds the views looked up once when the row is inflated, so binding does not search the
     * layout again.
     */
    public class ChapterAdapterVH extends RecyclerView.ViewHolder {
        CircleImageView image_view_chapter;
        TextView resource_type;
        ImageView iconAnim;
        ImageView iconDoc;
        public ChapterAdapterVH(View itemView) {
            super(itemView);
            resource_type = itemView.findViewById(R.id.resource_type);
            image_view_chapter = itemView.findViewById(R.id.image_view_chapter);
            iconAnim = itemView.findViewById(R.id.icon_anim);
            iconDoc = itemView.findViewById(R.id.icon_doc);
        }
    }

}
