/*
 * Application subclass that owns process-wide state. The constructor publishes the instance for
 * the static getInstance used throughout the app. onCreate sets up folders and third-party SDKs
 * and registers the ActiveAndroid model tables. The class also lazily creates and caches a
 * writable SQLite database, a reflectively built ContentProvider and one analytics Tracker per
 * TrackerName. It keeps in-memory shared data that other classes set and read: resource lists,
 * favorite and notes maps, a bitmap loader, an offline flag and an app-closed flag.
 */
package com.evvalor.educomp.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.bumptech.glide.request.target.ViewTarget;
import com.crashlytics.android.Crashlytics;
import com.evvalor.educomp.R;
import com.evvalor.educomp.attendance.model.Holiday;
import com.evvalor.educomp.attendance.model.StudentWith3DayAttendance;
import com.evvalor.educomp.core.model.AppLogger;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.smartclasspro.ajussal.spi.ContentProvider;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.utils.CachedBitmapLoader;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.AppSettings;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.SdCardPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.EduCompDbHelper;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctssal.security.impl.ContentProviderImpl;
import com.evvalor.educomp.smartclasspro.table.ScproLogsTable;
import com.evvalor.educomp.util.FileUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

public class FliplearnApp extends MultiDexApplication {

    /**
     * Class Tag for <code>FliplearnApp</code> class Object.
     */
    public static final String TAG = "Fliplearn";
    /**
     * Property id passed to every tracker created in getTracker.
     */
    private static final String PROPERTY_ID = "UA-00000000-0";
    private static FliplearnApp sAppInstance;
    /**
     * Cache of trackers keyed by kind. It is public, so callers can also change it directly.
     */
    public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    private ArrayList<ResourceModel> mBaseResourcesList;
    private boolean isOffline;
    private boolean isAppClosed;
    private CachedBitmapLoader mBitmapLoader;
    private HashMap<String, Integer> mFavoriteResourceIdsMap;
    private HashMap<String, Integer> mWithNotesResourceIdsMap;
    private ContentProvider mContentProvider;
    private SQLiteDatabase mWritableDatabase;

    /**
     * This class constructor involves taking application Instance.
     */
    public FliplearnApp() {
        // Assigning here makes getInstance non-null as soon as Android constructs the application,
        // before onCreate runs; AppLogManager and BaseWebTask depend on this.
        sAppInstance = this;
    }

    /**
     * Returns the application instance.
     *
     * @return the application instance
     */
    public static FliplearnApp getInstance() {
        return sAppInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FileUtils.createApplicationFolder();
        Branch.getAutoInstance(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ViewTarget.setTagId(R.id.glide_tag);
        // Must run before any ActiveAndroid query, such as AppLogManager's Select on AppLogger,
        // otherwise those tables are not configured.
        initializeDB();
        // The offline flag starts false on each process start; only enableOffLineMode sets it to
        // true.
        isOffline = false;
        SdCardPaths.initSdCardPath();
        Fabric.with(this, new Crashlytics());
        MultiDex.install(this);
    }

    /**
     * Registers the five model classes with ActiveAndroid, including the AppLogger table that
     * AppLogManager reads and writes.
     */
    protected void initializeDB() {
        Configuration.Builder configurationBuilder = new Configuration.Builder(this);
        configurationBuilder.addModelClass(Section.class);
        configurationBuilder.addModelClass(Holiday.class);
        configurationBuilder.addModelClass(StudentWith3DayAttendance.class);
        configurationBuilder.addModelClass(ScproLogsTable.class);
        configurationBuilder.addModelClass(AppLogger.class);
        ActiveAndroid.initialize(configurationBuilder.create());
    }

    public boolean getAppClosed() {
        return isAppClosed;
    }

    public void setAppClosed(boolean appClosed) {
        isAppClosed = appClosed;
    }

    /**
     * Gets writable db instance.
     *
     * @return the writable db instance
     */
    public SQLiteDatabase getWritableDbInstance() {
        // Opens the EduCompDbHelper database once and reuses that handle on later calls. This is a
        // separate helper from the ActiveAndroid setup.
        if (mWritableDatabase == null) {
            mWritableDatabase = new EduCompDbHelper(this).getWritableDatabase();
        }
        return mWritableDatabase;
    }

    /**
     * Gets content provider.
     *
     * @return the content provider
     */
    public ContentProvider getContentProvider() {

        // Built on first use by reflection from the class name in AppSettings.SalProvider, which
        // must have a public constructor taking a Context. On any exception the error is logged
        // and null is returned. Because the field stays null, the next call tries again.
        if (mContentProvider == null) {
            try {

                Constructor<?> constructor = Class.forName(AppSettings.SalProvider)
                        .getConstructor(Context.class);

                Context context = FliplearnApp.getInstance().getApplicationContext();

                // Only for this one provider class, the Context is a package context for
                // "com.evvalor.educomp" created with CONTEXT_INCLUDE_CODE. If creating it fails or
                // returns null, the application context is used instead.
                if (AppSettings.SalProvider.equalsIgnoreCase("com.evvalor.educomp.smartclasspro.ajussal.impl.ContentProviderImpl")) {
                    try {
                        Context tempContext = FliplearnApp.getInstance().createPackageContext("com.evvalor.educomp", Context.CONTEXT_INCLUDE_CODE);
                        context = (tempContext == null) ? FliplearnApp.getInstance().getApplicationContext() : tempContext;
                    } catch (Exception e) {
                        Log.e("sharedError", e.getMessage(), e);
                        context = FliplearnApp.getInstance().getApplicationContext();
                    }
                }

                mContentProvider = (ContentProvider) constructor.newInstance(context);
                // Configures the shared folder after construction and sets the static
                // ContentProviderImpl.APPNAME, which affects that class globally, not only this
                // instance.
                mContentProvider.setSharedFolderConstant("SHARED_DATA");
                mContentProvider.setSharedFolderPath(ContentPaths.getSharedDataDir());
                ContentProviderImpl.APPNAME = "ctstab";

            } catch (Exception ex) {
                Log.e("EducompApplication", "Creating ContentProviderImpl: " + ex.getCause());
                ex.printStackTrace();
            }
        }

        return mContentProvider;

    }

    public void enableOffLineMode() {
        isOffline = true;
    }

    /**
     * Returns is of line or online.
     *
     * @return the boolean
     */
    public boolean isOffLineModeEnabled() {
        return isOffline;
    }

    public void disableOffLineMode() {
        isOffline = false;
    }

    /**
     * Get resources list array list.
     *
     * @return the array list
     */
    public ArrayList<ResourceModel> getBaseResourcesList() {
        // The getters and setters below store and return the same reference without copying; each
        // value is null until its setter has been called.
        return mBaseResourcesList;
    }

    /**
     * Sets resources list.
     *
     * @param list the list
     */
    public void setBaseResourcesList(ArrayList<ResourceModel> list) {
        mBaseResourcesList = list;
    }

    public CachedBitmapLoader getBitmapLoader() {
        return mBitmapLoader;
    }

    public void setBitmapLoader(CachedBitmapLoader mBitmapLoader) {
        this.mBitmapLoader = mBitmapLoader;
    }

    /**
     * Get favorite resources list map.
     *
     * @return the map
     */
    public HashMap<String, Integer> getFavoriteResourcesMap() {
        return mFavoriteResourceIdsMap;
    }

    /**
     * Sets favorite resources.
     *
     * @param map the map
     */
    public void setFavoriteResourcesMap(HashMap<String, Integer> map) {
        mFavoriteResourceIdsMap = map;
    }

    /**
     * Get saved notes resources map.
     *
     * @return the map
     */
    public HashMap<String, Integer> getWithNotesResourceIdsMap() {
        return mWithNotesResourceIdsMap;
    }

    /**
     * Sets notes resources.
     *
     * @param map the map
     */
    public void setWithNotesResourceIdsMap(HashMap<String, Integer> map) {
        mWithNotesResourceIdsMap = map;
    }

    /**
     * Function for getting google analytics default tracker
     *
     * @param trackerId which type of tracker required
     * @return the tracker
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
            mTrackers.put(trackerId, tracker);
        }
        return mTrackers.get(trackerId);
    }

    /**
     * Kinds of google analytics trackers.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }


}
