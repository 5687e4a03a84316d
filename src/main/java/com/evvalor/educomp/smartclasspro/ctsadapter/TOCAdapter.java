/*
 * Shows chapters as expandable groups and their topics as child rows, reading both straight from
 * the chapter list passed in. Each row is inflated once and keeps a Holder in its tag, so recycled
 * rows skip view lookups but must have every visual state set again on each bind. A group row's
 * look follows its expanded state, and its label carries the group position as a tag for the
 * shared click listener. A child row shows a "chapter.topic" number before the topic name and
 * hides its divider on a chapter's last topic.
 */
package com.evvalor.educomp.smartclasspro.ctsadapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.model.TopicModel;

import java.util.ArrayList;

public class TOCAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflator;
	private Resources mResource;

	/**
	 * Both layouts are bound through the same Holder, so any view ID missing from a layout leaves
	 * that Holder field null; group rows use the arrow, parent layout and label, and child rows
	 * use the divider, completed layout, icon and label.
	 */
	private int groupView = R.layout.list_parent_layout;
	private int itemView = R.layout.list_child_item_layout;
	/**
	 * The list reference is kept, not copied, so counts and rows always reflect its current
	 * contents.
	 */
	private ArrayList<ChapterModel> arrChapterModal;
	/**
	 * One listener is shared by every chapter label; it tells chapters apart by the Integer
	 * position stored in the label's tag.
	 */
	private View.OnClickListener onClick;
	private int normalBGColor, selectedBGColor;
	private int chapterPosition;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param arrChapterModal
	 *            List of {@link ChapterModel}
	 */
	public TOCAdapter(Context context,
			ArrayList<ChapterModel> arrChapterModal, View.OnClickListener onClick) {
		super();
		this.context = context;
		this.arrChapterModal = arrChapterModal;
		mResource = context.getResources();
		this.onClick = onClick;
		inflator = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return arrChapterModal.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A position past the end of the list gives 0 instead of throwing; for example, with 3
		// chapters, position 3 returns 0.
		int count = 0;
		if (groupPosition < arrChapterModal.size()) {
			count = arrChapterModal.get(groupPosition).getTopicsData().size();
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return arrChapterModal.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return arrChapterModal.get(groupPosition).getTopicsData()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		Holder viewHolder;
		if (convertView == null) {
			// The group row is inflated without a parent, so it gets no layout params from the
			// list.
			convertView = inflator.inflate(groupView, null);
			viewHolder = new Holder(convertView);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (Holder) convertView.getTag();

		// Arrow, background and text colour are set in both branches because a recycled row may
		// still show the other state.
		viewHolder.rightArrow.setVisibility(View.VISIBLE);
		if (isExpanded) {
			viewHolder.rightArrow
					.setBackgroundResource(R.drawable.white_arrow_move_ahead);
			viewHolder.mParentLayout
					.setBackgroundResource(R.drawable.list_header_bg_selected);
			viewHolder.tvLabel.setTextColor(Color.WHITE);
		} else {
			viewHolder.rightArrow
					.setBackgroundResource(R.drawable.down_arrow_accordion);
			viewHolder.mParentLayout
					.setBackgroundResource(R.drawable.list_header_bg);
			viewHolder.tvLabel.setTextColor(Color.BLACK);
		}

		ChapterModel mChapterModel = arrChapterModal.get(groupPosition);
		viewHolder.tvLabel.setText(mChapterModel.getChapterName());
		// The tag has to be set on each bind, since a recycled label may still hold an older
		// group's position.
		viewHolder.tvLabel.setTag(groupPosition);
		viewHolder.tvLabel.setOnClickListener(onClick);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		String topicLabel;
		Holder viewHolder;
		if (convertView == null) {
			// The child row is inflated against the parent without attaching it, so its layout
			// params come from the list.
			convertView = inflator.inflate(itemView, parent, false);
			viewHolder = new Holder(convertView);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (Holder) convertView.getTag();

		// For example, with 4 topics only childPosition 3 matches 4 - 1 and loses its divider; the
		// other branch restores it on recycled rows.
		if (childPosition == getChildrenCount(groupPosition) - 1) {
			viewHolder.sideMenuItemChildDividier.setVisibility(View.GONE);
		} else {
			viewHolder.sideMenuItemChildDividier.setVisibility(View.VISIBLE);
		}

		TopicModel topicModel = arrChapterModal.get(groupPosition)
				.getTopicsData().get(childPosition);
		// Positions are shifted to start at 1, so group 0, child 2 gives "1.3", followed by a
		// space and the topic name.
		topicLabel = (groupPosition + 1) + "." + (childPosition + 1);
		viewHolder.tvLabel.setText(topicLabel + " "
				+ topicModel.getTopicName());
		
		// INVISIBLE rather than GONE keeps the space of the completed layout and icon, so labels
		// line up across rows.
		viewHolder.mLinearLayout.setVisibility(View.INVISIBLE);
		viewHolder.ivResItemIcon.setVisibility(View.INVISIBLE);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Looks up each child view once per inflated row; it is stored in the row's tag and read back
	 * when the row is recycled.
	 */
	private class Holder {
		public LinearLayout textLayout;
		public TextView tvLabel;
		public View sideMenuItemChildDividier;
		public ImageView slideMenuItemIndicator, rightArrow;
		public LinearLayout mParentLayout;
		public ImageView ivResItemIcon;
		public LinearLayout mLinearLayout;

		public Holder(View convertView) {
			tvLabel = (TextView) convertView.findViewById(R.id.sideMenuItemLabel);
			sideMenuItemChildDividier = convertView.findViewById(R.id.sideMenuItemChildDividier);
			slideMenuItemIndicator = (ImageView) convertView.findViewById(R.id.slideMenuItemIndicator);
			rightArrow = (ImageView) convertView.findViewById(R.id.rightArrow);
			ivResItemIcon = (ImageView) convertView.findViewById(R.id.ivResItemIcon);
			mLinearLayout = (LinearLayout) convertView.findViewById(R.id.completedLayout);
			textLayout = (LinearLayout) convertView.findViewById(R.id.textLayout);
			mParentLayout = (LinearLayout) convertView.findViewById(R.id.parent_layout);
		}
	}

	private Drawable getDrawable(int drawableId) {
		return mResource.getDrawable(drawableId);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
