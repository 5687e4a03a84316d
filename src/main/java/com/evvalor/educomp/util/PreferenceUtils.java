/*
 * Wraps two private SharedPreferences files behind static helpers: PREF_FILE for session data,
 * which clearPreferences wipes, and DEVICE_PREF_FILE for values such as the last login id, app
 * version, shown-once screens and permission-asked flags, which that call leaves in place. The
 * helpers that take no Context reach the files through FliplearnApp.getInstance(), so they work
 * only once that instance exists. The Context overloads open the same files by name, so both paths
 * read and write the same data. A third file holds the player screen mode, which is cached in a
 * static field after its first read.
 */
package com.evvalor.educomp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvalor.educomp.core.FliplearnApp;

public class PreferenceUtils {
	
	/**
	 * The key strings here are what is stored on the device, so changing one, even its spelling,
	 * makes values already saved under the old key unreachable.
	 */
	public static String ACCESS_TYPE = "access_type_scpro";
	
	public static final String FLIPLEARN_EDGE = "flip_edge";
	public static final String FLIPLEARN_CONTENT_TYPE = "flip_content_";
    public static final String DEVICE_CODE = "device_code";
    public static final String IS_SMS_ENABLE = "is_sms_enable";
    public static final String IS_EMAIL_ENABLE = "is_email_enable";
    public static final String CLASS_SECTION = "class_section";
	public static final String STUDENT_SECTION = "student_section";
	public static final String STUDENT_SECTION_NAME = "student_section_name";
    public static final String GUEST_USER_BOARD_CODE = "board_code";
    public static final String GUEST_USER_LEVEL_ID = "level_id";
    public static final String JOIN_URL = "joinurl";
    public static final String IS_QUIZ_ENABLED = "quiz_enabled";
    public static final String IS_QUIZ_DASHBOARD_ENABLED = "quiz_dashboard_enabled";
    public static final String IS_ATTENDANCE_ENABLED = "att_enabled";
    public static final String KEY_HAS_DEEPLINK_DATA = "has_deeplink";
    public static final String IS_FEE_ENABLED = "fee_enabled";
    private static final String NOTIFICATION = "notifications";
    public static final String VMC_USER = "vmc_user";
    public static final String KEY_IS_VMC_SUBSCRIBED = "isVmcSubscribed";
    public static final String PRACTICE_MODE_STATUS = "practice_mode";
    public static final String SHOW_TIPS = "showTips";
    public static final String NCERT_EBOOKS_STATUS = "ncertEbookStatus";
    public static final String MOENGAGE_KEY = "moengage_key";
    public static final String IS_CONTENT_VERSION_UPDATED = "conten_version_updated";
    
    public static final String ARN_CODE = "arn_code";
    public static final String CONTENT_VERSION = "conten_version";
    public static final String FLIPLEARN_CONTENT_PRODUCT = "content_product";
    /**
     * clearPreferences removes nothing from this file. Only clearDeviceSharedPreferences empties
     * it.
     */
    public static final String DEVICE_PREF_FILE = "fliplearn_device";
    public static final String PREF_FILE = "fliplearn";

    public static final String MOBILE_UPDATE_DATE = "mobile_update_date";
    public static final String EMAIL_UPDATE_DATE = "email_update_date";
    public static final String SCPRO_EXPIRE_DATE = "scpro_expire_date";
    public static final String CACHE_TTL = "cache_ttl";
    public static final String CACHE_TTL_FOR_LICENCE = "cache_ttl_for_licence";
    public static final String SSO_TRIALCOURSE_URL = "SSOCourseURL";
    public static final String SALE_POPUP_UPDATE_DATE = "sale_popup_update_date";
    public static final String PROFILE_UPDATE_DATE = "profile_update_date";

    public static final String CLASS_LEVEL_ID = "class_level_id";
    public static final String CLASS_LEVEL_NAME = "class_level_name";

    public static final String COACH_MARKS_KEY = "coach_marks_";
    public static final String COACH_MARKS_DATA = "coach_marks_data";

    public static final String JOINCLASS_TIME = "joinclass_time";

    public static final String PREF_CAMERA_ACTIVITY = "is_camera_activity";

    public static final String FCM_TOKEN = "fcm_token";

    public static final String PREF_KEY_LAST_LOGGEDIN = "last_loggedIn";

    public static final String SCREEN_MODE_FULL = "fullscreen";
    public static final String SCREEN_MODE_NORMAL = "normal";
    private static final String PLAYER_PREF_NAME  = "cts_player_pref";
    private static final String SCREEN_MODE       = "screen_mode";
    /**
     * Cache for getPlayerPref. The empty literal marks "not yet read", and the cache lives only as
     * long as the process.
     */
    private static String SCREEN_MODE_VALUE = "";
    public static final String PREF_KEY_SESSION = "session";
    
    public static final String PREF_KEY_LOGIN_ID = "loginid";
    public static final String PREF_KEY_USER_ROLE = "userrole";
    public static final String PREF_KEY_IS_LOGGED_IN = "isloggedin";

    public static final String PREF_KEY_MARKETPLACE_CUSTOMER_ID = "marketplacecustomerid";
    public static final String PREF_KEY_SESSION_TOKEN = "session_token";

    public static final String PREF_KEY_CHAT_COUNT = "chat_count";
    public static final String PREF_KEY_ADDED_ADDRESS_FIRST_NAME = "addedAddressFirstName";
    public static final String PREF_KEY_ADDED_ADDRESS_EMAIL = "addedAddressEmail";

    public static final String PREF_KEY_CAN_SWITCH_PROFILE = "canswitchprofile";
    public static final String PREF_KEY_USER               = "user";
    public static final String PREF_KEY_WARNING_DIALOG = "warning_dialog";
    public static final String PREF_KEY_WHATS_NEW      = "whats_new";
    public static final String PREF_KEY_CAROUSEL       = "carousel_demo";
    public static final String PREF_KEY_LEARN_OPTION   = "learn_tab";
    public static final String PREF_KEY_CART_ID        = "cart";
    public static final String PREF_KEY_CART_ITEM_COUNT = "cartitemcount";

    public static final String PREF_KEY_IS_SMARTCLASS_PRO_USER = "samrtclass_pro_user";
    public static final String PREF_MOBILE_NUMBER = "mobilenumber";
    public static final String PREF_KEY_APP_VERSION = "app_version";
    public static final String PREF_KEY_APP_UPDATE_REQUIRED = "update_required";

    /**
     * apply() writes to disk in the background, but readers in this process see the new value at
     * once.
     */
    public static void addToSharedPreferences(String key, String value) {
        // The file is looked up by name on every call. The platform returns one shared instance
        // per name within a process, so all helpers see the same data.
        SharedPreferences sharedPref = FliplearnApp.getInstance().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        // Storing a String under a key that now holds a boolean replaces it. Reading it afterwards
        // with getBoolean throws ClassCastException, and the same holds the other way round.
        editor.putString(key, value);
        editor.apply();
    }
    
    /**
     * method to add boolean data into shared preference[PREF_FILE].
     */
    public static void addToSharedPreferences(String key, boolean value) {
        // Shares its key space with the String overload in PREF_FILE, so a key must keep one type
        // across callers.
        SharedPreferences sharedPref = FliplearnApp.getInstance().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static String getFromSharedPreferences(String key) {
        SharedPreferences sharedPref = FliplearnApp.getInstance().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        // A missing key gives "" rather than null, so callers cannot tell an absent entry from a
        // stored empty string. The device-file reader below returns null instead.
        return sharedPref.getString(key, "");
    }
    
    /**
     * method to get Boolean data from shared preference.
     * 
     * @param key key to fetch boolean value from preference.
     * @param defaultValue value returned when the key is not available.
     * @return boolean value from key, if key is not available then it will return defaultValue.
     */
    public static boolean getFromSharedPreferences(String key,boolean defaultValue) {
        SharedPreferences sharedPref = FliplearnApp.getInstance().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, defaultValue);
    }

    public static String getDeviceSharedPreferences(String key) {
        SharedPreferences sharedPref = FliplearnApp.getInstance().getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE);
        // Unlike getFromSharedPreferences(String), a missing key yields null here, so callers must
        // check before using the result.
        return sharedPref.getString(key, null);
    }
    
    /**
     * method to get boolean value from shred preference[DEVICE_PREF_FILE].
     * 
     * @param key key of preference to fetch boolean.
     * @param defaultValue default return value, in case of key is not found in shared preference
     * @return boolean value from shared preference, in case of key not found explicitly returns defaultValue.
     */
    public static boolean getDeviceSharedPreferences(String key ,boolean defaultValue) {
        SharedPreferences sharedPref = FliplearnApp.getInstance().getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, defaultValue);
    }
    
    /**
     * method to add string value inside deviceshared preference[DEVICE_PREF_FILE]
     * @param key key to be added for string value.
     * @param value the value to be saved inside preference for key
     */
    public static void addToDeviceSharedPreferences(String key, String value) {
        // Values written here survive clearPreferences, which is why login and one-time flags use
        // this file.
        SharedPreferences sharedPref = FliplearnApp.getInstance().getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }
    
    /**
     * add boolean value to shred preference[DEVICE_PREF_FILE].
     * @param key key to be added for boolean value
     * @param value the value to be saved inside preference for key.
     */
    public static void addToDeviceSharedPreferences(String key, boolean value) {
        SharedPreferences sharedPref = FliplearnApp.getInstance().getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    
    /**
     * clears all data added inside shared preference[DEVICE_PREF_FILE].
     */
    public static void clearDeviceSharedPreferences(){
    	SharedPreferences sharedPref = FliplearnApp.getInstance().getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPref.edit();
        // Empties DEVICE_PREF_FILE, removing the last login id, app version, what's-new and
        // carousel flags, and every permission-asked flag. After this call, getSinglePermission
        // treats each permission as a first request again.
        preferencesEditor.clear();
        preferencesEditor.commit();
        preferencesEditor.apply();
    }

    public static void clearPreferences(){
    	SharedPreferences sharedPref = FliplearnApp.getInstance().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPref.edit();
        // Removes every key in PREF_FILE, including the warning-dialog value from setWarningShown.
        // The device file and the player screen-mode file are not touched.
        preferencesEditor.clear();
        // commit() writes to disk synchronously on the calling thread and returns a success flag,
        // which is ignored here.
        preferencesEditor.commit();
        preferencesEditor.apply();
    }

    /**
     * returns the player screen mode stored in the player preference,
     * cached after the first read; defaults to SCREEN_MODE_FULL.
     */
    public static  String getPlayerPref(Context context){
        String screenMode = PreferenceUtils.SCREEN_MODE_FULL;

        // A non-empty cached value skips the file read, so a later change to the stored mode is
        // not seen in this process. Example: with nothing stored, the first call reads and caches
        // "fullscreen", and each later call returns it without opening the file.
        if(SCREEN_MODE_VALUE==""){
            // Uses the caller's Context and a file separate from PREF_FILE and DEVICE_PREF_FILE,
            // so neither clear method resets the screen mode.
            SharedPreferences sharedPref = context.getSharedPreferences(PLAYER_PREF_NAME, Context.MODE_PRIVATE);
            screenMode = sharedPref.getString(PreferenceUtils.SCREEN_MODE, PreferenceUtils.SCREEN_MODE_FULL);
            SCREEN_MODE_VALUE = screenMode;
        }else{
            screenMode = SCREEN_MODE_VALUE;
        }

        return screenMode;
    }

    public static void setFirstTimeAskingPermission(Context context, String permission, boolean isFirstTime){
        // The permission name itself is the key in the device file, so the flag survives
        // clearPreferences and is reset only by clearDeviceSharedPreferences.
        context.getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE).edit().putBoolean(permission, isFirstTime).apply();
    }
    public static boolean isFirstTimeAskingPermission(Context context, String permission){
        // Defaults to true, so a permission never recorded counts as a first request.
        // getSinglePermission relies on this to make its first request.
        return context.getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE).getBoolean(permission, true);
    }

    public static void setAppVersion(Context context, String version){
        context.getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE).edit().putString(PREF_KEY_APP_VERSION, version).apply();
    }
    public static String getAppVersion(Context context){
        // Returns "" when no version has ever been saved.
        return context.getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE).getString(PREF_KEY_APP_VERSION, "");
    }

    public static void setWhatsNewShown(Context context, boolean isAdded){
        context.getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE).edit().putBoolean(PREF_KEY_WHATS_NEW, isAdded).apply();
    }
    public static boolean isWhatsNewShown(Context context){
        // Defaults to false and lives in the device file, so once set it stays set across
        // clearPreferences.
        return context.getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE).getBoolean(PREF_KEY_WHATS_NEW, false);
    }

    public static void setWarningShown(Context context, String deviceId){
        // Stores whatever string the caller passes. isWarningAlertShown compares it with the
        // current date string, so the alert counts as shown only if the caller stored that same
        // date form.
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().putString(PREF_KEY_WARNING_DIALOG, deviceId).apply();
    }
    public static boolean isWarningAlertShown(Context context){
        // Example: if the stored string equals what Utils.getCurrentDate() returns now, ignoring
        // case, the result is true. Once that method returns a different date, the result is false
        // again until a new value is stored.
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getString(PREF_KEY_WARNING_DIALOG, "")
                .equalsIgnoreCase(Utils.getCurrentDate());
    }

    public static void setCarouselShown(Context context, boolean isAdded){
        context.getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE).edit().putBoolean(PREF_KEY_CAROUSEL, isAdded).apply();
    }
    public static boolean isCarouselShown(Context context){
        return context.getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE).getBoolean(PREF_KEY_CAROUSEL, false);
    }

    public static void setLastLoggedInUser(Context context, String loginId){
        // Kept in the device file, so the last login id is still readable after clearPreferences
        // ends a session.
        context.getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE).edit().putString(PREF_KEY_LAST_LOGGEDIN, loginId).apply();
    }
    public static String getLastLoggedInUser(Context context){
        return context.getSharedPreferences(DEVICE_PREF_FILE, Context.MODE_PRIVATE).getString(PREF_KEY_LAST_LOGGEDIN, "");
    }

}
