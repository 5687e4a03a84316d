/*
 * Shows a two-level list of books, where each book row expands into a nested chapter list that has
 * its own ChapterTopicAdapter. The nested list is built again each time the book's single child
 * row is drawn. Expanding a chapter records the book position and reports the chapter through
 * OnChapterClick. The caller then pushes topic data and chapter levels back through
 * updateChapterData and updateChapterLevel, which are routed to the adapter of the book whose
 * chapter was expanded last. It also writes the static ContentChapterFragment.BookType, and writes
 * the opened book's id and name to shared preferences.
 */
package com.evvalor.educomp.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.BookData;
import com.evvalor.educomp.content.model.ContentChapterListResponse;
import com.evvalor.educomp.content.model.ContentTopic;
import com.evvalor.educomp.content.ui.ContentChapterFragment;
import com.evvalor.educomp.core.api.ChapterLevelResponse;
import com.evvalor.educomp.core.commonutilities.SecondLevelExpandableListView;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ChapterExapListAdapter extends BaseExpandableListAdapter {
    private List<String> expandableListTitle;
    private LinkedHashMap<String,List<ContentTopic>> expandableListDetail;
    private Context context;
    /**
     * Each getChildView call replaces these; listPosition is a static shared by every instance.
     */
    public SecondLevelExpandableListView mSecondLevelExpandableListView;
    public ChapterTopicAdapter chapterTopicAdapter;
    static int listPosition;
    private int colorCode;
    private ChapterTopicAdapter.OnTopicClick mOnTopicClick;
    private ArrayList<BookData> mBookData;
    private ChapterTopicAdapter.OnChapterClick onChapterClick;
    /**
     * Keyed by book position. Each getChildView call overwrites that book's entry, so the map
     * holds the most recently built chapter adapter for each book.
     */
    private HashMap<Integer, ChapterTopicAdapter> mChapterAdapters = new HashMap<>();
    /**
     * Stays -1 until a chapter is expanded. Looking up -1 in mChapterAdapters finds no entry, so
     * expandedChapterAdapter falls back to the nested list's adapter.
     */
    private int mExpandedBookPosition = -1;
    /**
     * Stores only the title list and the detail map. The view-building methods below read the book
     * list, which the other constructor supplies.
     */
    public ChapterExapListAdapter(Context context, List<String> expandableListTitle, LinkedHashMap<String, List<ContentTopic>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }
    /**
     * The book list given here sets the group count, the book titles and the chapters handed to
     * each nested adapter.
     */
    public ChapterExapListAdapter(Context context, ArrayList<BookData> bookData, ChapterTopicAdapter.OnTopicClick onTopicClick, ChapterTopicAdapter.OnChapterClick onChapterClick) {
        this.context = context;
        this.mBookData = bookData;
        this.mOnTopicClick = onTopicClick;
        this.onChapterClick = onChapterClick;
    }

    /**
     * Returns the stored map itself under the wider HashMap type.
     */
    public HashMap<String, List<ContentTopic>> getExpandableListDetail() {
        return expandableListDetail;
    }

    /**
     * Swaps the map without notifying the list, so any redraw is left to the caller.
     */
    public void setExpandableListDetail(LinkedHashMap<String, List<ContentTopic>> expandableListDetail) {

        this.expandableListDetail = expandableListDetail;

    }

    /**
     * A value of 0 keeps the layout's own background. The value is read only when rows are drawn
     * and when new chapter adapters are built.
     */
    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Returns the child index, not data, because each book's only child is the nested chapter
        // list.
        return expandedListPosition;
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public View getChildView(final int listPosition, int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent)
    {

        // Each call builds a new nested list and adapter. Chapter updates go to the latest adapter
        // of the book whose chapter was expanded last.
        mSecondLevelExpandableListView = new SecondLevelExpandableListView(context);
        // Assigns the static field shared by all instances, not the parameter, so it holds the
        // position of the last drawn child.
        this.listPosition=listPosition;

         // The colorCode current at draw time is passed into the new adapter, along with the
         // shared topic listener.
         chapterTopicAdapter = new ChapterTopicAdapter(context,mBookData.get(listPosition).getChapters(),mOnTopicClick, colorCode);
        mChapterAdapters.put(listPosition, chapterTopicAdapter);

        mSecondLevelExpandableListView.setAdapter(chapterTopicAdapter);
        // Set on every child redraw, so BookType follows the last drawn book until a chapter
        // expansion sets it again.
        ContentChapterFragment.BookType=mBookData.get(listPosition).getBookType();

        // Captured so the listener keeps collapsing groups on this particular nested list after
        // the field points to a newer one.
        final SecondLevelExpandableListView finalMSecondLevelExpandableListView = mSecondLevelExpandableListView;
        // Keeps only one chapter expanded at a time and reports the expanded chapter
        mSecondLevelExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Tracked per nested list. If chapter 2 is expanded and then chapter 5, chapter 2 is
            // collapsed and previousGroup becomes 5. On the first expansion, collapseGroup
            // receives -1.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if(groupPosition != previousGroup)
                    finalMSecondLevelExpandableListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
                // Recorded so that later updateChapterData and updateChapterLevel calls reach this
                // book's chapter adapter.
                mExpandedBookPosition = listPosition;
                ContentChapterFragment.BookType=mBookData.get(listPosition).getBookType();
                // The chapter index reported here is the expandableListPosition the caller passes
                // back to the update methods.
                onChapterClick.onChapterClick(mBookData.get(listPosition).getChapters().get(groupPosition),groupPosition);
            }
        });
       // Removes the default indicator, since chapter rows draw their own arrow.
       mSecondLevelExpandableListView.setGroupIndicator(null);

        return mSecondLevelExpandableListView;

    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Every book has exactly one child row, which holds the whole nested chapter list.
        return 1;
    }

    @Override
    public Object getGroup(int listPosition) {
        return mBookData.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return mBookData.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) this.context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call, and convertView is not reused.
        convertView = layoutInflater.inflate(R.layout.layout_child_group_topic, null);

        TextView listTitleTextView = convertView.findViewById(R.id.listTitle_content);
        listTitleTextView.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        listTitleTextView.setText(mBookData.get(listPosition).getBookName());

        ImageView imageView=convertView.findViewById(R.id.imageView);
        // The down arrow is set first and is replaced by the up arrow only while the book is
        // expanded.
        imageView.setImageResource(R.drawable.white_arrow_down);
        if (isExpanded) {
            imageView.setImageResource(R.drawable.white_arrow_up);
        }
        if (colorCode != 0)
        {
            convertView.setBackgroundColor(colorCode);
        }
        return convertView;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // The saved values hold the book the user opened most recently.
        PreferenceUtils.addToSharedPreferences("sc_book_id",mBookData.get(groupPosition).getBookId());
        PreferenceUtils.addToSharedPreferences("sc_book_name",mBookData.get(groupPosition).getBookName());
    }

    /**
     * Prefers the stored adapter of the book whose chapter was expanded last. Before any chapter
     * expansion (position -1), it uses the adapter of the nested list built by the latest
     * getChildView call.
     */
    private ChapterTopicAdapter expandedChapterAdapter() {
        ChapterTopicAdapter adapter = mChapterAdapters.get(mExpandedBookPosition);
        return adapter != null ? adapter : (ChapterTopicAdapter) mSecondLevelExpandableListView.getExpandableListAdapter();
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, as getGroupId and getChildId return them.
        return true;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    // This Function used to set new data to child list
    public void updateChapterData(ContentChapterListResponse topicListData, int expandableListPosition) {
        // expandableListPosition is a chapter index within the book whose chapter was expanded last.
        expandedChapterAdapter().updateTopicData(topicListData, expandableListPosition);
    }

    // This Function used to set the chapter level in the child list
    public void updateChapterLevel(ChapterLevelResponse mChapterLevel, int expandableListPosition) {
        // Uses the same routing as updateChapterData, and the index is again a chapter position
        // within that book.
        expandedChapterAdapter().updateChapterLevel(mChapterLevel, expandableListPosition);
    }


}
