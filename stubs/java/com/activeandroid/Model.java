// Stand-in for ActiveAndroid (not served): a small ORM over SQLite, written for this app's calls.
// A stored row: save() inserts it the first time and updates the row of its Id afterwards (and
// inserts it again under that Id if the row was deleted meanwhile).
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        ContentValues values = info.toValues(this);
        SQLiteDatabase db = Cache.openDatabase();
        if (mId == null || db.update(info.getTableName(), values, TableInfo.ID + " = ?",
                new String[]{String.valueOf(mId)}) == 0) {
            if (mId != null) {
                values.put(TableInfo.ID, mId);
            }
            mId = db.insert(info.getTableName(), null, values);
        }
        return mId;
    }

    public static void delete(Class<? extends Model> type, long id) {
        Cache.openDatabase().delete(TableInfo.of(type).getTableName(), TableInfo.ID + " = ?",
                new String[]{String.valueOf(id)});
    }
}
