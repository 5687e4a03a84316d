/*
 * Backs a dialog that lists notes or favourites, with its behaviour chosen by the dialog id given
 * to the constructor. In favourites mode, the constructor decodes one icon per resource type and
 * takes the activity's favourite-id map; getView picks the icon by resource type, using the
 * category for CCE. The cross button deletes through the host BaseMainActivity. When the delete
 * succeeds, the item is removed from the list, the list is redrawn, the listener is notified, and
 * a ResourceListActivity host refreshes its own list.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.ResourceListActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomDialog;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.EventListener;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class NotesFavDialogListAdapter extends BaseAdapter {

	private BaseMainActivity mActivity;
	private LayoutInflater mInflater;
	/**
	 * setData stores the caller's list reference, so removals made on delete also shrink the
	 * caller's list.
	 */
	private ArrayList<IModel> mNotesFavList;
	private int mDialogId;

	private Bitmap mSynopsisBmp;
	private Bitmap mWeblinksBmp;
	private Bitmap mVideosBmp;
	private Bitmap mMcqBmp;
	private Bitmap mDiagMakerBmp;
	private Bitmap mMPEBmp;
	private Bitmap mBQBmp;
	private Bitmap mPYPBmp;
	private Bitmap mCCEBmp;
	private Bitmap mCCEBmp_group;
	private Bitmap mCCEBmp_individual;
	private Bitmap mPABmp;
	private Bitmap mSPBmp;
	private EventListener mEventListener;
	/**
	 * Read after each favourite toggle to decide whether the item is no longer a favourite.
	 */
	private HashMap<String, Integer> mFavoriteResourceIdsMap;
	
	public void setData(ArrayList<IModel> notesFavList) {
		mNotesFavList = notesFavList;
	}

	public NotesFavDialogListAdapter(Context context, EventListener eventListener, int dialogId) {

		// The context must be a BaseMainActivity, or this cast throws ClassCastException.
		mActivity = (BaseMainActivity)context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mEventListener = eventListener;
		mDialogId = dialogId;

		// Favorites dialog
		if (mDialogId == CustomDialog.FAVORITE_LIST_DIALOG) {
			mSynopsisBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.fav_synopsis);
			mVideosBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.fav_videos);
			mMcqBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.fav_mcq);
			mWeblinksBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.fav_weblink);
			mDiagMakerBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.fav_diagram_maker);
			
			mMPEBmp = BitmapFactory.decodeResource(mActivity.getResources(), 
					R.drawable.type_mpe_black);
			mBQBmp = BitmapFactory.decodeResource(mActivity.getResources(), 
					R.drawable.type_bq_black);
			mPYPBmp = BitmapFactory.decodeResource(mActivity.getResources(), 
					R.drawable.type_pyp_black);
			mCCEBmp = BitmapFactory.decodeResource(mActivity.getResources(), 
					R.drawable.type_cce_overview_black);
			mCCEBmp_group = BitmapFactory.decodeResource(mActivity.getResources(), 
					R.drawable.type_cce_group_black);
			mCCEBmp_individual = BitmapFactory.decodeResource(mActivity.getResources(), 
					R.drawable.type_cce_individual_black);
			mPABmp = BitmapFactory.decodeResource(mActivity.getResources(), 
					R.drawable.type_pa_black);
			mSPBmp = BitmapFactory.decodeResource(mActivity.getResources(), 
					R.drawable.type_sp_black);
			mFavoriteResourceIdsMap = mActivity.getFavoriteResourceIdsMap();
		}

	}

	@Override
	public int getCount() {

		int notesFavListSize = mNotesFavList == null ? 0 : mNotesFavList.size();

		// For example, 9 items report 6 and a null list reports 0.
		notesFavListSize = notesFavListSize > 6 ? 6 : notesFavListSize; // Show at most 6 items.

		return notesFavListSize;
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position or a null list returns null instead of throwing.
		try {
			return mNotesFavList.get(position);
		} catch (Exception ex) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row's holder so the child views are looked up only once per row view.
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.notes_fav_dialog_list_item, null);
			holder = new ViewHolder();
			holder.resourceNameTxv = (TextView) view.findViewById(R.id.resName);
			holder.resTypeImg = (ImageView)view.findViewById(R.id.resTypeImg);
			holder.crossImg = (ImageView)view.findViewById(R.id.crossImg);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Every item is cast to ResourceModel; any other IModel in the list throws
		// ClassCastException here.
		final ResourceModel notesFavModel =
				(ResourceModel) getItem(position);
		
		// Computed now so the click handler can check the favourites map for this row's key.
		final String resKey = ProjectUtils.getResourceKey(notesFavModel);
		
		holder.resourceNameTxv.setText(notesFavModel.getName()); 
		
		if (mDialogId == CustomDialog.NOTES_LIST_DIALOG) {
			holder.resTypeImg.setVisibility(View.GONE);
		}
		else if (mDialogId == CustomDialog.FAVORITE_LIST_DIALOG) {
			
			String category = notesFavModel.getCategory();
			// Turning null into "" lets the CCE checks below fall through to the overview icon
			// instead of throwing.
			category = category == null ? "" : category;
			
			int resourceType = notesFavModel.getResourceType();
			switch(resourceType) {
			case ResourceType.TOPIC_SYNOPSIS: 
				holder.resTypeImg.setImageBitmap(mSynopsisBmp);
				break;
			case ResourceType.WEB_LINKS_LIST: 
				holder.resTypeImg.setImageBitmap(mWeblinksBmp);
				break;
			case ResourceType.VIDEOS: 
				holder.resTypeImg.setImageBitmap(mVideosBmp);
				break;
			case ResourceType.MCQ_TEST: 
				holder.resTypeImg.setImageBitmap(mMcqBmp);
				break;
			case ResourceType.DIAGRAM_MAKER: 
				holder.resTypeImg.setImageBitmap(mDiagMakerBmp);
				break;
			case ResourceType.RES_MPE:
				holder.resTypeImg.setImageBitmap(mMPEBmp);
				break;
			case ResourceType.RES_BQ:
				holder.resTypeImg.setImageBitmap(mBQBmp);
				break;
			case ResourceType.RES_PYP:
				holder.resTypeImg.setImageBitmap(mPYPBmp);
				break;
			case ResourceType.RES_CCE:
				if (category.equalsIgnoreCase("cce-group"))
					holder.resTypeImg.setImageBitmap(mCCEBmp_group);
				else if (category.equalsIgnoreCase("cce-individual"))
					holder.resTypeImg.setImageBitmap(mCCEBmp_individual);
				else
					holder.resTypeImg.setImageBitmap(mCCEBmp);
				break;
			case ResourceType.RES_PA:
				holder.resTypeImg.setImageBitmap(mPABmp);
				break;
			case ResourceType.RES_SP:
				holder.resTypeImg.setImageBitmap(mSPBmp);
				break;
			// Clears the icon so a recycled row does not keep the previous row's image.
			default:
				holder.resTypeImg.setImageBitmap(null);
			}
		}
		
		// The listener is replaced on every bind so it captures this row's model and key.
		holder.crossImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean deleteFlag = false;
				// In notes mode, the result of deleteNote decides; in favourites mode, the item
				// counts as deleted once its key is missing from the map after the toggle.
				if (mDialogId == CustomDialog.NOTES_LIST_DIALOG) {
					deleteFlag = mActivity.deleteNote(notesFavModel);
				}
				else if (mDialogId == CustomDialog.FAVORITE_LIST_DIALOG) {
					mActivity.handleFavoriteIconClick(notesFavModel, true, true);
					deleteFlag = !mFavoriteResourceIdsMap.containsKey(resKey);
				}

				if (deleteFlag) {
					
					// Removes the item by object, so the row positions shift up and getCount may
					// pull in a seventh item.
					mNotesFavList.remove(notesFavModel);

					notifyDataSetChanged();
					
					// Call event handlers for relevant activity
					if (mEventListener != null)
						mEventListener.onEvent(EventListener.LIST_ITEM_REMOVED, notesFavModel);
					
					// Only a ResourceListActivity host also refreshes its own resource list.
					if (mActivity instanceof ResourceListActivity) {
						((ResourceListActivity)mActivity).refreshResourcesList();
					}
				}
			}
		});
		
		return view;
	}

	/**
	 * Caches a row's child views between getView calls for the same view.
	 */
	class ViewHolder {
		private TextView resourceNameTxv;
		private ImageView resTypeImg;
		private ImageView crossImg;
	}
}
