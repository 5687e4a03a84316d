/*
 * Shows one chapter's topics as horizontal cards. Each card gets a title built from the chapter
 * and topic indexes, an icon loaded from a URL, and either a completion tick or the current
 * practice level icon, depending on the practice flag. The practice flag is not a constructor
 * argument: it is set later through setIsPracticeMode and read on every bind, so it must be set
 * before items are laid out. Clicking a card stores its topic in the view's tag and hands the view
 * to the shared OnClickItems listener. Whether the free tag is shown depends on static licence
 * strings held by HomeActivity and HomeScreen.
 */
package com.evvalor.educomp.content.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ContentTopic;
import com.evvalor.educomp.content.model.PracticeTopicLevelResponse;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

public class ChapterTopicHorizontalAdapter extends RecyclerView.Adapter<ChapterTopicHorizontalAdapter.TopicsViewHolder> {

    private ArrayList<ContentTopic> dataSet;

    private OnClickItems topicClickListener;

    private boolean isPracticeMode;

    /**
     * Zero-based index of the owning chapter; it supplies the first number of every topic title.
     */
    int chapterPosition;


    public ChapterTopicHorizontalAdapter(ArrayList<ContentTopic> dataSet, OnClickItems topicClickListener, int chapterPosition) {

        this.dataSet = dataSet;

        this.topicClickListener = topicClickListener;

        this.chapterPosition = chapterPosition;

    }

    @Override

    public TopicsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new TopicsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_horizontal_topic_item, parent, false));

    }

    @Override

    public void onBindViewHolder(TopicsViewHolder holder, int position) {

        final ContentTopic topic = dataSet.get(position);

        // With chapterPosition 2 and position 0 the title reads "3.1  " followed by the name, with
        // two spaces after the number.
        holder.topicTitle.setText((chapterPosition + 1) + "." + (position + 1) + "  " + topic.getTopicName());
        // The else branch clears the image so that a recycled holder does not keep the icon of the
        // topic it showed before.
        if (!DisplayUtils.isEmptyOrNull(topic.getIconUrl())) {
            DisplayUtils.loadImageIntoImageViewFitCenter(holder.itemView.getContext(), topic.getIconUrl(), holder.topicImage);
        } else {
            holder.topicImage.setImageDrawable(null);
        }

        // The completion tick only appears outside practice mode, so a completed topic shows no
        // tick while practising.
        if (!isPracticeMode && topic.isCompleted()) {

            holder.completedIcon.setVisibility(View.VISIBLE);

        } else {

            holder.completedIcon.setVisibility(View.GONE);

        }

        // A levelCode of -1 means the topic has no level. The icon is hidden first and shown again
        // only when a current level with a non-empty icon URL is found, so a reused view never
        // keeps an old level icon.
        if (topic.getLevelCode() != -1 && isPracticeMode) {

            holder.levelIcon.setVisibility(View.GONE);
            PracticeTopicLevelResponse.PracticeLevelDetails practiceLevel = DisplayUtils.findCurrentPracticeLevel(topic);
            if (practiceLevel != null) {
                if (!DisplayUtils.isEmptyOrNull(practiceLevel.levelIcon)) {
                    holder.levelIcon.setVisibility(View.VISIBLE);
                    DisplayUtils.loadImageIntoImageViewFitCenter(holder.itemView.getContext(), practiceLevel.levelIcon, holder.levelIcon);
                }
            }

        } else {

            holder.levelIcon.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                if (topicClickListener != null) {
                    // The topic travels to the listener as the view's tag, because
                    // onClickRecyclerViewItem receives only the view.
                    v.setTag(topic);
                    topicClickListener.onClickRecyclerViewItem(v);

                }
            }

        });


        // The "free" tag is only relevant when the user has no full licence for the current mode
        if ((!isPracticeMode && !DisplayUtils.isEmptyOrNull(HomeActivity.mPrimeLicense) && !Boolean.parseBoolean(HomeActivity.mPrimeLicense)) ||
                (isPracticeMode && !DisplayUtils.isEmptyOrNull(HomeScreen.mLicenceForPractice) && !Boolean.parseBoolean(HomeScreen.mLicenceForPractice))) {
            // The licence strings go through Boolean.parseBoolean, so any non-empty value other
            // than "true" (ignoring case), for example "no", counts as unlicensed. Only a tag key
            // equal to "free" (ignoring case) shows the badge.
            if (topic.tag != null && !DisplayUtils.isEmptyOrNull(topic.tag.tagKey) && topic.tag.tagKey.equalsIgnoreCase("free")) {
                holder.freeTag.setVisibility(View.VISIBLE);
            } else {
                holder.freeTag.setVisibility(View.GONE);
            }
        }


    }


    public void setIsPracticeMode(boolean isPracticeMode) {

        this.isPracticeMode = isPracticeMode;

    }

    @Override

    public int getItemCount() {

        // A null list is shown as zero items instead of failing.
        return (dataSet != null) ? dataSet.size() : 0;

    }

    /**
     * Looks up each child view once per inflated item so that binding does not repeat
     * findViewById.
     */
    class TopicsViewHolder extends RecyclerView.ViewHolder {

        TextView topicTitle;

        ImageView topicImage;

        LinearLayout resLay;

        ImageView completedIcon;

        ImageView levelIcon;

        ImageView freeTag;

        TopicsViewHolder(View itemView) {

            super(itemView);

            topicTitle = itemView.findViewById(R.id.topic_title);

            topicImage = itemView.findViewById(R.id.topic_image);

            completedIcon = itemView.findViewById(R.id.completed_icon);

            levelIcon = itemView.findViewById(R.id.level_icon);
            freeTag = itemView.findViewById(R.id.free_tag);


        }

    }

}
