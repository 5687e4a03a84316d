/*
 * Base for screens that show one entry of an ordered resource list and let the user step through
 * it. onCreate takes the list from the "resources_list" extra or, failing that, from the
 * application object, picks the entry at "resource_index", inserts a usage-log record for it, and
 * builds the toolbar and a gesture detector. Next and previous steps come from toolbar buttons or
 * from sub-activity results; they skip RES_TITLE entries and either redraw in place through the
 * subclass hooks or start a new activity for a different type. The log record pModel gets its end
 * time and duration on each in-place move and in onDestroy.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.LogsTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.LogsModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.Toolbar;

import java.util.ArrayList;

public abstract class BaseResourceViewActivity extends BaseMainActivity implements View.OnClickListener 
{
    /**
     * Request code for sub-activities; onActivityResult turns their RESULT_PREV_RESOURCE or
     * RESULT_NEXT_RESOURCE answers into navigation steps on this list.
     */
    protected final int REQUEST_SUB_RESOURCE = 2;

	private final String LOG_TAG = "BaseResourceViewActivity";
	/**
	 * Result codes that WeblinkActivity and McqTestActivity set to ask their caller to step back
	 * or forward.
	 */
	private final int RESULT_PREV_RESOURCE = 3;
	private final int RESULT_NEXT_RESOURCE = 4;
	
	private ArrayList<ResourceModel> mBaseResourcesList;
	/**
	 * mCurrentResourceIndex indexes mBaseResourcesList; mCurrentResourceModel is set to the entry
	 * at that index only on an in-place move.
	 */
	private ResourceModel		   mCurrentResourceModel;
	private int                      mCurrentResourceIndex;
	private Toolbar				   mToolbar;

	
	/**
	 * @return the baseResourceModelsList
	 */
	protected ArrayList<ResourceModel> getBaseResourcesList()
	{
		return mBaseResourcesList;
	}

	/**
	 * @return the currentResourceIndex
	 */
	protected int getCurrentResourceIndex()
	{
		return mCurrentResourceIndex;
	}

	/**
	 * @return the currentBaseResourceModel
	 */
	protected ResourceModel getCurrentResourceModel()
	{
		return mCurrentResourceModel;
	}
	
	/**
	 * @return the mToolbar
	 */
	public Toolbar getToolbar()
	{
		return mToolbar;
	}

	/* (non-Javadoc)
	 * @see com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The intent extra takes precedence; the application-held list is used only when the
		// caller passed none.
		mBaseResourcesList = getIntent().getParcelableArrayListExtra("resources_list");
		if(null == mBaseResourcesList)
		{
			mBaseResourcesList = ((FliplearnApp)getApplication()).getBaseResourcesList();
		}

		// The default is -1 when the extra is absent, and then get throws and the catch below
		// shows a toast and finishes.
		mCurrentResourceIndex = getIntent().getIntExtra("resource_index", -1);
		try
		{
			mCurrentResourceModel = mBaseResourcesList.get(mCurrentResourceIndex);
		}
		catch (Exception e) 
		{
			showToast(getString(R.string.toast_data_not_available), Toast.LENGTH_LONG);
			Log.e(LOG_TAG, "displayStartingResource: " + mCurrentResourceIndex);
			finish();
		}

		// Logging failures are printed and ignored so that the resource still opens.
		try{
			LogsTable logsTable=new LogsTable(this);


			// pModel is created with the instance, so it exists here. onDestroy, or a move to
			// another resource within this activity, updates this same record with the end time
			// and duration.
			pModel.setResourceId(mCurrentResourceModel.getResourceId());
			pModel.setName(mCurrentResourceModel.getName());
			pModel.setResourceType(mCurrentResourceModel.getResourceType());
			pModel.setClassId(mCurrentResourceModel.getClassId());
			pModel.setParentBookId(mCurrentResourceModel.getParentBookId());
			pModel.setParentChapterId(mCurrentResourceModel.getParentChapterId());

			pModel.setParentTopicId(mCurrentResourceModel.getParentTopicId());

			logsTable.insertData(pModel);

		}catch(Exception e){
			e.printStackTrace();
		}


		mToolbar = new Toolbar(this);

		mToolbar.setOnClickListener(this);

		// When index 0 holds a RES_TITLE header and the user starts at index 1, the toolbar gets
		// position 0. For example, [title, A, B] at index 1 gives (0, 3), while [title, A] gives
		// (0, 1).
		if(1==mCurrentResourceIndex)
		{
			if(mBaseResourcesList.get(0).getResourceType()==ResourceType.RES_TITLE)
			{
				if(mBaseResourcesList.size()==2)
				{
					mToolbar.updateResourceNavigations(0, 1);
				}else{
					mToolbar.updateResourceNavigations(0,mBaseResourcesList.size());
				}
			}else{
				mToolbar.updateResourceNavigations(mCurrentResourceIndex, mBaseResourcesList.size());
			}
		}else{
			mToolbar.updateResourceNavigations(mCurrentResourceIndex, mBaseResourcesList.size());
		}

		// Single taps toggle the toolbar unless it holds MCQ_SINGLE or WEB_LINKS_LIST controls;
		// flings are filtered and then passed to the toolbar.
		setGestureDetector(new GestureDetector(this,  new GestureDetector.SimpleOnGestureListener() {
			// Distances are in pixels and the velocity threshold is in pixels per second, matching
			// what GestureDetector reports.
			private static final int SWIPE_MAX_OFF_PATH = 250;
			private static final int SWIPE_MIN_DISTANCE = 120;
			private static final int SWIPE_THRESHOLD_VELOCITY = 200;
			@Override
			public boolean onSingleTapConfirmed(final MotionEvent event)
			{
				setRecentGesture(GESTURE_SINGLE_TAP);

				final boolean pipLocked = (mToolbar.getControlType() == ResourceType.MCQ_SINGLE)
						|| (mToolbar.getControlType() == ResourceType.WEB_LINKS_LIST);

				if (mToolbar != null && (! pipLocked))
				{
					mToolbar.toggle();
				}

				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent event) {
				setRecentGesture(GESTURE_DOUBLE_TAP);
				return false;
			}

			@Override
			public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

				setRecentGesture(GESTURE_FLING);
				if(mToolbar != null)
				{
					try
					{
						// Flings that are mostly vertical, or that drift more than 250 px
						// vertically, are ignored.
						if (Math.abs(velocityX) < Math.abs(velocityY))
						{
							return false;
						}
						if(Math.abs(event1.getY() - event2.getY()) > SWIPE_MAX_OFF_PATH)
						{
							return false;
						}

						// A horizontal swipe longer than 120 px and faster than 200 px/s goes to
						// the toolbar. For example, x from 500 to 300 with velocityX -900 calls
						// onFling(true); the reverse direction gives onFling(false).
						if(event1.getX() - event2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
						{
							return mToolbar.onFling(velocityX < 0);
						}
						else if(event2.getX() - event1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
						{
							return mToolbar.onFling(velocityX < 0);
						}
					}catch(Exception e){
						// nothing
					}
				}

				return false;
			}
		}));
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View view)
	{
		final int id = view.getId();
		if (id == R.id.res_toolbar_next_resource_btn)
		{
			handleNextPrevResourceBtnClick(true);
		}
		else if (id == R.id.res_toolbar_prev_resource_btn)
		{
			handleNextPrevResourceBtnClick(false);
		}
		else if (id == R.id.res_toolbar_close_btn)
		{
			// Close removes the toolbar and releases the resource before finishing.
			mToolbar.remove();
			purgeCurrentResource();
			finish();
		}
		else if (id == R.id.res_toolbar_favorite_btn)
		{
			handleFavoriteIconClick(mCurrentResourceModel, false, false);
		}
		else if (id == R.id.res_toolbar_notes_btn)
		{
			startNotesActivity(mCurrentResourceModel);
		}
	}

	/**
	 * Subclasses redraw for mCurrentResourceModel here; it is called after an in-place move.
	 */
	protected abstract void displayCurrentResource();
	/**
	 * Subclasses release what they hold for the resource being left; it is called before every
	 * move or close.
	 */
	protected abstract void purgeCurrentResource();

	/**
	 * Shows the next or previous resource, skipping assessments.
	 *
	 * @param isNextResourceRequired true for the next resource, false for the previous one
	 */
	protected void handleNextPrevResourceBtnClick(final boolean isNextResourceRequired)
	{
		// web link and mcq test activities hand navigation back to the caller
		if((this instanceof WeblinkActivity) || (this instanceof McqTestActivity))
		{
			// These subclasses don't step themselves: they report the direction and finish, and
			// the caller's onActivityResult repeats the step on its own list.
			setResult(isNextResourceRequired ? RESULT_NEXT_RESOURCE : RESULT_PREV_RESOURCE);
			purgeCurrentResource();
			finish();
			return;
		}

		// get next/prev resource index 
		if (isNextResourceRequired)
		{
			// Forward moves do nothing at the last index, and a RES_TITLE entry is stepped over.
			// If that title is the last entry, the index is restored and nothing changes. With
			// size 5 at index 2 and a title at 3, the index becomes 4.
			if(mCurrentResourceIndex == (mBaseResourcesList.size() - 1))
			{
				// bail out if last resource is displayed
				return;
			}
			else
			{
				// get next resource index
				++mCurrentResourceIndex;
				
				if(mBaseResourcesList.get(mCurrentResourceIndex).getResourceType() == ResourceType.RES_TITLE)
				{
					// get next index if type is assessment
					if(mCurrentResourceIndex == (mBaseResourcesList.size() - 1))
					{
						--mCurrentResourceIndex;
						return;
					}
					
					++mCurrentResourceIndex;
				}
			}
		}
		else
		{
			if(mCurrentResourceIndex == 0)
			{
				// bail out if first resource is displayed
				return;
			}
			else
			{
				// Backward moves step over a RES_TITLE just before the current entry, except when
				// that title is at index 0, where nothing changes. Index 4 with a title at 3
				// becomes 2; index 1 with a title at 0 stays put.
				if((mCurrentResourceIndex >= 1) && (mBaseResourcesList.get(mCurrentResourceIndex - 1).getResourceType() == ResourceType.RES_TITLE))
				{
					if(mCurrentResourceIndex == 1)
					{
						return;
					}
					
					// get prev index if type is assessment
					mCurrentResourceIndex = mCurrentResourceIndex - 1;
				}

				// get previous resource index
				--mCurrentResourceIndex;
			}
		}

		// This applies the same header adjustment as onCreate, but it always passes the full list
		// size.
		if(1 == mCurrentResourceIndex)
		{
			if(mBaseResourcesList.get(0).getResourceType() == ResourceType.RES_TITLE)
			{
				mToolbar.updateResourceNavigations(0,mBaseResourcesList.size());
			}else{
				mToolbar.updateResourceNavigations(mCurrentResourceIndex, mBaseResourcesList.size());
			}
		}
		else
		{
			mToolbar.updateResourceNavigations(mCurrentResourceIndex, mBaseResourcesList.size());
		}

		// get resource model of next/previous resource
		ResourceModel baseResourceModel = null;
		// If the new index is out of range, baseResourceModel stays null and the method returns
		// before purging or displaying anything.
		try
		{
			baseResourceModel = mBaseResourcesList.get(mCurrentResourceIndex);
		}
		catch (Exception e)
		{
		}

		if (baseResourceModel == null)
		{
			return;
		}

		// release the currently displayed resource
		purgeCurrentResource();
		final int currentResourceType = mCurrentResourceModel.getResourceType();
		final int nextResourceType = baseResourceModel.getResourceType();
		// The move stays in this activity when both types are equal or are VIDEOS and
		// DIAGRAM_MAKER in either order; any other pair starts a new activity for the target type.
		final boolean checkNextPrev = (((currentResourceType == nextResourceType) ||
                ((currentResourceType == ResourceType.VIDEOS) && (nextResourceType == ResourceType.DIAGRAM_MAKER)) ||
                ((currentResourceType == ResourceType.DIAGRAM_MAKER) && (nextResourceType == ResourceType.VIDEOS))) ? true : false);

		if (checkNextPrev)
		{
			mCurrentResourceModel = baseResourceModel;
			// close the left resource's log record and open one for the new resource
			try{
				LogsTable logsTable=new LogsTable(this);
				// The log record of the resource being left gets its end time and whole-second
				// duration, then a new record for the next resource is inserted and becomes
				// pModel. A start of 10000 ms and an end of 75500 ms give a duration of 65.
				long endTime=System.currentTimeMillis();
				pModel.setEndTime(endTime);
				pModel.setDuration((int) ((endTime-pModel.getStartTime())/1000));
				logsTable.updateData(pModel);
				pModel=new LogsModel();
				pModel.copyValuesFrom(mCurrentResourceModel);
				logsTable.insertData(pModel);
			}catch(Exception e){
				e.printStackTrace();
			}
			displayCurrentResource();
		}
		else
		{
			// open the activity matching the new resource type
			final RequestModel requestModel = getIntent().getParcelableExtra("request_model");

			// The list, the new index and the original request model are handed on, and this
			// activity then finishes.
			startResourceViewActivities(mBaseResourcesList, mCurrentResourceIndex, requestModel);
			finish();
		}
	}
    /**
     * Usage-log record for the shown resource; it is created with the instance, filled and
     * inserted in onCreate, replaced on each in-place move and closed in onDestroy.
     */
    LogsModel pModel=new LogsModel();


	@Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Only results for REQUEST_SUB_RESOURCE are handled; each result code is replayed as a
        // step on this activity's list.
        if (requestCode == REQUEST_SUB_RESOURCE)
        {
            if (resultCode == RESULT_PREV_RESOURCE)
            {
                handleNextPrevResourceBtnClick(false);
                
            }
            else if (resultCode == RESULT_NEXT_RESOURCE)
            {
                handleNextPrevResourceBtnClick(true);
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
	 * Call super method always
     * 
     */
    @Override
    protected void onDestroy() {
        try{
            LogsTable logsTable=new LogsTable(this);

            // This closes the log record of the last resource shown; errors are printed so that
            // super.onDestroy still runs.
            long endTime=System.currentTimeMillis();
            pModel.setEndTime(endTime);
            int duration=(int) ((endTime-pModel.getStartTime())/1000);
            pModel.setDuration(duration);
            logsTable.updateData(pModel);

        }catch(Exception e){
            e.printStackTrace();
        }


        super.onDestroy();
    }


}
