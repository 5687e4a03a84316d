/*
 * DataBaseHandler owns the educomp.db database at schema version 1 and creates three tables in it:
 * audit rows, retailer keys, and file migration entries with a path and a status. It builds the
 * schema only, and openDataBase forces that creation without keeping a connection.
 */
package com.evvalor.educomp.smartclasspro.ajussal.db.dbhandler;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHandler extends SQLiteOpenHelper {

	/**
	 * Same audit table layout that AuditHandler builds, column for column.
	 */
	private static final String TABLE_AUDIT = "audit";
	private static final String AUDIT_ID = "id";
	private static final String CONTEXT = "context";
	private static final String IMEI = "imei";
	private static final String DEVICEID = "deviceId";
	private static final String IP = "ip";
	private static final String DATE = "auditdate";

	// Retailer keys table

	private static final String TABLE_RETAILERKEY = "retailerKeys";
	private static final String RETAILER_ID = "id";
	/**
	 * The retailer key value goes in a column named identifierValue, beside a separate identifier
	 * column of up to 15 characters.
	 */
	private static final String RETAILERKEY = "identifierValue";
	private static final String DATE1 = "createdDate";
	private static final String IDENTIFIER = "identifier";

	// File migrations table
	private static final String TABLE_FILEMIGRATIONS = "filemigrations";
	private static final String FILEMIGRATE_ID = "id";
	private static final String FILEPATH = "filePath";
	private static final String DATE2 = "createdDate";
	private static final String STATUS = "status";

	// CREATE TABLE STATEMENTS

	// audit
	private static final String CREATE_AUDIT_TABLE = "CREATE TABLE "
			+ TABLE_AUDIT + "(" + AUDIT_ID + " INTEGER PRIMARY KEY ,"
			+ CONTEXT + " varchar(300), " + IMEI + " varchar(30), " + DEVICEID
			+ " varchar(30), " + IP + " varchar(30), " + DATE
			+ " varchar(30) )";
	// retailerkeys
	private static final String CREATE_RETAILER_TABLE = "CREATE TABLE "
			+ TABLE_RETAILERKEY + "(" + RETAILER_ID
			+ " INTEGER PRIMARY KEY ," + RETAILERKEY
			+ " varchar(50), " + DATE1 + " varchar(30),"
			+ IDENTIFIER + " varchar(15))";
	// filemigrations
	private static final String CREATE_FILEMIGRATE_TABLE = "CREATE TABLE "
			+ TABLE_FILEMIGRATIONS + "(" + FILEMIGRATE_ID
			+ " INTEGER PRIMARY KEY ," + FILEPATH + " varchar(500), "
			+ STATUS + " varchar(10), " + DATE2 + " varchar(30) )";

	public DataBaseHandler(Context context) {
		super(context, "educomp.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// The three statements share one try, so a failure in one skips those after it, and
			// the error is only printed.
			db.execSQL(CREATE_AUDIT_TABLE);
			db.execSQL(CREATE_RETAILER_TABLE);
			db.execSQL(CREATE_FILEMIGRATE_TABLE);

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Reruns the creates with no drop. An existing audit table makes the first statement fail,
		// which ends the attempt and leaves the data as it was.
		onCreate(db);
	}

	// Opening Database
	public void openDataBase() {
		// Opening for writing runs onCreate when the file is new, and the connection is then
		// closed right away.
		SQLiteDatabase db = this.getWritableDatabase();
		db.close();
	}
}
