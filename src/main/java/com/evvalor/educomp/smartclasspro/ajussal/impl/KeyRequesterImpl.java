/*
 * Requests a file key from the server through ValidationService. A server URL must be set with
 * setServerUrl before calling retrieveSWFileKey. Each call builds a fresh ValidationService from
 * the stored context, URL and hardware flag. Both constructors also open the database through
 * DataBaseHandler.
 */
package com.evvalor.educomp.smartclasspro.ajussal.impl;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.challengeactivities.ValidationService;
import com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler.DataBaseHandler;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.spi.KeyRequester;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

public class KeyRequesterImpl implements KeyRequester
{

	private final String TAG = "ChallengeValidatorImpl";

	/**
	 * 
	 * Holds server url
	 */
	private String serverUrl;

	/**
	 * 
	 * Holds application context.
	 */
	private Context requesterContext = null;

	/**
	 * Passed to every ValidationService this object creates; it stays false with the one-argument
	 * constructor.
	 */
	private boolean isHardwareBased = false;

	/**
	 * 
	 * Constructor
	 * 
	 * @param context
	 *            - application context
	 */
	public KeyRequesterImpl(Context context)
	{
		this.requesterContext = context;
		// The database is opened through a temporary handler, and no reference to that handler is
		// kept.
		new DataBaseHandler(requesterContext).openDataBase();
	}
	
	
	
	/**
	 * 
	 * Constructor
	 * 
	 * @param context
	 *            - application context
	 */
	public KeyRequesterImpl(Context context,boolean isHardwareBased)
	{
		this.requesterContext = context;
		this.isHardwareBased = isHardwareBased;
		new DataBaseHandler(requesterContext).openDataBase();
	}

	/**
	 * This Method sets the Server Url.
	 * 
	 * @param serverURL
	 *            : URL of the Server.
	 */

	public void setServerUrl(String serverURL)
	{
		serverUrl = serverURL;
	}

	/**
	 * This method Requests for Key from Server.
	 */
	@Override
	public boolean retrieveSWFileKey() throws SecurityException
	{
		boolean isSuccess = false;
		try
		{
			// A URL that was never set or has a length of 0 fails here, before any
			// ValidationService is created.
			if (SecurityUtility.length(serverUrl) == 0)
			{
				throw new SecurityException("Server URL has to be provided.");
			}
			ValidationService obj = new ValidationService(requesterContext,
					serverUrl,isHardwareBased);
			isSuccess = obj.retrieveSWFileKey();
		}
		catch (SecurityException e)
		{
			// Only SecurityException is caught; it is logged and then rethrown unchanged, so
			// callers still see the failure.
			Log.e(TAG, "Exception occurred while validating device with server\n"
					+ e.getMessage(), e);
			throw e;
		}
		// False unless ValidationService reported success.
		return isSuccess;
	}

}
