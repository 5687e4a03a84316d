// Stand-in for ActiveAndroid (not served): a small ORM over SQLite, written for this app's calls.
// Turns WHERE arguments into bound strings: a boolean as 1/0, a model as its Id.
package com.activeandroid.query;

import com.activeandroid.Model;

final class Arguments {
    private Arguments() {
    }

    static String[] of(Object[] args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof Boolean) {
                arg = (Boolean) arg ? 1 : 0;
            } else if (arg instanceof Model) {
                arg = ((Model) arg).getId();
            }
            strings[i] = String.valueOf(arg);
        }
        return strings;
    }
}
