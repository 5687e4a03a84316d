// Stand-in for ActiveAndroid (not served): a small ORM over SQLite, written for this app's calls.
// The FROM part of a SELECT or DELETE: the caller's WHERE clause with its arguments bound as
// parameters, its ORDER BY and LIMIT text.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final TableInfo table;
    private final String verb;
    private String where;
    private String[] arguments = new String[0];
    private String orderBy;
    private String limit;

    From(Class<? extends Model> table, String verb) {
        this.table = TableInfo.of(table);
        this.verb = verb;
    }

    public From where(String clause, Object... args) {
        where = clause;
        arguments = Arguments.of(args);
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    private String sql(String head) {
        StringBuilder sql = new StringBuilder(head).append(" FROM \"").append(table.getTableName()).append('"');
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    /** The rows of a SELECT as models (an ArrayList); a DELETE runs and gives null. */
    public <T extends Model> List<T> execute() {
        if (!verb.startsWith("SELECT")) {
            Cache.openDatabase().execSQL(sql(verb), arguments);
            return null;
        }
        ArrayList<T> rows = new ArrayList<>();
        try (Cursor cursor = Cache.openDatabase().rawQuery(sql(verb), arguments)) {
            while (cursor.moveToNext()) {
                rows.add(table.<T>fromCursor(cursor));
            }
        }
        return rows;
    }

    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> rows = execute();
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        try (Cursor cursor = Cache.openDatabase().rawQuery(sql("SELECT COUNT(*)"), arguments)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
