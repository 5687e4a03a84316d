/*
 * Reads and writes app settings through Android SharedPreferences using static helpers, keeping
 * the student details and the player screen mode in static caches. Student details live in one
 * preference file, the screen mode in another, and the first-run flag in a third. Saving student
 * details clears the student cache so the next read loads from storage again, while saving the
 * screen mode updates its cache directly. Each setter uses commit, which writes synchronously on
 * the calling thread.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.StudentModel;

public class AppSharedPreference {
	private static final String PREF_NAME = "cts_anywhere_pref";
	private static final String PLAYER_PREF_NAME = "cts_player_pref";
	
	private static final String FIRST_NAME = "first_name";
	private static final String LAST_NAME = "last_name";
	private static final String CLASS_ID = "class_id";
	private static final String CLASS_NAME = "class_name";
	private static final String BOARD_NAME = "board_name";
	private static final String SEARCH_DB_READY = "search_db_ready";
	
	private static final String SELECTED_CONTENT_DIR = "selected_content_dir";
	private static final String SCREEN_MODE		= "screen_mode";
	/**
	 * Cached screen mode; the empty string means it has not been read yet.
	 */
	private static String SCREEN_MODE_VALUE ="";
	
	public static final String SCREEN_MODE_FULL = "fullscreen";
	public static final String SCREEN_MODE_NORMAL = "normal";
	
	/**
	 * Cached student details, shared by all callers until saveStudentDetails clears it.
	 */
	private static StudentModel mStudentModel = null;
	
	/**
	 * Loads on the first call and returns the same object afterwards; missing keys read as empty
	 * strings.
	 */
	public static StudentModel getStudentDetails(Context context) {
		if (mStudentModel == null) {
			SharedPreferences preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
			mStudentModel = new StudentModel();
			mStudentModel.setFirstName(preference.getString(FIRST_NAME, ""));
			mStudentModel.setLastName(preference.getString(LAST_NAME, ""));
			mStudentModel.setClassId(preference.getString(CLASS_ID, ""));
			mStudentModel.setClassName(preference.getString(CLASS_NAME, ""));
			mStudentModel.setBoardName(preference.getString(BOARD_NAME, ""));
		}
		return mStudentModel;
	}
	
	public static void saveStudentDetails(Context context, StudentModel model) {
		SharedPreferences preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor edit = preference.edit();
		edit.putString(FIRST_NAME, model.getFirstName());
		edit.putString(LAST_NAME, model.getLastName());
		edit.putString(CLASS_ID, model.getClassId());
		edit.putString(CLASS_NAME, model.getClassName());
		edit.putString(BOARD_NAME, model.getBoardName());
		edit.commit();
		// Clearing the cache after commit makes the next getStudentDetails rebuild it from the
		// saved values.
		mStudentModel = null;
	}
	
	public static void setSearchDbReady(Context context, boolean isReady) {
		SharedPreferences preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor edit = preference.edit();
		edit.putBoolean(SEARCH_DB_READY, isReady);
		edit.commit();
	}
	
	public  static boolean isSearchDbReady(Context context)
	{
		SharedPreferences preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Defaults to false, so the search database counts as not ready until
		// setSearchDbReady(true) is called.
		return preference.getBoolean(SEARCH_DB_READY, false);
	}
	
	public  static void setSelectedContentDir(Context context, String selectedDir)
	{
		SharedPreferences preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		Editor edit = preference.edit();
		edit.putString(SELECTED_CONTENT_DIR, selectedDir);
		edit.commit();
	}
	
	public static String getSelectedContentDir(Context context) {
		SharedPreferences preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Returns an empty string when no directory has been saved.
		return preference.getString(SELECTED_CONTENT_DIR, "");
	}
	
	public static String getPlayerPref(Context context) {
		// Reads storage only while the cache is empty; when nothing is stored, the mode defaults
		// to fullscreen.
		if (SCREEN_MODE_VALUE == "") {
			SharedPreferences preference = context.getSharedPreferences(PLAYER_PREF_NAME, Context.MODE_PRIVATE);
			SCREEN_MODE_VALUE=preference.getString(SCREEN_MODE, SCREEN_MODE_FULL);
		}
		return SCREEN_MODE_VALUE;
	}

	public  static void setPlayerPref(Context context, String value)
	{
		SharedPreferences preference = context.getSharedPreferences(PLAYER_PREF_NAME, Context.MODE_PRIVATE);
		Editor edit = preference.edit();
		edit.putString(SCREEN_MODE, value);
		edit.commit();
		
		// Updating the cache here keeps getPlayerPref in step with the value just written.
		SCREEN_MODE_VALUE=value;
	}	
	
	public static boolean getFirstRun(Context context) {
		SharedPreferences pref = context.getSharedPreferences("firstrun", Context.MODE_PRIVATE);
		// Reports true until setFirstRun stores false, since the key is absent on a fresh install.
		return pref.getBoolean("firstrun", true);
	}
	
	public static void setFirstRun(Context context, boolean value) {
		SharedPreferences pref = context.getSharedPreferences("firstrun", Context.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putBoolean("firstrun", value);
		editor.commit();
	}
}
