/*
 * Opens the app's SQLite database under the name and version from DBManifest, runs every statement
 * in CREATE_QUERIES on first creation, and migrates older files step by step. importDatabase and
 * exportDatabase copy the whole database file in or out. Both close the helper first so no
 * connection holds the file during the copy.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.common.database.DBManifest;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class EduCompDbHelper extends SQLiteOpenHelper implements DBManifest {
	
	String LOG_TAG = "EduCompDbHelper";

    public EduCompDbHelper(Context context ) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(LOG_TAG, "Tables creation started.");

        // Each statement in CREATE_QUERIES runs once, in array order.
        for(String createQuery : CREATE_QUERIES) {
            db.execSQL(createQuery);
        }

		Log.i(LOG_TAG, "Tables creation completed.");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		Log.i(LOG_TAG, "DB upgrade started.");
		
		// The checks are cumulative and in ascending order. A file at version 1 gets the keyword
		// column, then the logs table, then the voice and category columns, while a file at
		// version 3 gets only the last step. Any added step belongs after these, under the next
		// version number.
		if(oldVersion < 2) {
			Log.i(LOG_TAG, "Updated Notes table...");
			db.execSQL("ALTER TABLE "+NotesTable.NOTES_TABLE+" ADD COLUMN keyword TEXT");
		}
		
		if(oldVersion < 3) {
			Log.i(LOG_TAG, "Created Logs table...");
			db.execSQL(LogsTable.CREATE_LOG_TABLE);
		}
		
		if(oldVersion < 4) {
			Log.i(LOG_TAG, "Upgarding Notes table...");
			db.execSQL("ALTER TABLE "+NotesTable.NOTES_TABLE+" ADD COLUMN voice TEXT");
			db.execSQL("ALTER TABLE "+NotesTable.NOTES_TABLE+" ADD COLUMN category TEXT");
			Log.i(LOG_TAG, "Upgarding Fav table...");
			db.execSQL("ALTER TABLE "+FavoriteTable.FAVORITE_TABLE+" ADD COLUMN voice TEXT");
			db.execSQL("ALTER TABLE "+FavoriteTable.FAVORITE_TABLE+" ADD COLUMN category TEXT");
		}
		
		Log.i(LOG_TAG, "DB upgrade completed.");
	}

    /**
     * Overwrites the database file with dbPath. close() runs even when dbPath does not exist
     * and false is returned.
     */
    public boolean importDatabase(String dbPath) throws IOException {

        String dbFilePath = getReadableDatabase().getPath();
        // Close the SQLiteOpenHelper so the database file is released before it is overwritten.
        close();

        File newDb = new File(dbPath);
        File oldDb = new File(dbFilePath);
        if (newDb.exists()) {
            FileUtils.copyFile(new FileInputStream(newDb), new FileOutputStream(oldDb));
            // Access the copied database so SQLiteHelper will cache it and mark
            // it as created.
            getWritableDatabase().close();
            return true;
        }
        return false;
    }

    public boolean exportDatabase(String dbPath) throws IOException {

        // Close the SQLiteOpenHelper so the database file is released before it is copied.
        close();
        // The helper is reopened only to read the file path, then closed again so the copy reads a
        // file that no connection holds.
        String dbFilePath = getReadableDatabase().getPath();
        close();
        Log.i(LOG_TAG, dbFilePath);

        File newDb = new File(dbPath);
        File oldDb = new File(dbFilePath);
        // Returns false, with nothing copied, when the database file does not exist.
        if (oldDb.exists()) {
            FileUtils.copyFile(new FileInputStream(oldDb), new FileOutputStream(newDb));
            return true;
        }
        return false;
    }

}
