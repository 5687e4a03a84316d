package com.evvalor.educomp.smartclasspro.ajussal.services;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.services.impl.SCService;

import org.simalliance.openmobileapi.SEService;

/**
 * This class has to be used when you want to provide the key 
 * that you get from your SAM on the SmartCard.
 */
public final class SmartCardService {

	private static final String SMART_CARD_TAG = "SCServiceTag";
	private static final int SLEEP_SECOND = 1000;
	private static final int MAX_ITERATION = 10;

	/**
	 * Starts the Smart card service.
	 * @param context The Context of your activity.
	 * @throws SecurityException Any Issue Exception related to IO is thrown.
	 */
	public static void startSmartCardService(Context context) throws SecurityException {
		Log.d(SMART_CARD_TAG, "Starting SC Service");
		SCService.initService(context);
	}

	/**
	 * Checks if the Smart Card service is already running.
	 * @param context The Context of your activity.
	 * @return Boolean returns whether the Smart Card service is running or not.
	 * @throws SecurityException Any Issue Exception related to IO is thrown.
	 */
	public static boolean checkSmartCardServiceStarted(Context context) throws SecurityException {
		Log.d(SMART_CARD_TAG, "Checking for SC Service started.");
		SEService seService = (SEService) SCService.initService(context);
		int i = 0;
		boolean result = false;
		while (i++ < MAX_ITERATION) {
			if (seService.isConnected()) {
				result = true;
				break;
			}
			try {
				Thread.sleep(SLEEP_SECOND);
			} catch (InterruptedException e) {
				Log.e(SMART_CARD_TAG, e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Shuts down the Smart card service.
	 */
	public static void ShutdownSmartCardService() {
		Log.d(SMART_CARD_TAG, "Stoping SC Service.");
		SCService.shutdownService();
	}

}
