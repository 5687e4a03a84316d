package com.evvalor.educomp.smartclasspro.ajussal.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.helper.SecurityWhiteListHelper;
import com.evvalor.educomp.smartclasspro.ajussal.services.impl.WhiteListProcessService;
import com.evvalor.educomp.smartclasspro.ajussal.spi.SecurityLauncher;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;
import com.evvalor.educomp.smartclasspro.ajussal.validate.util.Utility;

import java.util.Calendar;
import java.util.List;

/**
 * Implementation class for {@link SecurityLauncher} interface.<br>
 * It starts a service with given whitelisted processes running after given
 * interval and gets the list of running whitelisted apps.
 * 
 */
public class SecurityLauncherImpl implements SecurityLauncher
{
	/**
	 * {@link Context} to access resources.
	 */
	private Context context = null;

	/**
	 * To check from which code service is getting started
	 */
	private boolean isHardwareBased = false;

	/**
	 * Tag to get filtered logs otherwise difficult.
	 */
	private static final String LAUNCHER_TAG = "LauncherTag";

	/**
	 * Interval time for {@link WhiteListProcessService} to perform checking of
	 * running whitelisted processes.
	 */
	private static final long INTERVAL = 1000 * 10;

	/**
	 * Helper to resolve white listed processes.
	 */
	private SecurityWhiteListHelper helper;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            - Application context.
	 */
	public SecurityLauncherImpl(Context context)
	{
		this.context = context;
		// Field initializers run first, so this constructor always builds the helper with
		// isHardwareBased false.
		helper = new SecurityWhiteListHelper(this.context,isHardwareBased);
	}
	
	public SecurityLauncherImpl(Context context,boolean isHardwareBased)
	{
		this.context = context;
		this.isHardwareBased = isHardwareBased;
		helper = new SecurityWhiteListHelper(this.context,this.isHardwareBased);
	}

	/**
	 * 
	 * This methods returns running processes those are available in passed
	 * whilelist file.
	 * 
	 * 
	 * @return {@link List} of {@link String}
	 */
	@Override
	public List<String> checkWhiteListingApps(String whiteListFile)
			throws SecurityException
	{
		Utility.debug("checkWhiteListingApps started:::::::::::::::::::::::::::");
		isFileExistInPath(whiteListFile);
		return helper.getWhiteListProcesses(whiteListFile);
	}

	@Override
	public List<String> checkWhiteListingApps(String[] processes)
			throws SecurityException
	{
		Utility.debug("checkWhiteListingApps started:::::::::::::::::::::::::::");
		// Unlike the file overload, there is no existence check here; the array goes straight to
		// the helper.
		return helper.getWhiteListProcesses(processes);
	}

	/**
	 * 
	 * This methods start white listing service.
	 * 
	 * @param whiteListFileLocation
	 *            - Path of list of processes.
	 */
	@Override
	public void startSecurityServices(String whiteListFileLocation)
			throws SecurityException
	{
		// The file is checked only at scheduling time. The service later reads the path from the
		// extra on each run.
		isFileExistInPath(whiteListFileLocation);

		Intent intent = new Intent(context, WhiteListProcessService.class);
		// The two overloads use different extra keys: "WhiteListProcesses" for a file path and
		// "WhiteListProcessesList" for the joined names.
		intent.putExtra("WhiteListProcesses", whiteListFileLocation);
		intent.putExtra("IsHardwareBased",isHardwareBased);
		Log.i(LAUNCHER_TAG, "Started all security services.");
		// Request code 0 with FLAG_UPDATE_CURRENT. While an equal PendingIntent is live, Android
		// returns it with its extras replaced by these, because matching ignores extras.
		PendingIntent pintent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Calendar cal = Calendar.getInstance();
		// Start every 10 seconds
		cal.setTimeInMillis(System.currentTimeMillis());
		// The first run is immediate and repeats every INTERVAL (1000 * 10 = 10,000 ms, 10 s),
		// waking the device. An equal PendingIntent replaces any earlier alarm.
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				INTERVAL, pintent);
	}

	@Override
	public void startSecurityServices(String[] whiteListedProcesses)
			throws SecurityException
	{

		Intent intent = new Intent(context, WhiteListProcessService.class);
		intent.putExtra("WhiteListProcessesList",
				helper.concatProcesses(whiteListedProcesses));
		intent.putExtra("IsHardwareBased",isHardwareBased);
		Log.i(LAUNCHER_TAG, "Started all security services.");
		// Same component and request code as the file overload, so calling either overload reuses
		// or replaces one shared schedule.
		PendingIntent pintent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Calendar cal = Calendar.getInstance();
		// Start every 10 seconds
		cal.setTimeInMillis(System.currentTimeMillis());
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				INTERVAL, pintent);
	}

	/**
	 * 
	 * This method shutdown all security services.
	 * 
	 * 
	 */
	@Override
	public void shutdownSecurityServices()
	{

		// No extras are needed because PendingIntent matching ignores them, so this matches what
		// either start overload scheduled.
		Intent intent = new Intent(context, WhiteListProcessService.class);
		PendingIntent pintent = PendingIntent.getService(context, 0, intent, 0);
		AlarmManager alarm = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		pintent.cancel();
		alarm.cancel(pintent);

	}

	/**
	 * Throws instead of returning a flag, so callers continue only when the file exists.
	 */
	private void isFileExistInPath(String path) throws SecurityException
	{
		if (!SecurityUtility.isFileExist(path))
		{

			throw new SecurityException("File Not Found.");
		}
	}

}
