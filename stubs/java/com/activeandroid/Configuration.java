// Stand-in for ActiveAndroid (not served): a small ORM over SQLite, written for this app's calls.
// The database file name and version come from the manifest's <meta-data> AA_DB_NAME and
// AA_DB_VERSION (defaults "Application.db" and 1); the tables are those of the added model classes.
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
    final Context context;
    final String databaseName;
    final int databaseVersion;
    final List<Class<? extends Model>> modelClasses;

    private Configuration(Builder builder) {
        context = builder.context;
        modelClasses = builder.modelClasses;
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        Object name = metaData == null ? null : metaData.get("AA_DB_NAME");
        Object version = metaData == null ? null : metaData.get("AA_DB_VERSION");
        databaseName = name == null ? "Application.db" : name.toString();
        databaseVersion = version == null ? 1 : Integer.parseInt(version.toString());
    }

    public static class Builder {
        private final Context context;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addModelClass(Class<? extends Model> modelClass) {
            modelClasses.add(modelClass);
            return this;
        }

        public Configuration create() {
            return new Configuration(this);
        }
    }
}
