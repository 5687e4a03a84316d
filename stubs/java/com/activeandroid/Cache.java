// Stand-in for ActiveAndroid (not served): a small ORM over SQLite, written for this app's calls.
// Holds the application context and the one database, opened at initialize, whose tables are
// created from the configured model classes.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.sqlbrite.BriteDatabase;

public final class Cache {
    private static Context sContext;
    private static BriteDatabase sDatabase;

    private Cache() {
    }

    static synchronized void initialize(final Configuration configuration) {
        // Once per application; a new application (a new test under Robolectric) gets its own.
        if (sDatabase != null && sContext == configuration.context) {
            return;
        }
        if (sDatabase != null) {
            sDatabase.close();
        }
        sContext = configuration.context;
        sDatabase = new BriteDatabase(new SQLiteOpenHelper(sContext, configuration.databaseName, null,
                configuration.databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class<? extends Model> type : configuration.modelClasses) {
                    db.execSQL(TableInfo.of(type).createSql());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        });
        sDatabase.getWritableDatabase();
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized BriteDatabase getBriteDatabase() {
        if (sDatabase == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return sDatabase;
    }

    public static SQLiteDatabase openDatabase() {
        return getBriteDatabase().getWritableDatabase();
    }
}
