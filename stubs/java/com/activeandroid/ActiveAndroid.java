// Stand-in for ActiveAndroid (not served): a small ORM over SQLite, written for this app's calls.
// Opens the app's database and runs its batches of saves as one SQLite transaction each.
package com.activeandroid;

import com.activeandroid.sqlbrite.BriteDatabase;

public final class ActiveAndroid {
    private ActiveAndroid() {
    }

    public static void initialize(Configuration configuration) {
        Cache.initialize(configuration);
    }

    public static BriteDatabase.Transaction beginTransaction() {
        return Cache.getBriteDatabase().newTransaction();
    }

    public static void setTransactionSuccessful(BriteDatabase.Transaction transaction) {
        transaction.markSuccessful();
    }

    public static void endTransaction(BriteDatabase.Transaction transaction) {
        transaction.end();
    }
}
