/*
 * Supplies a cover-flow carousel with one prebuilt reflected image view per book. The views are
 * built once by createReflectedImages, at construction when the flag is set, and getView returns
 * them by position without recycling.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.BookModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.carousel.CoverFlow;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.UiUtils;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Has one slot per book, sized at construction; slots stay null until createReflectedImages
	 * fills them.
	 */
	private ImageView[] mImages;

	private ArrayList<BookModel> mBooksList;

	public GalleryAdapter(Context c, ArrayList<BookModel> booksList, boolean creartReflectedImages) {

		mContext = c;
		mImages = new ImageView[booksList.size()];
		mBooksList = booksList;
		if (creartReflectedImages)
			createReflectedImages();
	}

	public boolean createReflectedImages() {
		int index = 0;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Uses integer math; for a 1280×800 screen, (1280−72)/5 gives 241 px wide and 241*3/2
		// gives 361 px tall.
		int ImageWidth = (Math.max(dm.widthPixels, dm.heightPixels)-72) / 5;
		// A single params object is shared by every image view.
		CoverFlow.LayoutParams layoutParams = new CoverFlow.LayoutParams(ImageWidth, ImageWidth * 3 / 2);

		// Create a new ImageView for each book
		for (BookModel bookModel : mBooksList) {
			Bitmap reflectedImage = UiUtils.createReflectedImages(mContext, bookModel.getBookIcon());
			ImageView imageView = new ImageView(mContext);
			imageView.setImageBitmap(reflectedImage);

			// Set the layout parameters
			imageView.setLayoutParams(layoutParams);

			// Set ImageView scale type to matrix
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			mImages[index++] = imageView;
		}
		return true;
	}

	@Override
	public int getCount() {
		return mBooksList.size();
	}

	@Override
	public Object getItem(int position) {
		try {
			return mBooksList.get(position);
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Ignores convertView, since each position already owns its view.
		return mImages[position];
	}
}
