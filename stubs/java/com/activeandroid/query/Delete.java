// Stand-in for ActiveAndroid (not served): a small ORM over SQLite, written for this app's calls.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, "DELETE");
    }
}
