/*
 * Lists topics with a check box each, keeping every row's check state in its TopicModel rather
 * than in the view. Each bind shows the model's state, then forces the topic whose ID matches
 * mTopicId (ignoring case) to checked, in both the box and the model. A tap anywhere on the row
 * toggles the box, and the box's listener writes the new state back to the model at the bound
 * position.
 */
package com.evvalor.educomp.smartclasspro.ctsadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.model.TopicModel;

import java.util.ArrayList;

public class TopicFliterAdapter extends ArrayAdapter<TopicModel> {
	private ArrayList<TopicModel> mTopicModel;
	private LayoutInflater inflator;
	private String mTopicId;
	public TopicFliterAdapter(Context context, int textViewResourceId,
			ArrayList<TopicModel> topicList, String mTopicId) {
		super(context, textViewResourceId, topicList);

		inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTopicModel = topicList;
		this.mTopicId = mTopicId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return mTopicModel == null ? 0 :mTopicModel.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TopicModel topic = mTopicModel.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			// Rows are inflated once without a parent and then reused through the ViewHolder in
			// the tag.
			convertView = inflator.inflate(R.layout.topic_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			// Get viewHolder view
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A recycled row's old listener goes before its check state is set, so that state doesn't
		// reach the old position's model. Text, check state and preselection come from the topic
		// at this position.
		viewHolder.mCheckBox.setOnCheckedChangeListener(null);
		viewHolder.mTextView.setText(topic.getTopicName());
		viewHolder.mCheckBox.setChecked(topic.isChecked());
		// The preselection runs on every bind, so that topic is checked again each time its row is
		// drawn, even after the user clears it. A null mTopicId never matches.
		if (mTopicModel.get(position).getTopicID()
				.equalsIgnoreCase(mTopicId)) {
			viewHolder.mCheckBox.setChecked(true);
			mTopicModel.get(position).setChecked(true);
		}
		// The box is found from the clicked row itself, and setChecked fires the change listener
		// set below, which stores the new state in the model.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox mCheckBox = (CheckBox) v.findViewById(R.id.checkBox);
				if (mCheckBox.isChecked()) {
					mCheckBox.setChecked(false);
				} else {
					mCheckBox.setChecked(true);
				}
			}
		});
		viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The captured position is the one this row is bound to now, because each bind
				// replaces the listener.
				mTopicModel.get(position).setChecked(isChecked);

			}
		});
		
		return convertView;
	}

	private class ViewHolder {
		private TextView mTextView;
		private CheckBox mCheckBox;

		public ViewHolder(View v) {
			mTextView = (TextView) v.findViewById(R.id.topic_name);
			mCheckBox = (CheckBox) v.findViewById(R.id.checkBox);
		}

	}
}
