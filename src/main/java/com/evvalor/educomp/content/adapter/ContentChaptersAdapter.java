/*
 * Shows a vertical list of chapters. Each row holds the chapter's numbered name and a nested
 * horizontal RecyclerView of its topics, driven by ChapterTopicHorizontalAdapter. That nested
 * adapter receives the same topic click listener, the chapter position used for numbering, and the
 * current practice flag. getItemViewType returns TYPE_CHAPTERS_LIST for every position, so
 * onBindViewHolder fills only chapter rows. setIsPracticeMode does not notify; the flag reaches
 * the topic lists only when rows are bound again, for example through updateDataSet.
 */
package com.evvalor.educomp.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ChapterListItemData;
import com.evvalor.educomp.content.model.ContentTopic;
import com.evvalor.educomp.diary.model.OnClickItems;

import java.util.ArrayList;

public class ContentChaptersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids: onCreateViewHolder maps each one to a layout and holder class.
     */
    private static final int TYPE_RECOMMENDED = 0;
    private static final int TYPE_CHAPTERS_LIST = 1;
    private ArrayList<ChapterListItemData> dataSet;
    private ContentTopic recommendedTopic;
    private OnClickItems topicClickListener;
    private String colorCode = "#186A39";

    private boolean isPracticeMode;

    public ContentChaptersAdapter(ArrayList<ChapterListItemData> dataSet, OnClickItems topicClickListener) {

        this.dataSet = dataSet;
        this.topicClickListener = topicClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CHAPTERS_LIST:
                return new ChaptersViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chapters_recycler_item, parent, false));
            case TYPE_RECOMMENDED:
                return new RecommendedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_topic_layout, parent, false));
            default:
                // Any other view type id has no layout, so it throws instead of returning a null
                // holder.
                throw new RuntimeException("No match for " + viewType + ".");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChaptersViewHolder) {
            ChaptersViewHolder chaptersViewHolder = (ChaptersViewHolder) holder;
            ChapterListItemData chapterData = dataSet.get(position);

            if (chapterData != null) {

                // A zero-based position becomes a 1-based label: position 0 shows "1. " followed
                // by the name. The same position is passed on, so that chapter's topics read 1.1,
                // 1.2 and so on.
                chaptersViewHolder.chapterName.setText((position + 1) + ". " + chapterData.getChapterName());

                // Turning off nested scrolling keeps the inner horizontal list from taking part in
                // the outer list's scrolling.
                chaptersViewHolder.chaptersRecycler.setNestedScrollingEnabled(false);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                chaptersViewHolder.chaptersRecycler.setLayoutManager(mLayoutManager);

                // Each bind creates a fresh adapter, so a recycled row never shows the previous
                // chapter's topics.
                chaptersViewHolder.chaptersRecycler.setAdapter(new ChapterTopicHorizontalAdapter(chapterData.getTopics(), topicClickListener, position));

                ((ChapterTopicHorizontalAdapter) chaptersViewHolder.chaptersRecycler.getAdapter()).setIsPracticeMode(isPracticeMode);

            }
        }
    }

    public void setColorCode(String code) {
        this.colorCode = code;
    }

    /**
     * Only stores the flag: rows already on screen keep their old mode until they are rebound.
     */
    public void setIsPracticeMode(boolean isPracticeMode) {

        this.isPracticeMode = isPracticeMode;

    }


    @Override
    public int getItemCount() {

        return (dataSet != null) ? dataSet.size() : 0;

    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a chapter row, whatever the data.
        return TYPE_CHAPTERS_LIST;
    }

    class RecommendedViewHolder extends RecyclerView.ViewHolder {
        TextView topicTitle;
        ImageView topicImage;
        ImageView recommendedBg;
        RelativeLayout recommendedLayout;
        RelativeLayout parentLayout;

        RecommendedViewHolder(View itemView) {
            super(itemView);
            topicTitle = itemView.findViewById(R.id.topic_title);

            topicImage = itemView.findViewById(R.id.topic_image);

            recommendedBg = itemView.findViewById(R.id.recommended_bg);
            recommendedLayout = itemView.findViewById(R.id.recommended_layout);

            parentLayout = itemView.findViewById(R.id.recommended_parent_layout);
        }
    }

    class ChaptersViewHolder extends RecyclerView.ViewHolder {
        TextView chapterName;
        RecyclerView chaptersRecycler;

        ChaptersViewHolder(View v) {
            super(v);
            chapterName = v.findViewById(R.id.chapter_name);

            chaptersRecycler = v.findViewById(R.id.topic_list);

        }
    }

    /**
     * Swaps in the new list and rebinds every row. Each nested topic adapter is rebuilt with the
     * current practice flag.
     */
    public void updateDataSet(ArrayList<ChapterListItemData> dataSet) {
        this.dataSet = dataSet;

        notifyDataSetChanged();
    }
}
