// Stand-in for ActiveAndroid (not served): a small ORM over SQLite, written for this app's calls.
// UPDATE <table> SET <the caller's text> [WHERE <clause with bound arguments>].
package com.activeandroid.query;

import com.activeandroid.Cache;

public final class Set {
    private final String tableName;
    private final String set;
    private String where;
    private String[] arguments = new String[0];

    Set(String tableName, String set) {
        this.tableName = tableName;
        this.set = set;
    }

    public Set where(String clause, Object... args) {
        where = clause;
        arguments = Arguments.of(args);
        return this;
    }

    public void execute() {
        String sql = "UPDATE \"" + tableName + "\" SET " + set + (where != null ? " WHERE " + where : "");
        Cache.openDatabase().execSQL(sql, arguments);
    }
}
