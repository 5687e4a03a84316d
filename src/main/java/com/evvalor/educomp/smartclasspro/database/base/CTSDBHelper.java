/*
 * Opens a SQLite database file at a fixed path through a single lazily created helper instance.
 * The helper creates no tables and does nothing on upgrade except log.
 */
package com.evvalor.educomp.smartclasspro.database.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class CTSDBHelper extends SQLiteOpenHelper {

    /**
     * Passing a higher version here makes the framework call onUpgrade, which only logs.
     */
    public static final int DB_VERSION = 1;
    private static CTSDBHelper dbHelper;

    public static final int DB_OPERATION_SUCCESS = 1;
    public static final int DB_OPERATION_FAILURE = -1;
    public static String DB_NAME = "smartclasssqlite";
    public static final String FILE_DIR = "Educomp/1";
    private String LOG_TAG = "CTSDBHelper";

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(LOG_TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    public CTSDBHelper(Context context) {
        // The name starts with a separator, so it resolves to the absolute path
        // /Educomp/1/smartclasssqlite rather than the app's database folder.
        super(context, File.separator + FILE_DIR + File.separator + DB_NAME, null, DB_VERSION);
    }

    /**
     * Only the context from the first call is used; later calls return the same instance.
     */
    public static CTSDBHelper getDbHelperInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new CTSDBHelper(context);
        }
        return dbHelper;
    }
}
