package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.TopicModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.NotesAndFavListActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.ResourceListActivity;

import java.util.ArrayList;

/**
 * Its helps to bind the group and child views data to the list in expandble listview.
 *
 */
public class TocExpandableAdapter extends BaseExpandableListAdapter {
	/** It works based on XML. Used to inflating the XML. */
	private LayoutInflater mInflater;
	/** List of chapters. */
	private ArrayList<ChapterModel> mChaptersList;
	/** Based on which this selector position to be found. It will be current group position. */
	private int mGroupPosition = -1;
	/** Holds the current child position. And it will be used for changing the background color for the selected item. */
	private int mChildPosition = -1;
	/** Stores the current activity. */
	private BaseMainActivity mBaseActivity;

	/**
	 * Constructor.
	 */
	public TocExpandableAdapter(BaseMainActivity activity) {
		mBaseActivity = activity;
		mInflater = (LayoutInflater)mBaseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Use to set the list of data to be shown.
	 * @param chaptersList to set.
	 */
	public void setData(ArrayList<ChapterModel> chaptersList) {
		mChaptersList = chaptersList;
	}


	/**
	 * The list of groups will be displayed in the toc expandable list view.
	 * Based on current group position and current child position this selector position to be found.
	 * @param groupPosition
	 * @param childPosition
	 */
	public void setSelectorPostion(int groupPosition, int childPosition) {
		// Passing -1 for either value clears the highlight, since no row has a negative position.
		// notifyDataSetChanged makes the visible rows redraw with the new selection.
		mGroupPosition = groupPosition;
		mChildPosition = childPosition;
		notifyDataSetChanged();
	}


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		try {
			// Gives null for a bad group or child position, a null chapter list or a null topics
			// list.
			return mChaptersList.get(groupPosition).getTopicsList().get(childPosition);
		} catch (Exception e) {
			return null;
		}
	}


	//To bind the data to the child row view 
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.toc_adapter_child, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.listItemTxv = (TextView) convertView.findViewById(R.id.list_item_txv);
			childViewHolder.layoutForSelectedBg = convertView.findViewById(R.id.inner_layout_for_selected_bg);
			convertView.setTag(childViewHolder);
		}
		else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		// The highlight is shown only in these two activities and only on the exact group and
		// child pair. The else branch resets recycled rows.
		if((mBaseActivity instanceof ResourceListActivity || mBaseActivity instanceof NotesAndFavListActivity) && 
				mGroupPosition == groupPosition && mChildPosition == childPosition) {
			// This would mean that the list item was previously selected(touched).
			childViewHolder.layoutForSelectedBg.setBackgroundResource(R.color.res_topic_selected_bg_color);
		}
		else {
			// This would mean that the list item was previously NOT selected(touched).
			childViewHolder.layoutForSelectedBg.setBackgroundResource(R.color.fully_transparent);
		}
		TopicModel topicModel = (TopicModel) getChild(groupPosition, childPosition);
		// Number and name are joined by a space, e.g. topic 2 "Cells" gives "2 Cells".
		childViewHolder.listItemTxv.setText(topicModel.getTopicNumber()+" "+topicModel.getTopicName());
		return convertView;
	}


	/** Caches the views of a child row. */
	static class ChildViewHolder {
		/** Displays the name of the toc topic. */
		public TextView listItemTxv;
		/** Use to change the bg of the view by giving any color. */
		public View layoutForSelectedBg;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		try {
			// A missing chapter or topics list counts as no children, so that group just doesn't
			// expand.
			return mChaptersList.get(groupPosition).getTopicsList().size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		try {
			return mChaptersList.get(groupPosition);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public int getGroupCount() {
		return (mChaptersList != null) ? mChaptersList.size() : 0;
	}

	//To bind the data to the parent row view.
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.toc_adapter_group, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.listItemTxv = (TextView) convertView.findViewById(R.id.list_item_txv);
			groupViewHolder.imgLock = (ImageView) convertView.findViewById(R.id.imglock);
			convertView.setTag(groupViewHolder);
		}
		else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		ChapterModel chapterModel = (ChapterModel) getGroup(groupPosition);
		// E.g. chapter 4 "Light" gives "4. Light".
		groupViewHolder.listItemTxv.setText(chapterModel.getChapterNo() + ". "+ chapterModel.getChapterName());
		// Only 0 means unlocked. Any other value shows the lock.
		if(chapterModel.getIslocked() == ChapterModel.CHAPTER_UNLOCKED) {
			groupViewHolder.imgLock.setVisibility(View.GONE);
		} else {
			groupViewHolder.imgLock.setVisibility(View.VISIBLE);
		}
		// Marks the selected chapter as activated in every activity, unlike the child highlight,
		// which is limited to two activities.
		convertView.setActivated((groupPosition == mGroupPosition) ? true : false);
		return convertView;
	}

	/** Caches the views of a group row. */
	static class GroupViewHolder {
		/** Displays the name of the toc chapter. */
		TextView listItemTxv;
		/** Lock icon shown for locked chapters. */
		ImageView imgLock;
	}


	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their own group only, so children of different groups
		// share ids.
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
