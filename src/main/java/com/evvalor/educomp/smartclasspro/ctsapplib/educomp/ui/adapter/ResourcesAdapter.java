package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.NotesAndFavListActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomDialog;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.ProjectUtils;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.ThumbnailsUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** Adapter class for Resources list view. */
public class ResourcesAdapter extends BaseAdapter {
	/** Used as a context to be used to inflate views. */
	private Activity mActivity;
	/**
	 * It works based on XML. Used to inflating the XML. 
	 * The layout_inflater service is for inflating the layout.
	 */
	private LayoutInflater mInflater;
	/** List of resources. */
	private ArrayList<ResourceModel> mResourcesList;
	/** Helps to fetch and set the thubmnails for resources. */
	private ThumbnailsUtils mThumbnailsUtils;
	/** Bitmap for "NOT-Favorite" Icon. */
	private Bitmap mNotFavoriteBmp;
	/** Bitmap for "Favorite" Icon. */
	private Bitmap mFavoriteBmp;
	/** Bitmap for "Without Notes" Icon. */
	private Bitmap mNoNotesBmp;
	/** Bitmap for "With Notes" Icon. */
	private Bitmap mWithNotesBmp;
	/** Bitmap for "Synopsis" Icon. */
	private Bitmap mSynopsisBmp;
	/** Bitmap for "Videos" Icon. */
	private Bitmap mVideosBmp;
	/** Bitmap for "Multiple Choice Questions" Icon. */
	private Bitmap mMcqBmp;
	/** Bitmap for "Web-links" Icon. */
	private Bitmap mWeblinksBmp;	
	/** Bitmap for "Diagram-Maker" Icon. */
	private Bitmap mDiagMakerBmp;
	/** Bitmap for the "MPE" type Icon. */
	private Bitmap mMPEBmp;
	/** Bitmap for the "BQ" type Icon. */
	private Bitmap mBQBmp;
	/** Bitmap for the "PYP" type Icon. */
	private Bitmap mPYPBmp;
	/** Bitmap for the "CCE" overview type Icon. */
	private Bitmap mCCEBmp;
	/** Bitmap for the "CCE" group type Icon. */
	private Bitmap mCCEBmp_group;
	/** Bitmap for the "CCE" individual type Icon. */
	private Bitmap mCCEBmp_individual;
	/** Bitmap for the "PA" type Icon. */
	private Bitmap mPABmp;
	/** Bitmap for the "SP" type Icon. */
	private Bitmap mSPBmp;
	/** The below map contains the list of resource ids which are added into Favorites. */
	private HashMap<String, Integer> mFavoriteResourceIdsMap;
	/** The below map contains the list of resource ids which are added into "With Notes". */
	private HashMap<String, Integer> mWithNotesResourceIdsMap;
	/** Type of the list shown; type 4 hides the favorite icon. */
	private int mTypeOfList = 0;
	
	/**
	 * Read once in the constructor, so a change to the offline mode after the adapter is built is
	 * not seen here. When true, every row hides its right-side icons and the name keeps its layout
	 * color and size.
	 */
	private Boolean mIsOffLineEnabled;

	/**
	 * Constructor.
	 * @param activity to be used to fetch other resources.
	 */
	public ResourcesAdapter(Activity activity) {
		mActivity = activity;
		mInflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mThumbnailsUtils = new ThumbnailsUtils(mActivity);
		// Caching the bitmaps for small and most frequently used icons.
		mNotFavoriteBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fav);
		mFavoriteBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.fav_hover);
		mNoNotesBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.notes);
		mWithNotesBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.notes_hover);
		mSynopsisBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.synopsis);
		mVideosBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.videos);
		mMcqBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.mcq);
		mWeblinksBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.weblink);
		mDiagMakerBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.diagrammaker);
		mMPEBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.type_mpe_black);
		mBQBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.type_bq_black);
		mPYPBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.type_pyp_black);
		mCCEBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.type_cce_overview_black);
		mCCEBmp_group = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.type_cce_group_black);
		mCCEBmp_individual = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.type_cce_individual_black);
		mPABmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.type_pa_black);
		mSPBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.type_sp_black);
		mIsOffLineEnabled = ((FliplearnApp) activity.getApplication()).isOffLineModeEnabled();
	}

	/**
	 * Use to set the list of resources to be shown.
	 * @param resourcesList of "ResourceModel" objects.
	 */
	public void setData(ArrayList<ResourceModel> resourcesList) {
		// Keeps the given list itself, not a copy. Call notifyDataSetChanged afterwards so the
		// list view redraws with it.
		mResourcesList = resourcesList;
	}

	public int getCount() {
		// A null list gives zero rows, so the adapter can be attached before setData is called.
		return (mResourcesList == null) ? 0 : mResourcesList.size();
	}

	public Object getItem(int position) {
		try {
			// A bad position or a null list gives null instead of an exception.
			return mResourcesList.get(position);
		} catch (Exception e) {
			return null;
		}
	}

	public long getItemId(int position) {
		// The id is just the position, so it changes when rows are added or removed before it.
		return position;
	}

	/**
	 * Caches the views of a list row so that "findViewById()" isn't
	 * called again every time a row is reused while scrolling.
	 */
	class ViewHolder {
		/** Displays the icon of a resource. */
		ImageView resourceIconImg;
		/** Displays the icon based on type of a resource. */
		ImageView resourceTypeIcon;
		/** Displays the name of the resource. */
		TextView  resourceNameTxv;
		/** Displays the favorite icon on right side of the list row. */
		ImageView favoriteIconImg;
		/** Displays the icon related to whether the resource is having notes added or not. */
		ImageView notesIconImg;
		/** Displays the icon for deleting the resource from the Favorites list or from "With NOTES" list. */
		ImageView deleteIcon;
		
		public ImageView soundIcon;
		
		LinearLayout righticons;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String category = "";
		ViewHolder viewHolder;
		ResourceModel resourceModel = (ResourceModel) getItem(position);
		String type = resourceModel.getType();
		if(type == null) {
			type = "";
		}
		if (convertView == null) { // if it's not recycled, initialize views
			convertView = mInflater.inflate(R.layout.resource_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.resourceNameTxv = (TextView) convertView.findViewById(R.id.resource_name_txv);
			viewHolder.resourceIconImg = (ImageView) convertView.findViewById(R.id.resource_icon_img);
			viewHolder.resourceTypeIcon = (ImageView) convertView.findViewById(R.id.resTypeIcon);
			viewHolder.favoriteIconImg = (ImageView) convertView.findViewById(R.id.res_list_favorite_img);
			viewHolder.notesIconImg = (ImageView) convertView.findViewById(R.id.res_list_notes_img);
			viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.res_list_delete);
			viewHolder.soundIcon = (ImageView) convertView.findViewById(R.id.resSoundIcon);
			viewHolder.righticons = (LinearLayout) convertView.findViewById(R.id.right_icons_layout);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Title rows act as headings, so only the name is shown and all icons are hidden.
		if(type.equalsIgnoreCase("title")){
			viewHolder.resourceIconImg.setVisibility(View.GONE);
			viewHolder.resourceTypeIcon.setVisibility(View.GONE);
			viewHolder.righticons.setVisibility(View.GONE);
			// Color and size are set in both branches because a recycled row may have shown the
			// other kind. setTextSize takes sp, so titles are 25 sp and other rows 20 sp.
			if(!mIsOffLineEnabled){
				viewHolder.resourceNameTxv.setTextColor(Color.BLACK);
				viewHolder.resourceNameTxv.setTextSize(25);
			}
		}else{
			viewHolder.resourceIconImg.setVisibility(View.VISIBLE);
			viewHolder.resourceTypeIcon.setVisibility(View.VISIBLE);
			viewHolder.righticons.setVisibility(View.VISIBLE);
			if(!mIsOffLineEnabled){
				viewHolder.resourceNameTxv.setTextColor(Color.parseColor("#266b01"));
				viewHolder.resourceNameTxv.setTextSize(20);
			}

		}

		// This has to come after the title check, since the else branch above makes the right
		// icons visible again.
		if(mIsOffLineEnabled) {
			viewHolder.righticons.setVisibility(View.GONE);
		}

		mThumbnailsUtils.setThumbnail(viewHolder.resourceIconImg, resourceModel);

		viewHolder.resourceNameTxv.setVisibility(View.VISIBLE);
		viewHolder.resourceNameTxv.setText(resourceModel.getName());

		category = resourceModel.getCategory();
		if (category == null) {
			category = "";
		}

		// Picks the type icon from the bitmaps decoded once in the constructor, so all rows share
		// them and nothing is decoded per row.
		switch (resourceModel.getResourceType()) {
			case ResourceType.TOPIC_SYNOPSIS:
				viewHolder.resourceTypeIcon.setImageBitmap(mSynopsisBmp);
				break;
			case ResourceType.VIDEOS:
				viewHolder.resourceTypeIcon.setImageBitmap(mVideosBmp);
				break;
			case ResourceType.DIAGRAM_MAKER:
				viewHolder.resourceTypeIcon.setImageBitmap(mDiagMakerBmp);
				break;
			case ResourceType.WEB_LINKS_LIST://weblink
				viewHolder.resourceTypeIcon.setImageBitmap(mWeblinksBmp);
				break;
			case ResourceType.MCQ_TEST://mcq
				viewHolder.resourceTypeIcon.setImageBitmap(mMcqBmp);
				break;
			case ResourceType.RES_SP:
				viewHolder.resourceTypeIcon.setImageBitmap(mSPBmp);
				break;
			// Type 26 picks one of three icons by category, compared without case. Any other
			// category gets the overview icon.
			case ResourceType.RES_CCE://CCE
			if (category.equalsIgnoreCase("cce-group")) {
				viewHolder.resourceTypeIcon.setImageBitmap(mCCEBmp_group);
			} else if (category.equalsIgnoreCase("cce-individual")) {
				viewHolder.resourceTypeIcon.setImageBitmap(mCCEBmp_individual);
			} else {
				viewHolder.resourceTypeIcon.setImageBitmap(mCCEBmp);
			}
			break;

			case ResourceType.RES_PA:
				viewHolder.resourceTypeIcon.setImageBitmap(mPABmp);
				break;
			case ResourceType.RES_BQ:
				viewHolder.resourceTypeIcon.setImageBitmap(mBQBmp);
				break;
			case ResourceType.RES_PYP:
				viewHolder.resourceTypeIcon.setImageBitmap(mPYPBmp);
				break;
			case ResourceType.RES_MPE:
				viewHolder.resourceTypeIcon.setImageBitmap(mMPEBmp);
				break;
			// Cleared for unknown types so a recycled row doesn't keep the icon of the row it
			// showed before.
			default:
				viewHolder.resourceTypeIcon.setImageBitmap(null);
				break;
		}

		String voice = resourceModel.getVoice();

		if (voice == null) {
			voice = "";
		}
		// The sound icon is shown only when voice is "N", in either case. A null voice counts as
		// empty and hides it.
		if (voice.equalsIgnoreCase("N")) {
			viewHolder.soundIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.soundIcon.setVisibility(View.GONE);
		}
		
		ProjectUtils.getResourceKey(resourceModel);
		
		if (mTypeOfList == CustomDialog.FAVORITE_LIST_DIALOG) {
			// The favorite icon isn't shown for this type of list.
			viewHolder.favoriteIconImg.setVisibility(View.GONE);
		}
		
		// Rows shown inside NotesAndFavListActivity get the delete icon.
		if (mActivity instanceof NotesAndFavListActivity) {
			viewHolder.deleteIcon.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Use to set the type of list being shown; type 4 hides the favorite icon.
	 * @param type which u want to use.
	 */
	public void setTypeOfList(int type) {
		// Takes effect when rows are next drawn. Call notifyDataSetChanged to update the rows
		// already on screen.
		mTypeOfList = type;
	}
}
