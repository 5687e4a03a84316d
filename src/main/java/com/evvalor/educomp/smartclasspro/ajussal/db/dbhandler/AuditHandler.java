/*
 * AuditHandler keeps Audit records in a SQLite table named audit, creating the table on first open
 * and mapping each record to one row. Each public method opens the writable database, runs one
 * insert, query, update or delete, and closes the database in finally, so no connection outlives a
 * call. Lookups, updates and deletes all match rows by device id rather than by row id. Errors
 * from insert, update and delete, and non-numeric ids in queries, are logged instead of thrown.
 */
package com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ajussal.db.dao.Audit;

import java.util.ArrayList;
import java.util.List;

public class AuditHandler extends SQLiteOpenHelper {

	private static final String TABLE_AUDIT = "audit";
	private static final String AUDIT_ID = "id";
	private static final String CONTEXT = "context";
	private static final String IMEI = "imei";
	private static final String DEVICEID = "deviceId";
	private static final String IP = "ip";
	private static final String DATE = "auditdate";

	public AuditHandler(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String CREATE_AUDIT_TABLE = "CREATE TABLE " + TABLE_AUDIT + "("
				+ AUDIT_ID + " INTEGER PRIMARY KEY ," + CONTEXT
				+ " varchar(300), " + IMEI + " varchar(30), " + DEVICEID
				+ " varchar(30), " + IP + " varchar(30), " + DATE
				+ " varchar(30) )";
		try {
			db.execSQL(CREATE_AUDIT_TABLE);
		} catch (SQLException e) {
			Log.d("audit", e.getMessage(), e);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Reruns the create statement without dropping anything. If the table already exists, the
		// SQLException is caught and logged in onCreate, so stored rows are kept.
		onCreate(db);
	}

	public void audit(Audit a) {

		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			// No id is put, so SQLite assigns the INTEGER PRIMARY KEY itself and the record's
			// audit_id is ignored.
			values.put(DATE, a.getDate());
			values.put(DEVICEID, a.getDeviceId());
			values.put(CONTEXT, a.getContext());
			values.put(IP, a.getIp());
			values.put(IMEI, a.getImei());

			db.insert(TABLE_AUDIT, null, values);

		} catch (Exception e) {
			Log.d("audit", e.getMessage(), e);
		} finally {
			if (db != null) db.close();
		}
	}

	public List<Audit> getAllAudits() {
		List<Audit> audits = new ArrayList<Audit>();

		Cursor c = null;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();

			String selectQuery = "SELECT  * FROM " + TABLE_AUDIT;

			c = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (c.moveToFirst()) {
				do {
					Audit a = new Audit();
					// Column positions 0 to 5 follow the CREATE TABLE order, because SELECT *
					// returns columns in table order. A non-numeric id throws
					// NumberFormatException, which ends the loop and returns the rows read so far.
					a.setAudit_id(Integer.parseInt(c.getString(0)));
					a.setContext(c.getString(1));
					a.setImei(c.getString(2));
					a.setDeviceId(c.getString(3));
					a.setIp(c.getString(4));
					a.setDate(c.getString(5));
					// Adding audit to list
					audits.add(a);

				} while (c.moveToNext());

			}
		} catch (NumberFormatException e) {
			Log.d("audit", e.getMessage(), e);
		} finally {
			if (c != null) c.close();
			if (db != null) db.close();
		}
		return audits;
	}

	public List<Audit> getAudit(Audit a) {

		List<Audit> audits = new ArrayList<Audit>();
		Cursor cursor = null ;
		SQLiteDatabase dba = null ;
		try {
			dba = this.getWritableDatabase();
			// A null device id becomes the string "null" through String.valueOf, so it matches
			// only rows holding that text, never rows holding SQL NULL.
			cursor = dba.query(TABLE_AUDIT, new String[] {AUDIT_ID, CONTEXT,
						IMEI, DEVICEID, IP, DATE}, DEVICEID+"=?",
						new String[] { String.valueOf(a.getDeviceId()) }, null, null,
						null, null);
	 			if (cursor.moveToFirst()) {
				do {
					Audit a1 = new Audit();
					a1.setAudit_id(Integer.parseInt(cursor.getString(0)));
					a1.setContext(cursor.getString(1));
					a1.setImei(cursor.getString(2));
					a1.setDeviceId(cursor.getString(3));
					a1.setIp(cursor.getString(4));
					a1.setDate(cursor.getString(5));
					// Adding audit to list
					audits.add(a1);

				} while (cursor.moveToNext());

			}
		} catch (NumberFormatException e) {
			Log.d("audit", e.getMessage(), e);
		}

		finally {
			if (cursor != null) cursor.close();
			if (dba != null) dba.close();
		}
		return audits;
	}

	public int updateAudit(Audit a) {
		int i = 0;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(CONTEXT, a.getContext());
			values.put(IMEI, a.getImei());
			values.put(DEVICEID, a.getDeviceId());
			values.put(IP, a.getIp());
			values.put(DATE, a.getDate());

			// Every row with the same device id is overwritten with these values. The returned
			// count is 0 when nothing matched or the update failed.
			i = db.update(TABLE_AUDIT, values, DEVICEID + " = ?",
					new String[] { String.valueOf(a.getDeviceId()) });

		} catch (Exception e) {
			Log.d("audit", e.getMessage(), e);
		} finally {
			if (db != null) db.close();
		}
		return i;
	}

	public void deleteAudit(Audit a) {

		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Removes every row for this device id, not only the row whose id the record carries.
			db.delete(TABLE_AUDIT, DEVICEID + " = ?",
					new String[] { String.valueOf(a.getDeviceId()) });
		} catch (Exception e) {
			Log.d("audit", e.getMessage(), e);
		} finally {

			if (db != null) db.close();
		}
	}

	// Deleting all logs records
	public void deleteAllAudits() {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Empties the table but keeps it, so later inserts need no recreate.
			String sql = "DELETE FROM audit";
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) db.close();
		}
	}

}
