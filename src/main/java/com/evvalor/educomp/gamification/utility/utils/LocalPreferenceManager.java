package com.evvalor.educomp.gamification.utility.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvalor.educomp.util.PreferenceUtils;

/**
 * The quiz screens' preferences. They live in the app's own preference file
 * (PreferenceUtils.PREF_FILE), so they are cleared with the rest of the user's data at logout.
 * initialise must be called before the first read or write.
 */
public class LocalPreferenceManager {
    private static LocalPreferenceManager sInstance;
    private SharedPreferences mPreferences;

    public static LocalPreferenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocalPreferenceManager();
        }
        return sInstance;
    }

    public void initialise(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PreferenceUtils.PREF_FILE, Context.MODE_PRIVATE);
    }

    public void setPreference(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void setPreference(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getStringPreference(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public boolean getBooleanPreference(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }
}
