/*
 * Each start reads the unexpired licences and compares each expiry date with today, to the day. It
 * calls updateExpiry with 1 for every course pack whose date has passed, then closes the database
 * and stops.
 */
package com.dm.eurekacontainerservice.drm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.LicenceDbHelper;
import unnamed.LicenceDetail;

/**
 * Started after an activation: marks the stored licences whose expiry date has passed as expired.
 */
public class LicenceCheckService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LicenceDbHelper database = new LicenceDbHelper(this);
		try {
			ArrayList<LicenceDetail> licences = database.getUnexpiredLicences();
			if (licences != null) {
				SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");
				// Formatting and then parsing again drops the time of day, so a licence that
				// expires today is only marked from the next day.
				Date today = sdformat.parse(sdformat.format(new Date()));
				for (LicenceDetail licence : licences) {
					if (today.after(sdformat.parse(licence.getExpiryDate())))
						database.updateExpiry(licence.getCoursePack(), 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.close();
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
