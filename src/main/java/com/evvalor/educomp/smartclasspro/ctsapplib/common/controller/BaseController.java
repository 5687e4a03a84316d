/*
 * Base for controllers tied to one IScreenView, from which it lazily takes the ContentProvider.
 * getBitmap decrypts stored image data and decodes it, falling back to a placeholder resource when
 * decoding gives nothing or any step throws. removeDuplicateResources reduces a list in place to
 * one entry per resource ID and type, keeping the first, and merges the parent topic IDs of each
 * duplicate group into that first entry.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.common.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evvalor.educomp.smartclasspro.ajussal.spi.ContentProvider;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.IScreenView;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * The BaseController class has the implementation of common methods
 */

public abstract class BaseController implements IController {

	private IScreenView mScreenView;
	private ContentProvider mContentProvider;

	public BaseController(IScreenView screenView) {
		mScreenView = screenView;
	}

	@Override
	public IScreenView getScreenView() {
		return mScreenView;
	}

	/**
	 * The provider is fetched once and cached; with no screen view this returns null, and a later
	 * call tries again.
	 */
	public ContentProvider getContentProvider() {
		if (mContentProvider == null) {
			if(mScreenView != null){
				mContentProvider = mScreenView.getContentProvider();
			}
		}
		return mContentProvider;
	}

	@Override
	public abstract Object getData(int type, Object params);

	/**
	 * The screen view must be a Context, because its Resources are used to decode the placeholder.
	 * A null provider or null data throws inside the try and gives the placeholder.
	 */
	public Bitmap getBitmap(String path, int placeHolder) {
		Bitmap bitmap = null;
		try {
			byte[] data = getContentProvider().getDecryptedData(path);
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if(bitmap == null) {
				bitmap = BitmapFactory.decodeResource(((Context)getScreenView()).getResources(),
						placeHolder);
			}
			
		} catch(Exception e) {
			e.printStackTrace();
			bitmap = BitmapFactory.decodeResource(((Context)getScreenView()).getResources(), placeHolder);
		}
		
		return bitmap;
	}

	/**
	 * For each group of two or more, collects distinct parent topic IDs in order, each ending in a
	 * comma, onto the first model; for example, "7", "9", "7" gives "7,9,". Searching ",id," in
	 * the list with a leading comma matches whole entries only, so "1" is not found in "11,".
	 * Single-entry groups keep their ID unchanged.
	 */
	private void mergeTopicIds(Collection<ArrayList<ResourceModel>> arrayLists) {
		String idBuilder;
		int index;
		for (ArrayList<ResourceModel> mergeList : arrayLists) {
			if (mergeList.size() > 1) {
				idBuilder = "";
				for (ResourceModel resourceModel : mergeList) {
					index = ("," + idBuilder).indexOf("," + resourceModel.getParentTopicId() + ",");
					if (index == -1)
						idBuilder = idBuilder + resourceModel.getParentTopicId() + ",";
				}
				mergeList.get(0).setParentTopicId(idBuilder);
			}
		}
	}

	public void removeDuplicateResources(ArrayList<ResourceModel> data) {
		int i;
		int count;
		// The size is read before the loop, because removals shrink the list during it.
		int size = data.size();
		HashMap<String, ArrayList<ResourceModel>> resourceMap = new HashMap<String, ArrayList<ResourceModel>>();
		ResourceModel resourceModel;
		String key;
		ArrayList<ResourceModel> models;

		// count tracks removed entries so the index stays on the next unseen element
		for (i = 0, count = 0; i < size; i++) {
			// Subtracting the removed count keeps the read on the next unseen element; for
			// example, in [A, A2, B] with A2 a duplicate, i=1 removes A2, and i=2 reads index 1,
			// which is B.
			resourceModel = data.get(i - count);
			key = "" + resourceModel.getResourceId()
					+ resourceModel.getResourceType();
			if (resourceMap.containsKey(key)) {
				models = resourceMap.get(key);
				models.add(resourceModel);
				// The duplicate stays in its map group even though it leaves the list, so its
				// topic ID still gets merged.
				data.remove(resourceModel);
				count++;
			} else {
				models = new ArrayList<ResourceModel>();
				models.add(resourceModel);
				resourceMap.put(key, models);
			}
		}
		// Merging runs only after every entry is grouped; the first model of each group is the one
		// left in the list.
		mergeTopicIds(resourceMap.values());
	}

}
