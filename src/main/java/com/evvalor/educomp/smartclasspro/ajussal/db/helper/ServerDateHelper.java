package com.evvalor.educomp.smartclasspro.ajussal.db.helper;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler.RetailerKeyHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class provides proper functionality to fetch serverDate from SQLite db.
 * 
 */
public final class ServerDateHelper {

	private static final String LOG_TAG = "Helper";

	/**
	 * Fetches serverDate from db and converts to byte[] format.
	 * 
	 * @param context
	 *            - used to get db instance
	 * @return serverDate String representation to convert into byte[] and
	 *         returns byte representation of serverDate
	 */
	public static byte[] getServerDateFromDb(Context context)
			throws SecurityException {
		// Get serverDate Instance and format it to byte[]
		return getServerDateInBytes(new RetailerKeyHandler(context, "educomp.db",
				null, 1).getServerDate().getRetailerKey());
	}

	/**
	 * Fetch serverDate as String from db and formats it to byte[] format.
	 * 
	 * @param serverDate
	 *            - as String
	 * @return byte[] of size 6
	 */
	private static byte[] getServerDateInBytes(String serverDate)
			throws SecurityException {
		// The stored string must match this pattern exactly. Any string that fails to parse is
		// logged and rethrown as SecurityException, so no partial result is returned.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
		byte[] dateInBytes = null;
		try {
			Date date = sdf.parse(serverDate);
			// Calendar is used to fill a byte[] representation of serverDate
			// field of RetailerKey.
			Calendar calendar = Calendar.getInstance();
			// Calendar.MONTH is zero-based, so the month byte for January is 0, not 1.
			calendar.setTime(date);

			// Grab the serverDate in byte format
			dateInBytes = convertByteArray((short) calendar.get(Calendar.YEAR),
					(short) calendar.get(Calendar.MONTH),
					(short) calendar.get(Calendar.DAY_OF_MONTH));
		} catch (ParseException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
			throw new SecurityException(e.getMessage());
		}

		// This is never null, because parse either succeeds or throws.
		return dateInBytes;
	}

	/*
	 * Converts the date to byte representation i.e. DMY
	 */
	private static byte[] convertByteArray(short year, short month, short day) {
		// Each value is written as two bytes, low byte first, in day, month, year order. For
		// example, year 2000 (0x07D0) gives 0xD0 then 0x07.
		return new byte[] { (byte) (day & 0x00FF), (byte) ((day >> 8) & 0x00FF),
				(byte) (month & 0x00FF), (byte) ((month >> 8) & 0x00FF),
				(byte) (year & 0x00ff), (byte) ((year >> 8) & 0x00ff) };
	}
}
