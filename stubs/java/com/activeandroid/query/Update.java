// Stand-in for ActiveAndroid (not served): a small ORM over SQLite, written for this app's calls.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

public final class Update {
    private final Class<? extends Model> table;

    public Update(Class<? extends Model> table) {
        this.table = table;
    }

    public Set set(String set) {
        return new Set(TableInfo.of(table).getTableName(), set);
    }
}
