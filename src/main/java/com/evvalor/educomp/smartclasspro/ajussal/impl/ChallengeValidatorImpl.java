package com.evvalor.educomp.smartclasspro.ajussal.impl;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.challengeactivities.ValidationService;
import com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler.DataBaseHandler;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.spi.ChallengeValidator;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

/**
 * Implementation class for {@link ChallengeValidator} interface.
 * <br>
 * This implementation provides the validation of device to the server.
 *
 */
public class ChallengeValidatorImpl implements ChallengeValidator
{

	/**
	 * Shared with KeyRequesterImpl, so filtering logs by this tag shows both classes.
	 */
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
	private Context validaterContext = null;

	/**
	 * False unless the two-argument constructor sets it. It is passed to every ValidationService
	 * this instance builds.
	 */
	private boolean isHardwareBased = false;

	/**
	 * 
	 * Constructor
	 * 
	 * @param context
	 *            - application context
	 */
	public ChallengeValidatorImpl(Context context)
	{
		this.validaterContext = context;
		// The handler is not kept; the database is opened once per constructed instance.
		new DataBaseHandler(validaterContext).openDataBase();
	}
	
	
	
	/**
	 * 
	 * Constructor
	 * 
	 * @param context
	 *            - application context
	 * @param isHardwareBased
	 */
	public ChallengeValidatorImpl(Context context,boolean isHardwareBased)
	{
		this.validaterContext = context;
		this.isHardwareBased = isHardwareBased;
		new DataBaseHandler(validaterContext).openDataBase();
	}

	/**
	 * Must be called before validate(), which throws while the URL has length 0.
	 */
	public void setServerUrl(String url)
	{
		serverUrl = url;
	}

	/**
	 * 
	 * Method to validate device against server.
	 * 
	 * <br>
	 * A {@link SecurityException} exception is thrown to notify problems during
	 * communication and validation process
	 * 
	 * @return true if validation succeed else false
	 * @throws SecurityException
	 *             if no server URL is set or validation fails
	 */
	@Override
	public boolean validate() throws SecurityException
	{
		boolean status = false;

		try
		{
			// This check sits inside the try, so a missing URL is also logged by the catch below
			// before it reaches the caller.
			if (SecurityUtility.length(serverUrl) == 0)
			{
				throw new SecurityException(
						"Server URL has to be provided.");
			}
			// A new ValidationService is built per call, so a URL changed through setServerUrl
			// applies on the next call.
			ValidationService obj = new ValidationService(validaterContext,
					serverUrl,isHardwareBased);
			status = obj.validate();
		}
		catch (SecurityException e)
		{
			Log.e(TAG,
					"Exception occurred while validating device with server\n"
							+ e.getMessage(), e);

			// Rethrown unchanged. Exceptions other than SecurityException pass through without
			// this log entry.
			throw e;
		}

		return status;
	}
}
