package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.BookModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ChapterModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ClassModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.TopicModel;

import java.util.ArrayList;

/**
 * This class acts as an adapter for the search dropdown,
 * showing the names of classes, books, chapters, topics
 * or resources to the user.
 */

public class SearchSpinnerAdapter extends BaseAdapter {
	/** It works based on XML. Used to inflating the XML. */
	private LayoutInflater mInflater;
	/** List of class/book/chapter/topic/resource. */
	private ArrayList<IModel> mListToBeShown;
	

	/**
	 * Constructor.
	 * @param context to be used to fetch other resources.
	 */
	public SearchSpinnerAdapter(Context context) {
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Use to set the list of data to be shown.
	 * @param list to set.
	 */
	public void setData(ArrayList<IModel> list) {
		// Keeps the given list itself. A null list shows as empty.
		mListToBeShown = list;
	}
	
	/**
	 * Caches the views of a row so that "findViewById()" isn't
	 * called again every time a row is reused.
	 */
	class ViewHolder {
		/** Displays the name of the option. */
		TextView optionNameTxt;
		/** Styling of the row as inflated, applied to rows other than class rows. */
		float defaultTextSize;
		int[] defaultPadding;
		ColorStateList defaultTextColors;
		Typeface defaultTypeface;
	}

	public int getCount() {
		return (mListToBeShown == null) ? 0 : mListToBeShown.size();
	}

	public Object getItem(int position) {
		try {
			// A bad position or a null list gives null instead of an exception.
			return mListToBeShown.get(position);
		} catch (Exception e) {
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}


	/** Gets a View that displays the data at the specified position in the data set. */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_result_spinner_row, null);
			viewHolder = new ViewHolder();
			viewHolder.optionNameTxt = (TextView) convertView.findViewById(R.id.itemValueTxt);
			viewHolder.defaultTextSize = viewHolder.optionNameTxt.getTextSize();
			viewHolder.defaultPadding = new int[] { viewHolder.optionNameTxt.getPaddingLeft(), viewHolder.optionNameTxt.getPaddingTop(),
					viewHolder.optionNameTxt.getPaddingRight(), viewHolder.optionNameTxt.getPaddingBottom() };
			viewHolder.defaultTextColors = viewHolder.optionNameTxt.getTextColors();
			viewHolder.defaultTypeface = viewHolder.optionNameTxt.getTypeface();
			convertView.setTag(viewHolder);
		}
		
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.optionNameTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultTextSize);
		viewHolder.optionNameTxt.setPadding(viewHolder.defaultPadding[0], viewHolder.defaultPadding[1],
				viewHolder.defaultPadding[2], viewHolder.defaultPadding[3]);
		viewHolder.optionNameTxt.setTextColor(viewHolder.defaultTextColors);
		viewHolder.optionNameTxt.setTypeface(viewHolder.defaultTypeface);
		// Reads the list directly rather than through getItem, so the position must be valid here.
		IModel model = mListToBeShown.get(position);
		if(model instanceof BookModel) {
			BookModel bookModel = (BookModel)model;
			// Appending "" makes a String of the name. A null name shows as the text "null".
			viewHolder.optionNameTxt.setText(bookModel.getBookName() + "");
		}
		else if(model instanceof ChapterModel) {
			ChapterModel chapterModel = (ChapterModel)model;
			viewHolder.optionNameTxt.setText(chapterModel.getChapterName() + "");
		}
		else if(model instanceof TopicModel) {
			TopicModel topicModel = (TopicModel)model;
			viewHolder.optionNameTxt.setText(topicModel.getTopicName() + "");
		}
		else if(model instanceof ResourceModel) {
			ResourceModel resourceModel = (ResourceModel)model;
			viewHolder.optionNameTxt.setText(resourceModel.getName() + "");
		}		
		else if(model instanceof ClassModel) {
			ClassModel classModel = (ClassModel)model;
			viewHolder.optionNameTxt.setText(classModel.getClassName() + "");
			// Only class rows get this styling. The size is 22 sp and the padding is in pixels.
			viewHolder.optionNameTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			viewHolder.optionNameTxt.setPadding(5, 0, 5, 3);
			viewHolder.optionNameTxt.setTextColor(Color.BLACK);
			viewHolder.optionNameTxt.setTypeface(Typeface.DEFAULT , Typeface.NORMAL);
		}
		return convertView;
	}
}
