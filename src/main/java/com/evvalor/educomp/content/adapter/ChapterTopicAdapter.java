/*
 * Lists one book's chapters as groups and each chapter's topics as children inside the nested
 * list. A chapter has no rows until updateTopicData stores its topics, and may add a
 * "primeToQuizEnabled" marker that is drawn as a quiz button row. That row launches
 * QuestionsQuizActivity, with its text depending on the level set by updateChapterLevel. Topic
 * rows show a chapter.topic number, a resource count, an optional free tag and video or document
 * icons, and report clicks through OnTopicClick.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ChapterListItemData;
import com.evvalor.educomp.content.model.ContentChapterListResponse;
import com.evvalor.educomp.content.model.ContentTopic;
import com.evvalor.educomp.content.ui.ContentChapterFragment;
import com.evvalor.educomp.core.api.ChapterLevelResponse;
import com.evvalor.educomp.core.commonutilities.CircleView;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.questions.ui.QuestionsQuizActivity;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

public class ChapterTopicAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Indexed by group position. updateTopicData replaces an entry, and updateChapterLevel edits
     * one in place.
     */
    ArrayList<ChapterListItemData> listItemData;
    private OnTopicClick mOnTopicClick;
    private int colorCode;
    ViewGroup viewGroup;
    static int i;
    /**
     * A single request object reused for every quiz-button tracking event from this adapter.
     */
    protected LogEventRequest logEventRequest = new LogEventRequest();
    public ChapterTopicAdapter(Context context, ArrayList<ChapterListItemData> listItemData, OnTopicClick onTopicClick, int colorCode) {
        this.context = context;
        this.listItemData = listItemData;
        this.mOnTopicClick = onTopicClick;
        this.colorCode = colorCode;
    }

    @Override
    public int getGroupCount() {
        return listItemData.size();
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // A chapter whose topics are still null reports 0 children, so it expands to nothing until
        // its topics arrive.
        return listItemData.get(listPosition).getTopics() != null ? listItemData.get(listPosition).getTopics().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) { return listItemData.get(groupPosition); }

    @Override
    public Object getChild(int groupPosition, int childPosition) { return listItemData.get(groupPosition).getTopics().get(childPosition); }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        viewGroup=parent;

        LayoutInflater layoutInflater = (LayoutInflater) this.context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call.
        convertView = layoutInflater.inflate(R.layout.chapter_item, null);
        TextView listTitleTextView = convertView.findViewById(R.id.chapter_name);
        TextView countView = convertView.findViewById(R.id.chapter_count);
        // Numbers chapters from 1, so group 0 shows "1.".
        countView.setText((groupPosition + 1) + ".");
        listTitleTextView.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        countView.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_SEMIBOLD);
        listTitleTextView.setText(listItemData.get(groupPosition).getChapterName());
        ImageView imageView = convertView.findViewById(R.id.imageView);
        imageView.setImageResource(R.drawable.prime_down_arrow);
        if (isExpanded) {
            imageView.setImageResource(R.drawable.prime_up_arrow);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The "primeToQuizEnabled" placeholder topic is shown as the quiz button row
        if (listItemData.get(groupPosition).getTopics().get(childPosition).getTopicName().equals("primeToQuizEnabled"))
        {
            convertView = ((LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.play_quiz_layout, null);

            Button btnPlayQuiz = convertView.findViewById(R.id.play_quiz);
            TextView tv_message = convertView.findViewById(R.id.tv_message);

            // With level 0 the layout's default message stays. Otherwise the next level replaces
            // "{level}", so level 2 shows 3.
            if(listItemData.get(groupPosition).getChapterLevel() != 0)
            {
                int quizLevel = listItemData.get(groupPosition).getChapterLevel() + 1;
                tv_message.setText(listItemData.get(groupPosition).getQuizMessage().replace("{level}", String.valueOf(quizLevel)));
            }

            btnPlayQuiz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the quiz subject id in preferences before the quiz screen starts.
                    PreferenceUtils.addToSharedPreferences(Constants.Quiz_Sub_Id,listItemData.get(groupPosition).getQuizSubjectId());
                    Intent intent = new Intent(context, QuestionsQuizActivity.class);
                    // The chapter sent to the quiz uses the quiz chapter id together with the
                    // content chapter's name.
                    Chapter chapter = new Chapter();
                    chapter.setChapterId(listItemData.get(groupPosition).getQuizChapterId());
                    chapter.setChapterName(listItemData.get(groupPosition).getChapterName());
                    intent.putExtra("chapter", chapter);
                    intent.putExtra("from", "chapterTopic");
                    intent.putExtra("challenge", false);
                    context.startActivity(intent);
                    Utils.trackEvent(context, "Select chapter", "Select chapter", "Clicking on a quiz button", logEventRequest);
                }
            });
        }
        else
        {
            convertView = ((LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.topic_item_new, null);

            LinearLayout resLayout = convertView.findViewById(R.id.reslay);
            TextView btnFree = convertView.findViewById(R.id.btn_free);
            TextView rowFirstText = convertView.findViewById(R.id.rowThirdText);
            TextView tvNumber = convertView.findViewById(R.id.chapter_topic_count);
            CircleView resourceCount = convertView.findViewById(R.id.resource_count);
            ImageView imageViewAnim = convertView.findViewById(R.id.icon_anim);
            ImageView imageViewDoc = convertView.findViewById(R.id.icon_doc);
            tvNumber.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
            rowFirstText.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
            // The shown number is the topic's position not counting a leading quiz marker, while
            // the stored index uses childPosition. With a quiz marker at index 0, the first topic
            // shows 1.1 but is stored as 1.2.
            int shownNumber = childPosition + 1;
            if (childPosition > 0 && "primeToQuizEnabled".equals(listItemData.get(groupPosition).getTopics().get(0).getTopicName()))
                shownNumber -= 1;
            tvNumber.setText((groupPosition + 1) +"."+shownNumber);
            // Written onto the topic during each bind, so the stored index exists only for rows
            // that have been drawn.
            listItemData.get(groupPosition).getTopics().get(childPosition).setTopicIndex((groupPosition + 1) +"."+(childPosition + 1));
            // With colorCode 0, the number colour and the count circle keep their layout defaults.
            if (colorCode != 0)
            {
                tvNumber.setTextColor(colorCode);
                resourceCount.setTitleColor(colorCode);
                resourceCount.setStrokeColor(colorCode);
            }


            resourceCount.setTitleText(listItemData.get(groupPosition).getTopics().get(childPosition).getResourceCount());
            rowFirstText.setText(listItemData.get(groupPosition).getTopics().get(childPosition).getTopicName());
            // Applies only when content is not bought. A missing tag shows the resource layout and
            // hides the free label. A tag key of "free" hides the resource layout and shows the
            // tag name. Other tag keys leave the layout defaults.
            if(!ContentChapterFragment.isContentBuy){
                if(listItemData.get(groupPosition).getTopics().get(childPosition).tag == null){
                    resLayout.setVisibility(View.VISIBLE);
                    btnFree.setVisibility(View.GONE);
                }
                else {
                    if (listItemData.get(groupPosition).getTopics().get(childPosition).tag.getTagKey().equals("free")) {
                        resLayout.setVisibility(View.GONE);
                        btnFree.setVisibility(View.VISIBLE);
                        btnFree.setText(listItemData.get(groupPosition).getTopics().get(childPosition).tag.getTagName());
                    }
                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole chapter and the raw child position, which counts a leading
                    // quiz marker if one is present.
                    mOnTopicClick.onTopicClick(listItemData.get(groupPosition), childPosition);
                }
            });
            // Video and document icons are shown independently, so a topic with both counts above
            // 0 shows both.
            if(listItemData.get(groupPosition).getTopics().get(childPosition).getVideoCount() > 0)
                imageViewAnim.setVisibility(View.VISIBLE);
            else
                imageViewAnim.setVisibility(View.GONE);
            if(listItemData.get(groupPosition).getTopics().get(childPosition).getNonVideoCount() > 0)
                imageViewDoc.setVisibility(View.VISIBLE);
            else
                imageViewDoc.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    public interface OnTopicClick {
        public void onTopicClick(ChapterListItemData topicData, int position);
    }

    public interface OnChapterClick {
        public void onChapterClick(ChapterListItemData chapterData, int position);
    }

    public void updateTopicData(ContentChapterListResponse topicListData, int expandableListPosition) {
        // A marker is appended for "down" only when a quiz chapter id exists, and is inserted
        // first for "up" under the same id check. The response's topic list is modified in place and then
        // stored at expandableListPosition.
        if (topicListData.getList().getQuizChapterId() != null  && topicListData.getList().getQuizButtonPosition() != null && topicListData.getList().getQuizButtonPosition().equalsIgnoreCase("down")) {
            ContentTopic topic = new ContentTopic();
            topic.setTopicName("primeToQuizEnabled");
            topic.setResourceCount("");
            // Adding at the current size appends the marker. With 4 topics it lands at index 4,
            // giving 5 rows.
            topicListData.getList().getTopics().add(topicListData.getList().getTopics().size(), topic);
        } else if(topicListData.getList().getQuizChapterId() != null  && topicListData.getList().getQuizButtonPosition() != null  && topicListData.getList().getQuizButtonPosition().equalsIgnoreCase("up")) {
            ContentTopic topic = new ContentTopic();
            topic.setTopicName("primeToQuizEnabled");
            topic.setResourceCount("");
            // Inserting at 0 moves each real topic down by one position, which is why getChildView
            // lowers the shown number.
            topicListData.getList().getTopics().add(0, topic);
        }
        else {
            this.listItemData.set(expandableListPosition, topicListData.getList());
            this.notifyDataSetChanged();
        }
        // The stored chapter is the response object, so a level set earlier with
        // updateChapterLevel stays on the replaced entry. Call updateChapterLevel after this
        // method for the level to show.
        this.listItemData.set(expandableListPosition, topicListData.getList());
        this.notifyDataSetChanged();
    }

    public void updateChapterLevel(ChapterLevelResponse mChapterLevel, int expandableListPosition) {
        // Sets the level on the current entry for this chapter index. Level 0 keeps the quiz row's
        // default message.
        this.listItemData.get(expandableListPosition).setChapterLevel(mChapterLevel.response.chapterLevel);
        this.notifyDataSetChanged();
    }
}
