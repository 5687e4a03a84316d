package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.WeblinkModel;

import java.util.ArrayList;

/** Adapter class for Weblinks list view. */
public class WeblinksAdapter extends BaseAdapter {
	/**
	 * It works based on XML. Used to inflating the XML. The layout_inflater
	 * service is for inflating the layout.
	 */
	private LayoutInflater mInflater;
	/** List of weblinks. */
	private ArrayList<WeblinkModel> mWeblinksList;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            to be used to fetch other resources.
	 */
	public WeblinksAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Use to set the list of weblinks to be shown.
	 * 
	 * @param weblinksList
	 *            of "WeblinkModel" objects.
	 */
	public void setData(ArrayList<WeblinkModel> weblinksList) {
		// Keeps the given list itself. A null list shows as empty, and notifyDataSetChanged is
		// needed after a new list.
		mWeblinksList = weblinksList;
	}

	public int getCount() {
		// A null list gives zero rows, so the adapter can be attached before setData is called.
		return (mWeblinksList != null) ? mWeblinksList.size() : 0;
	}

	public Object getItem(int position) {
		try {
			// A bad position or a null list gives null instead of an exception.
			return mWeblinksList.get(position);
		} catch (Exception e) {
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the views of a list row so that "findViewById()" isn't
	 * called again every time a row is reused while scrolling.
	 */
	class ViewHolder {
		/** Displays the icon of a webLink. */
		ImageView weblinkIconImg;
		/** Displays the title of a webLink. */
		TextView weblinkTitleTxv;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) { // if it's not recycled, initialize views
			convertView = mInflater.inflate(R.layout.weblinks_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.weblinkTitleTxv = (TextView) convertView.findViewById(R.id.weblink_title_txv);
			viewHolder.weblinkIconImg = (ImageView) convertView.findViewById(R.id.weblink_icon_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		WeblinkModel weblinkModel = (WeblinkModel) getItem(position);
		// Set on every call so a recycled row always shows this link's icon. A null bitmap clears
		// the image.
		viewHolder.weblinkIconImg.setImageBitmap(weblinkModel.getWebLinkIcon());
		viewHolder.weblinkTitleTxv.setText(weblinkModel.getTitle());
		return convertView;
	}
}
