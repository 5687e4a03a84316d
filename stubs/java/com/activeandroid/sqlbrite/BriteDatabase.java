// Stand-in for ActiveAndroid (not served): a small ORM over SQLite, written for this app's calls.
// sqlbrite's BriteDatabase over the same SQLiteOpenHelper: the app uses its Transaction type.
package com.activeandroid.sqlbrite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BriteDatabase {
    private final SQLiteOpenHelper helper;

    public BriteDatabase(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    /** Begins a transaction on the calling thread; end() commits it only if marked successful. */
    public Transaction newTransaction() {
        final SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        return new Transaction() {
            @Override
            public void markSuccessful() {
                db.setTransactionSuccessful();
            }

            @Override
            public void end() {
                db.endTransaction();
            }
        };
    }

    public interface Transaction {
        void markSuccessful();

        void end();
    }
}
