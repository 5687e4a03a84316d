package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.controller.SearchController;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.SearchTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.persistence.AppSharedPreference;

import java.util.ArrayList;

/**
 * Background service responsible for saving the records parsed from Search.xml into Search
 * table.
 */
public class SearchDbInitService extends IntentService
{

	/**
	 * name of this service class.
	 */
	private static final String	CLASS_NAME					= "SearchDbInitService";

	/**
	 * indicates that this service is running or not.
	 */
	private static volatile boolean		mIsRunning					= false;

	/**
	 * indicates to stop this service and make mIsRunning as false; 
	 */
	private static volatile boolean		mStop					= false;

	/**
	 * Handler to insert data.
	 */
	private static SearchTable	mSearchTable				= null;

	/**
	 * list of records to insert in search table.
	 */
	private static ArrayList<IModel> mSearchResultsList;

	public SearchDbInitService()
	{
		super("SearchDbInitService");
	}

	/**
	 * to parse search results, remove duplicates and insert the unique ones to search table.
	 * 
	 * @param activity
	 *            call back activity.
	 */
	public static void parseAndSaveSearchResults(final BaseMainActivity activity)
	{
	    Log.i(CLASS_NAME, "parseAndSaveSearchResults");
		// Cleared first so nothing reads a half-built table; only a run of onHandleIntent that is
		// not stopped sets it back to true.
		AppSharedPreference.setSearchDbReady(activity, false);
		
		// A run already in progress is told to stop, and this call blocks the calling thread until
		// that run clears mIsRunning. The stopped run leaves the ready flag false.
		if (mIsRunning)
		{
			Log.i(CLASS_NAME, "Already running.");
			mStop = true;
			boolean interrupted = false;
			synchronized (SearchDbInitService.class)
			{
				while (mIsRunning)
				{
					try
					{
						SearchDbInitService.class.wait();
					}
					catch (InterruptedException e)
					{
						interrupted = true;
					}
				}
			}
			if (interrupted)
			{
				Thread.currentThread().interrupt();
			}
			Log.i(CLASS_NAME, "Stopped.");
		}
		
		if (null == mSearchTable)
		{
			mSearchTable = new SearchTable(activity);
		}
		// Every reparse starts from an empty table, so the service only inserts into an empty
		// table.
		mSearchTable.deleteAll();
		
	    SearchController controller = new SearchController(activity);
		Log.i(CLASS_NAME, "Search.xml parsing started.");
		mSearchResultsList = (ArrayList) controller.getData(DataConstants.SAVE_SEACRH_XML, null);
		Log.i(CLASS_NAME, mSearchResultsList.size() + " records found in Search.xml.");
		// Duplicates are removed in place on the static list, which the service reads directly
		// instead of taking it from the intent.
		controller.removeDuplicateResources((ArrayList) mSearchResultsList);
		Log.i(CLASS_NAME, mSearchResultsList.size() + " records are unique.");
        
		activity.startService(new Intent(activity, SearchDbInitService.class));
	}

	/* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	public final void onHandleIntent(final Intent intent)
	{
		Log.i(CLASS_NAME, "onHandleIntent");
		int count = 0;
		boolean failed = false;
		try
		{
			mIsRunning = true;
			
			for (IModel	model : mSearchResultsList)
			{
				// mStop is checked before each insert, so a stop leaves the table partly filled.
				if (mStop)
				{
					break;
				}
				
				if (0 < mSearchTable.insertData(model))
                {
			        ++count;
                }
			}
		}
		catch (Exception e)
		{
			Log.i(CLASS_NAME, "onHandleIntent", e);
			failed = true;
		}
		Log.i(CLASS_NAME, count + " results are inserted in SearchTable.");
		// True only when the loop was neither stopped nor ended early by an exception.
		AppSharedPreference.setSearchDbReady(getApplicationContext(), !mStop && !failed);
		
		//reset fields
		mStop = false;
		// mStop is cleared just before this flag drops, so a caller waiting above does not stop
		// the next run. mSearchTable is nulled so the next call builds one from its own activity.
		synchronized (SearchDbInitService.class)
		{
			mSearchTable = null;
			mSearchResultsList = null;
			mIsRunning = false;
			SearchDbInitService.class.notifyAll();
		}
	}
}
