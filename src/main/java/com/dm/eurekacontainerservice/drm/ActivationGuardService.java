/*
 * Each start opens the licence database and reads the unexpired licences. When that list is null
 * or empty, it sets the stored activation state to false. Exceptions are printed and swallowed,
 * the finally block closes the database, and the service then stops itself.
 */
package com.dm.eurekacontainerservice.drm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

import unnamed.LicenceDbHelper;
import unnamed.LicenceDetail;
import unnamed.ServerConfig;

/**
 * Started after an activation: clears the stored activation state once no unexpired licence is left.
 */
public class ActivationGuardService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LicenceDbHelper database = new LicenceDbHelper(this);
		try {
			ArrayList<LicenceDetail> licences = database.getUnexpiredLicences();
			if (licences == null || licences.isEmpty())
				ServerConfig.setActivationState(this, false);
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
