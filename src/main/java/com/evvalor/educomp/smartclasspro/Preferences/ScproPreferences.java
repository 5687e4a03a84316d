/*
 * A lazily created singleton that keeps Smart Class Pro preferences: an update-dialog visited
 * flag, update counters per label and level, and a class list for each user. The instance holds
 * one preference handle, but every method shown opens its own named file from the context passed
 * to it. So stored values do not depend on which context created the instance.
 */
package com.evvalor.educomp.smartclasspro.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class ScproPreferences {
    private SharedPreferences mPreference;
    private static ScproPreferences instance = null;

    private ScproPreferences() {
    }

    public static ScproPreferences getInstance(Context context) {
        // The first call's context opens the file held in mPreference, and contexts passed later
        // have no effect on it.
        if (instance == null) {
            instance = new ScproPreferences();
            instance.mPreference = instance.getPref(context);
        }
        return instance;
    }

    private SharedPreferences getPref(Context context) {
        return context.getSharedPreferences("com.evvalor.educom.login", Context.MODE_PRIVATE);
    }
    //____________________  version update check ________________________
    public void putIsUpdateDialogVisited(boolean isVisited,Context mContext) {
        SharedPreferences versionSharedPref = mContext.getSharedPreferences("update_version_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor versionPrefEditor = versionSharedPref.edit();
        versionPrefEditor.putBoolean("is_update_later_visited", isVisited);
        // commit writes synchronously and blocks until the value is stored.
        versionPrefEditor.commit();

    }

    public boolean isUpdateDialogVisited(Context mContext) {
        SharedPreferences versionSharedPref = mContext.getSharedPreferences("update_version_pref", Context.MODE_PRIVATE);
        // Returns false until putIsUpdateDialogVisited stores a value.
        return versionSharedPref.getBoolean("is_update_later_visited", false);
    }




    //_________________________ version update check end _______________

    public void putUpdateCounterSCPro(int versionCode, Context mContext, String labelID,String level) {
        SharedPreferences versionSharedPref = mContext.getSharedPreferences("update_version_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor versionPrefEditor = versionSharedPref.edit();
        // The key is the prefix followed directly by labelID and then level, so label "A" with
        // level "2" is stored under the prefix plus "A2".
        versionPrefEditor.putInt("update_counter_scpro" + labelID+level, versionCode);
        versionPrefEditor.commit();
    }

    public int getUpdateCounterSCPro(Context mContext, String labelID,String level) {
        SharedPreferences versionSharedPref = mContext.getSharedPreferences("update_version_pref", Context.MODE_PRIVATE);
        // Returns 0 for any label and level pair never written.
        return versionSharedPref.getInt("update_counter_scpro" + labelID+level, 0);
    }



    public void putClassList(Context mContext, String uuid, String classId, String className,String classPath,String type) {
        SharedPreferences classListSharedPref = mContext.getSharedPreferences("classList", Context.MODE_PRIVATE);
        SharedPreferences.Editor classListPrefEditor = classListSharedPref.edit();
        // Each user's list is four keys suffixed by uuid, and writing for the same uuid
        // overwrites the earlier list.
        classListPrefEditor.putString("classListID" + uuid, classId);
        classListPrefEditor.putString("classListName" + uuid, className);
        classListPrefEditor.putString("classListPath" + uuid, classPath);
        classListPrefEditor.putString("type" + uuid, type);

        classListPrefEditor.commit();
    }

    public String getClassList(Context mContext,String uuid,String classList) {
        SharedPreferences classListShared = mContext.getSharedPreferences("classList", Context.MODE_PRIVATE);

        // classList names the field by its key prefix, such as classListName, and a missing entry
        // returns an empty string.
        return classListShared.getString(classList + uuid, "");
    }


}
