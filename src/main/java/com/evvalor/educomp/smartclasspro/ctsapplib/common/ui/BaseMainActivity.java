/*
 * Base activity that sets up device security checks and offers shared helpers to the screens built
 * on it. onCreate reads a whitelist of app names from external storage, passes it to the security
 * launcher, appends any reported unknown entries to a log file, starts the security services and
 * registers receivers for "alarm" and device-alert broadcasts; onDestroy shuts the services down
 * and unregisters those receivers. Device alerts go through closeApp or startCloseActivity to a
 * close screen, guarded by the application's app-closed flag. The helpers cover a reused Toast,
 * opening resources by type, favorites and notes maps cached on the application object, dialogs,
 * gesture forwarding, hiding the keyboard and sizing the breadcrumb trail.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.common.ui;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.smartclasspro.ajussal.impl.SecurityLauncherImpl;
import com.evvalor.educomp.smartclasspro.ajussal.spi.ContentProvider;
import com.evvalor.educomp.smartclasspro.ajussal.spi.SecurityLauncher;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.agent.SyncAgent;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.model.IModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.utils.CachedBitmapLoader;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ResourceType;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.EduCompDbHelper;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.FavoriteTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.database.NotesTable;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.NotesModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.RequestModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.model.ResourceModel;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.receivers.CustomBroadcastReceiver;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.receivers.ObserverAlertReceiver;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.AppCloseActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.BeginMcqActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.HelpActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.NoteOrganizerActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.SearchResultActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.TopicSynopsisActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.VideoPlayerActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity.WeblinksListActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.widget.CustomDialog;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.ProjectUtils;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.StringUtils;
import com.evvalor.educomp.smartclasspro.ctssal.security.EducompKeyGenerator;
import com.evvalor.educomp.smartclasspro.ctssal.security.SalManager;
import com.evvalor.educomp.smartclasspro.ctssal.security.impl.ContentProviderImpl;
import com.evvalor.educomp.smartclasspro.securityobserver.impl.SecurityObserverImpl;
import com.evvalor.educomp.smartclasspro.securityobserver.spi.DeviceAdminHandler;
import com.evvalor.educomp.smartclasspro.securityobserver.spi.SecurityObserver;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Base class for most of the Activities. <UL>
 * <LI>Override {@code onCreate()} in your activity and then call {@code super.onCreate()}</LI>
 * <LI>Override {@code dispatchTouchEvent()} in your activity and then call {@code super.dispatchTouchEvent()}</LI></UL>
 */
public class BaseMainActivity extends AppCompatActivity implements IScreenView {

    /**
     * Toast. Useful, if you show Toast for multiple times consecutively.
     */
    private static Toast mSingletonToast;
    /**
     * Content provider.
     */
    private ContentProvider mContentProvider;


    /**
     * Sync agent.
     */
    private SyncAgent mSyncAgent;


    /**
     * External file to which the names of unknown running processes are appended.
     */
    private File unKnownFile = new File(Environment.getExternalStorageDirectory().getPath()+File.separator +"UnknownProcessList.txt");
    /**
     * Whitelist source read line by line in onCreate, one app name per line; when the file is
     * absent the whitelist stays empty.
     */
    private File sampleWhiteListFile = new File(Environment.getExternalStorageDirectory(),"sampleWhiteList.txt");

    /**
     * Boolean to check external storage is available or not.
     */
    boolean mExternalStorageAvailable = false;
    /**
     * Boolean to check external storage is writeable or not.
     */
    boolean mExternalStorageWriteable = false;
    /**
     * Whitelist handed to the security launcher. It starts with 140 slots and doubles when full;
     * slots past the last line read stay null, so with 10 lines the array still has 130 null
     * entries.
     */
    private String[] appsList=null;
    private FavoriteTable mFavoriteTable;
    private NotesTable mNotesTable;
    private FliplearnApp app;

    private IntentFilter filter;
    private SecurityObserver observer;

    private GestureDetector mGestureDetector;
    /**
     * Values stored in mRecentGesture by subclasses; GESTURE_NONE marks that the last recorded
     * gesture has already been consumed by getRecentGesture.
     */
    public final int GESTURE_NONE = -1;
    public final int GESTURE_SINGLE_TAP = 1;
    public final int GESTURE_DOUBLE_TAP = 2;
    public final int GESTURE_FLING = 3;
    /**
     * Holds the int default 0 until setRecentGesture is first called, and 0 matches none of the
     * GESTURE_ constants.
     */
    private int mRecentGesture;

    /**
     * Custom broadcast receiver.
     */
    private CustomBroadcastReceiver mExternalStorageReceiver;
    private SecurityLauncher securityLauncher;
    public BaseMainActivity() {
        app = (FliplearnApp) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses call super.onCreate from their own onCreate, so every screen runs this
        // whitelist, security and receiver setup.
        Log.i(getClass().getSimpleName(), "onCreate()");

        super.onCreate(savedInstanceState);

        // The tables are created here because the favorites and notes helpers below read and write
        // through them; calling those helpers before onCreate has run would fail.
        mFavoriteTable = new FavoriteTable(this);
        mNotesTable = new NotesTable(this);
        // These static values are set before the security launcher and observer are created below.
        ContentProviderImpl.APPNAME = "ctstab";
        EducompKeyGenerator.AppContext = (Context) this.getApplicationContext();
        // Number of whitelist lines read so far; it is also the next free index in appsList.
        int count=0;
        try {
            // A new activity instance starts with appsList null, so the file is read once for each
            // instance.
            if(appsList==null) {
                appsList =new String[140];
                if(sampleWhiteListFile.exists()) {
                    FileInputStream fin = new FileInputStream(sampleWhiteListFile);
                    BufferedInputStream baf = new BufferedInputStream(fin);
                    InputStreamReader ir = new InputStreamReader(baf);
                    BufferedReader br = new BufferedReader(ir);
                    try {
                        String val;
                        while ((val = br.readLine()) != null) {
                            if (count == appsList.length) {
                                appsList = Arrays.copyOf(appsList, count * 2);
                            }
                            appsList[count] = val;
                            count++;
                        }
                    } finally {
                        // The finally block closes the readers even when a read fails; the outer
                        // catch only prints the exception, so a partial read leaves the lines read
                        // so far and the launcher still receives the array.
                        fin.close();
                        br.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        securityLauncher = new SecurityLauncherImpl(this.getApplicationContext() , false);
        List unknownList = null;
        try {
            // The entries the launcher returns are written to unKnownFile below. If the check
            // throws, unknownList stays null and nothing is logged.
            unknownList = securityLauncher.checkWhiteListingApps(appsList);
        } catch (com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException e) {
            e.printStackTrace();
        }
        if(unknownList != null && unknownList.size() > 0) {
            // Builds one line per returned entry from its toString value.
            String content = "";
            for(int i=0; i < unknownList.size(); i++) {
                content = content + unknownList.get(i).toString() + "\n";
            }
            FileOutputStream outputStream = null;
            try {
                // The file is opened in append mode, so entries from earlier launches and from the
                // alarm receiver are kept.
                outputStream = new FileOutputStream(unKnownFile,true);
                OutputStreamWriter writer = new OutputStreamWriter(outputStream);
                writer.write(content);
                // Closing the writer before the stream flushes its buffered characters into the
                // file.
                writer.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // The services receive the same whitelist. A SecurityException is only printed, and
            // setup continues.
            securityLauncher.startSecurityServices(appsList);
        } catch (com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException e) {
            e.printStackTrace();
        }
        // The "alarm" broadcast lists unknown running processes, which the receiver at the end of
        // the class appends to unKnownFile. RECEIVER_NOT_EXPORTED limits it to broadcasts from
        // within the app.
        filter=new IntentFilter();
        filter.addAction("alarm");
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        ActivityManager activityManager = (ActivityManager) (this.getApplicationContext()).getSystemService( Context.ACTIVITY_SERVICE );
        // get the info from the currently running task
        List< ActivityManager.RunningTaskInfo > taskInfo = activityManager.getRunningTasks(2);

        // The top activity of the first task returned is taken as the current screen.
        String CURRENT_ACTIVITY = taskInfo.get(0).topActivity.getClassName().toString();
        // Only the simple class name after the last dot is compared, ignoring case, so
        // "a.b.SplashActivity" gives "SplashActivity". On the splash and agreement screens no
        // alert receiver is registered, so device alerts cannot close the app there.
        if(!CURRENT_ACTIVITY.substring(CURRENT_ACTIVITY.lastIndexOf(".")+1).equalsIgnoreCase("SplashActivity") && !CURRENT_ACTIVITY.substring(CURRENT_ACTIVITY.lastIndexOf(".")+1).equalsIgnoreCase("AgreementActivity")) {
            ContextCompat.registerReceiver(this, alertreceiver, new IntentFilter("com.aujas.security.observer.ALERT"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }


        // Both getDeviceStatus and the IsDevelopmentLicense call below are made for their effects
        // only; their results are not kept.
        observer = new SecurityObserverImpl(this);
        observer.getDeviceStatus();
        if(!SalManager.IsTestDevice()) {
            SalManager.IsDevelopmentLicense();
        }

        // Logs whether device admin is active for the named package; nothing here depends on the
        // result.
        Log.i("isDeviceAdminActive ....", Boolean.valueOf(DeviceAdminHandler.isDeviceAdminActive(this, "com.educomp.actiovationapp")).toString());
        mExternalStorageReceiver = new CustomBroadcastReceiver();
        registerReceiver1(mExternalStorageReceiver);


    }

    /**
     * Maps the storage state onto the two flags: mounted sets both to true, read-only sets only
     * available, and any other state clears both.
     */
    void updateExternalStorageState() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
    }

    private void stopWatchingExternalStorage() {
        unregisterReceiver(mExternalStorageReceiver);
    }



    private void registerReceiver(ObserverAlertReceiver ObserverAlertReceiverI) {
        final FliplearnApp app = (FliplearnApp) getApplication();
        boolean closeApp = app.getAppClosed();
        if(!closeApp) {
            IntentFilter ObserverAlertFilter = new IntentFilter("com.aujas.security.observer.ALERT");
            ContextCompat.registerReceiver(this, ObserverAlertReceiverI, ObserverAlertFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            app.setAppClosed(true);
        }
    }

    private void registerReceiver1(CustomBroadcastReceiver CustomBroadcastReceiverI) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_SHARED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addDataScheme("file");
    }


    private BroadcastReceiver alertreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // getBoolean returns false for any key missing from the extras, so a missing value
            // counts as "not connected".
            boolean ADBenabled = intent.getExtras().getBoolean("adbEnabled");
            boolean USBConnected = intent.getExtras().getBoolean("usbConnected");
            boolean HDMIConnected = intent.getExtras().getBoolean("hdmiConnected");
            boolean usbDevicesConnected = intent.getExtras().getBoolean("usbDeviceConnected");


            final FliplearnApp app = (FliplearnApp) getApplication();
            final String message = "ADB Enabled : " + ADBenabled + "\n" + "USB Connected : " + USBConnected + "\n"
                    + "HDMI Connected : " +  HDMIConnected + "\n" +  "USB Device Connected : " + usbDevicesConnected;

            Log.w("Security Observer", message);

            // Decision order: a test device or a set-top box only logs. A sales license closes on
            // ADB, a USB connection or a USB device, and ignores HDMI. Any license other than
            // sales or development closes on any of the four. A development license never closes.
            if(SalManager.IsTestDevice()) {
                Log.w("Security Observer", "Skipping for test device");
            }
            else {
                Log.w("Security Observer", "checking for stb device");
                if( SalManager.IsSTB() )
                {
                    Log.w("Security Observer", "tetsing for stb device");
                }
                else {
                    if (SalManager.IsSalesLicense()) {
                        if (ADBenabled || usbDevicesConnected || USBConnected) {
                            closeApp(app, message);
                        }
                    } else if (!SalManager.IsDevelopmentLicense()) {
                        if (ADBenabled || USBConnected || HDMIConnected || usbDevicesConnected) {
                            // Same guard as in closeApp: the close screen is started only if the
                            // flag is not yet set, and the flag is then set, so repeated alerts
                            // start it once.
                            boolean closeApp = app.getAppClosed();
                            if (!closeApp) {
                                startCloseActivity(message);
                            }
                            app.setAppClosed(true);
                        }
                    }
                }
            }
        }
    };

    /**
     * A null app is replaced with the activity's application. The flag is read before it is set,
     * so only the first call shows the close screen; later calls only set the flag again.
     */
    protected void closeApp(FliplearnApp app, String message) {
        if(app == null){
            app = (FliplearnApp) getApplication();
        }
        boolean appClosed = app.getAppClosed();
        if(!appClosed) {
            startCloseActivity(message);
        }
        app.setAppClosed(true);
    }

    @Override
    public SyncAgent getSyncAgent() {
        return mSyncAgent;
    }


    @Override
    public void setSyncAgent(SyncAgent syncAgent) {
        mSyncAgent = syncAgent;
    }


    /**
     * Empty hook of the screen interface; subclasses override it to load their data.
     */
    @Override
    public void onLoad() {
    }

    /**
     * Empty messages are ignored, and any duration other than LENGTH_SHORT or LENGTH_LONG becomes
     * LENGTH_LONG, so passing 3000 shows a long toast. One static Toast built with the application
     * context is shared by all activities, so a new message replaces the text on screen instead of
     * queuing another toast.
     */
    public void showToast(String msg, int duration) {
        if (StringUtils.isNullOrEmpty(msg)) {
            return;
        }

        if (!(duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG)) {
            duration = Toast.LENGTH_LONG;
        }

        if (mSingletonToast == null) {
            mSingletonToast = Toast.makeText(getApplicationContext(), msg, duration);

            // Position is set only when the Toast is first created: 140 dp above the bottom, so a
            // density of 2.0 gives a 280 px offset.
            float density = getResources().getDisplayMetrics().density;
            // 140 dp from bottom.
            int yOffset = (int) (140 * density);
            mSingletonToast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, yOffset);
        }

        mSingletonToast.setDuration(duration);
        mSingletonToast.setText(msg);
        mSingletonToast.show();
    }

    /**
     * No-op by default; subclasses override it to take results tagged with a progress type.
     */
    @Override
    public void updateView(Object result, int progressType) {
        // Do nothing.
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(getClass().getSimpleName(), "onResume()");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(getClass().getSimpleName(), "onNewIntent()");

        super.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // The bitmap loader belongs to the application and is shared, so this cancels its pending
        // tasks for every screen, not just this one.
        final CachedBitmapLoader imageLoader = ((FliplearnApp) getApplication()).getBitmapLoader();
        if (imageLoader != null) {
            imageLoader.removeAllTasks();
        }
        // Stops the services started in onCreate; this assumes onCreate got far enough to create
        // securityLauncher.
        securityLauncher.shutdownSecurityServices();
        try {
            // The alert receiver is not registered on the splash and agreement screens, and
            // unregistering it there throws, hence the try block.
            this.unregisterReceiver(alertreceiver);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // The "alarm" receiver is registered in every onCreate, so it is unregistered without a
        // guard.
        this.unregisterReceiver(receiver);
    }


    /**
     * Show virtual keyboard on EditText. Should be implemented in derived Activities.
     */
    protected void showVirturalKeyboard() {

        // Waits 100 ms on a Timer thread before asking the input method service to toggle the
        // keyboard, which shows it if hidden and hides it if shown.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        }, 100);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Focus is read before the event is dispatched, so the check below applies only when an
        // EditText already had focus at the time of the touch.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the focused view's parent coordinates: a view
            // with left 50 drawn at screen x 120 turns a raw x of 300 into 230, which is compared
            // against its left and right bounds.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];



            // Only a finger lift outside the focused view hides the keyboard; touches inside the
            // field leave it open.
            if (ev.getAction() == MotionEvent.ACTION_UP &&
                    (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }

    @Override
    public ContentProvider getContentProvider() {
        // Fetched lazily from the application on first use and then cached on this activity.
        if (mContentProvider == null) {
            mContentProvider = ((FliplearnApp) getApplication()).getContentProvider();
        }

        return mContentProvider;
    }

    /**
     * Close application with specified closing message.
     *
     * @param message
     */
    private void startCloseActivity(String message) {
        // The message travels to the close screen in the "close_message" extra.
        Intent intent = new Intent(this, AppCloseActivity.class);
        intent.putExtra("close_message", message);
        startActivity(intent);
    }

    /**
     * Start Resource view activities based on type of resource.
     *
     * @param resources
     * @param pos
     */
    public void startResourceViewActivities(ArrayList<ResourceModel> resources, int pos, RequestModel model) {

        // Chooses the screen from the resource type. MCQ tests, topic synopses, videos and diagram
        // makers, and web link lists open their activities. The seven RES_ document types go to
        // openExternalViewer instead. RES_TITLE does nothing. Any other type leaves intent null
        // and shows a toast.
        Intent intent = null;

        final ResourceModel resourceModel = resources.get(pos);

        String fullContentPath = resourceModel.getTemplateURL();
        // For MCQ tests the resource id is logged instead of the template URL; this value is used
        // only for logging.
        String simpleContentPath = (resourceModel.getResourceType() == ResourceType.MCQ_TEST ? resourceModel.getResourceId() : fullContentPath);
            Log.i(BaseMainActivity.class.getSimpleName(), "Resource: " + simpleContentPath);


        switch (resourceModel.getResourceType()) {
            case ResourceType.MCQ_TEST: {
                intent = new Intent(this,  BeginMcqActivity.class);

                break;
            }
            case  ResourceType.TOPIC_SYNOPSIS: {
                intent = new Intent(this, TopicSynopsisActivity.class);

                break;
            }
            case ResourceType.VIDEOS:
            case ResourceType.DIAGRAM_MAKER: {
                intent = new Intent(this,  VideoPlayerActivity.class);
                break;
            }
            case ResourceType.WEB_LINKS_LIST: {
                intent = new Intent(this,  WeblinksListActivity.class);
                break;
            }
            case ResourceType.RES_PA:
            case ResourceType.RES_BQ:
            case ResourceType.RES_PYP:
            case ResourceType.RES_MPE:
            case ResourceType.RES_HA:
            case ResourceType.RES_SP:
            case ResourceType.RES_CCE:
            {
                openExternalViewer(resourceModel.getTemplateURL());
                return;

            }


            case ResourceType.RES_TITLE:
            {
                return;
            }
            default: {

                break;
            }
        }

        if (intent != null) {
            // A list of more than 500 resources is stored on the application instead of in the
            // Intent extras, so the target screen then gets no "resources_list" extra and has to
            // read the list from the application.
            if (resources != null && resources.size() > 500) {
                ((FliplearnApp) getApplication()).setBaseResourcesList(resources);

            } else {
                intent.putParcelableArrayListExtra("resources_list", resources);
            }
            // Index and request model are always sent, so the target can find the chosen item in
            // either list source.
            intent.putExtra("resource_index", pos);
            intent.putExtra("request_model", model);
            startActivity(intent);
        } else {
            showToast("Content can not be displayed.", Toast.LENGTH_SHORT);
        }
    }

    public HashMap<String, Integer> getFavoriteResourceIdsMap() {
        // Load favorite resource ids map if it's not yet loaded.
        final FliplearnApp app = (FliplearnApp) getApplication();
        // Maps each resource key to its favorites table row id. It is read from the table on the
        // first call, then cached on the application and shared by all screens, so the edits below
        // change that shared map.
        HashMap<String, Integer> favoriteResourceIdsMap = app.getFavoriteResourcesMap();
        if (favoriteResourceIdsMap == null) {
            favoriteResourceIdsMap = mFavoriteTable.getFavoriteResourcesMap();
            app.setFavoriteResourcesMap(favoriteResourceIdsMap);
        }

        return favoriteResourceIdsMap;
    }

    /**
     * Add to/remove from favorites table.
     *
     * @param resourceModel
     * @param remove
     */
    public void handleFavoriteIconClick(ResourceModel resourceModel, boolean remove, boolean forceAdd) {

        // Cases: key present and remove set deletes the row by its id and drops the key on
        // success; key present without remove reports it is already a favorite; key absent inserts
        // only when forceAdd is false. A failed delete or insert keeps the default retry message.
        HashMap<String, Integer> favoriteResourceIdsMap = getFavoriteResourceIdsMap();
        final String key = ProjectUtils.getResourceKey(resourceModel);
        String toastMessage = getString(R.string.toast_please_try_again);

        // If data is already present in favorites table, then only delete it.
        if (favoriteResourceIdsMap.containsKey(key)) {
            if (remove) {
                int dbId = favoriteResourceIdsMap.get(key);
                boolean deleted = mFavoriteTable.deleteData(dbId);
                if (deleted) {
                    favoriteResourceIdsMap.remove(key);
                    toastMessage = getString(R.string.toast_removed_from_favorites);
                }
            } else {
                toastMessage = getString(R.string.toast_already_in_favorites);
            }
        } else {
            // Add to favorites table
            if (!forceAdd) {
            long rowId = mFavoriteTable.insertData(resourceModel);
            // insertData reports failure as -1, which leaves the map unchanged; the row id is cast
            // to int to match the map's value type.
            if (rowId != -1) {
                favoriteResourceIdsMap.put(key, (int) rowId);
                toastMessage = getString(R.string.toast_added_to_favorites);
            }
            }

        }

        showToast(toastMessage, Toast.LENGTH_SHORT);
    }

    public HashMap<String, Integer> getWithNotesResourceIdsMap() {
        // Load notes resource ids map if it's not yet loaded.
        final FliplearnApp app = (FliplearnApp) getApplication();
        // Same lazy load as the favorites map: resource key to notes table row id, cached on the
        // application.
        HashMap<String, Integer> notesIdsMap = app.getWithNotesResourceIdsMap();
        if (notesIdsMap == null) {
            notesIdsMap = mNotesTable.getNotesResourcesMap();
            app.setWithNotesResourceIdsMap(notesIdsMap);
        }

        return notesIdsMap;
    }

    /**
     * Start Notes activity.
     *
     * @param resourceModel
     */
    public void startNotesActivity(ResourceModel resourceModel) {

        // An existing note is loaded by its row id; if there is none, or the query returns no
        // rows, a new NotesModel is filled from the resource, so the note screen always opens with
        // a model.
        HashMap<String, Integer> withNotesResourceIdsMap = getWithNotesResourceIdsMap();
        NotesModel notesModel = null;
        String key = ProjectUtils.getResourceKey(resourceModel);

        if (withNotesResourceIdsMap.containsKey(key)) {
            RequestModel requestModel = new RequestModel();
            requestModel.setDbId(withNotesResourceIdsMap.get(key));
            ArrayList<IModel> resources = mNotesTable.getSelectedData(requestModel);
            if (resources.size() > 0) {
                notesModel = (NotesModel) resources.get(0);
            }
        }

        if (notesModel == null) {
            notesModel = new NotesModel();
            notesModel.copyValuesFrom(resourceModel);
        }

        Intent intent = new Intent(this, NoteOrganizerActivity.class);
        intent.putExtra("notes_model", notesModel);
        startActivity(intent);
    }

    /**
     * Delete Note of a particular resource.
     *
     * @param resourceModel
     * @return
     */
    public boolean deleteNote(ResourceModel resourceModel) {

        // Returns true only when the row was deleted. The key is then removed from the shared map,
        // so later calls treat the resource as having no note.
        HashMap<String, Integer> withNotesResourceIdsMap = getWithNotesResourceIdsMap();
        final String key = ProjectUtils.getResourceKey(resourceModel);
        String toastMessage = getString(R.string.toast_please_try_again);
        boolean deleted = false;

        // If data is already present in notes table, then only delete it.
        if (withNotesResourceIdsMap.containsKey(key)) {
            int dbId = withNotesResourceIdsMap.get(key);
            deleted = mNotesTable.deleteData(dbId);
            if (deleted) {
                withNotesResourceIdsMap.remove(key);
                toastMessage = getString(R.string.toast_note_deleted);
            }
        }

        showToast(toastMessage, Toast.LENGTH_LONG);

        return deleted;
    }

    /**
     * Show dialogs with provided require data.
     *
     * @param dialogData
     */
    public void showDialog(final CustomDialog.DialogData dialogData) {
        // Each known dialog id gets its own fragment tag; an unknown id keeps the empty tag and
        // the dialog is still shown.
        String tag = "";

        switch (dialogData.dialogId) {
            case CustomDialog.NOTES_LIST_DIALOG: {
                tag = "notes_list_dialog_tag";
                break;
            }

            case CustomDialog.FAVORITE_LIST_DIALOG: {
                tag = "favorites_list_dialog_tag";
                break;
            }

            case CustomDialog.DISCLAIMER_DIALOG: {
                tag = "disclaimer_dialog_tag";
                break;
            }

            case CustomDialog.YES_NO_DIALOG:{
                tag = "yes_no_dialog_tag";
                break;
            }
            case CustomDialog.OK_DIALOG:{
                tag = "ok_dialog_tag";
                break;
            }
            case CustomDialog.MULTIPLE_NOTES_DIALOG:{
                tag = "multiple_notes_dialog_tag";
                break;
            }
            default: {
                break;
            }

        }

        final CustomDialog dialogFragment = new CustomDialog(dialogData);
        dialogFragment.show(getFragmentManager(), tag);

    }

    /**
     * Get Gesture detector.
     *
     * @return
     */
    protected GestureDetector getGestureDetector() {
        // Subclasses install a detector here; onTouchEvent feeds it every touch event the activity
        // receives.
        return mGestureDetector;
    }

    /**
     * Sets Gesture detector.
     *
     * @param gestureDetector
     */
    protected void setGestureDetector(GestureDetector gestureDetector) {
        mGestureDetector = gestureDetector;
    }

    /**
     * Pass touch events to gesture detector also.
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Be sure that the event is passed to the gesture detector.
        if (mGestureDetector != null) {
            // The detector sees the event first. An exception inside it is logged and counted as
            // unhandled, so the event then falls through to the default handling.
            boolean handled = false;
            try {
                handled = mGestureDetector.onTouchEvent(event);
            } catch (Exception e) {
                Log.e("BaseMainActivity", "GestureDetector#onTouchEvent()", e);
                e.printStackTrace();
            }
            if (handled) {
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    protected int getRecentGesture() {
        // Read-and-reset: after setRecentGesture(GESTURE_DOUBLE_TAP) the first call returns 2 and
        // the next returns GESTURE_NONE (-1).
        int backupGesture = mRecentGesture;
        setRecentGesture(GESTURE_NONE);
        return backupGesture;
    }

    protected void setRecentGesture(int recentGesture) {
        Log.i("BaseMainActivity" , "setRecentGesture(" + recentGesture + ")");
        mRecentGesture = recentGesture;
    }

    protected void setBreadCrumbsTrail(RequestModel requestModel) {

        // Fits book, chapter and topic names into the breadcrumb bar by measuring each text at its
        // TextView's size and shrinking all three by the same ratio when their total is too wide.
        final TextView bookNameTxt = (TextView) findViewById(R.id.bookNameTxt);
        final TextView chapterNameTxt = (TextView) findViewById(R.id.chapterNameTxt);
        final TextView topicNameTxt = (TextView) findViewById(R.id.topicNameTxt);

        // Space in dp allowed for each visible divider; the topic and chapter each add one, and
        // the book adds none.
        final float gap = 23;
        float totalGap = 0;
        float fullTrailWidth = 0;

        final Paint paint = new Paint();
        float topicNameLength = 0;
        float chapterNameLength = 0;
        float bookNameLength = 0;

        // Calculate length of each text.
        if (!StringUtils.isNullOrEmpty(requestModel.getTopicName())) {
            paint.setTextSize(topicNameTxt.getTextSize());
            topicNameLength = paint.measureText(requestModel.getTopicName());

            // Each divider is shown or hidden together with its text, so an empty topic or chapter
            // leaves no stray separator.
            topicNameTxt.setVisibility(View.VISIBLE);
            findViewById(R.id.chaptedivider).setVisibility(View.VISIBLE);

            totalGap += gap;
        } else {
            topicNameTxt.setVisibility(View.GONE);
            findViewById(R.id.chaptedivider).setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrEmpty(requestModel.getChapterName())) {
            paint.setTextSize(chapterNameTxt.getTextSize());
            chapterNameLength = paint.measureText(requestModel.getChapterName());
            chapterNameTxt.setVisibility(View.VISIBLE);
            findViewById(R.id.bookdivider).setVisibility(View.VISIBLE);
            totalGap += gap;
        } else {
            chapterNameTxt.setVisibility(View.GONE);
            findViewById(R.id.bookdivider).setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrEmpty(requestModel.getBookName())) {
            paint.setTextSize(bookNameTxt.getTextSize());
            bookNameLength = paint.measureText(requestModel.getBookName());
            bookNameTxt.setVisibility(View.VISIBLE);
        } else {
            bookNameTxt.setVisibility(View.GONE);
        }

        // Calculate full bread crumbs trail width.
        fullTrailWidth = topicNameLength + chapterNameLength + bookNameLength;

        final View topBar = findViewById(R.id.top_bar);
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // The top bar is measured at the exact screen width so the trail's measured width is
        // available before layout.
        topBar.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.AT_MOST);
        final View trail = findViewById(R.id.linear_breadcrumb_root);
        // Available width for the text is the trail width minus the divider gaps converted to
        // pixels: with two dividers at density 2.0, 92 px are taken off.
        final float requiredTrailWidth = trail.getMeasuredWidth() - (totalGap * metrics.density);

        Log.i("BaseMainActivity", "setBreadCrumbTrail(). " + fullTrailWidth + " v/s " + requiredTrailWidth);

        if (fullTrailWidth > requiredTrailWidth) {
            Log.i("BaseMainActivity", "setBreadCrumbTrail(). Resizing required.");

            // Shrink each TextView by the same ratio so the trail fits.
            float trailResizeRatio = requiredTrailWidth / fullTrailWidth;
            int maxWidth = (int) (topicNameLength * trailResizeRatio);
            topicNameTxt.setMaxWidth(maxWidth);

            maxWidth = (int) (chapterNameLength * trailResizeRatio);
            chapterNameTxt.setMaxWidth(maxWidth);

            maxWidth = (int) (bookNameLength * trailResizeRatio);
            bookNameTxt.setMaxWidth(maxWidth);
        }

        // Set text of TextViews.
        if (topicNameLength > 0) {
            topicNameTxt.setText(requestModel.getTopicName());
        }
        if (chapterNameLength > 0) {
            chapterNameTxt.setText(requestModel.getChapterName());
        }
        if (bookNameLength > 0) {
            bookNameTxt.setText(requestModel.getBookName());
        }
    }

    /**
     * Sets only the book and chapter text, with no measuring, resizing or visibility changes.
     */
    protected void setNewBreadCrumbsTrail(RequestModel requestModel) {
        final TextView bookNameTxt = (TextView) findViewById(R.id.bookNameTxt);
        final TextView chapterNameTxt = (TextView) findViewById(R.id.chapterNameTxt);

        chapterNameTxt.setText(requestModel.getChapterName());
        bookNameTxt.setText(requestModel.getBookName());
    }

    protected void startSearchResultActivity(RequestModel requestModel) {
        // An empty search string only shows a toast; no search screen is started.
        if (StringUtils.isNullOrEmpty(requestModel.getResNameToMatch())) {
            showToast(getString(R.string.toast_enter_text_to_search), Toast.LENGTH_LONG);
            return;
        }

        final Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("request_model", requestModel);

        startActivity(intent);
    }

    /**
     * Show help videos menu.
     */
    protected void showHelpVideos() {
        Intent intent = new Intent(this, HelpActivity.class);
        // On test devices the database is first exported to ctsdb.db in the Downloads folder;
        // export errors are only printed and the help screen still opens.
        if(SalManager.IsTestDevice()) {
            EduCompDbHelper edb = new EduCompDbHelper(this);
            try {
                String path = Environment.getExternalStorageDirectory()+"/" + Environment.DIRECTORY_DOWNLOADS+"/"+ "ctsdb.db";
                edb.exportDatabase(path);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startActivity(intent);
    }

    protected void openExternalViewer(String path) {
        Uri targetUri = null;
        String PdfPath = "";
        try {

            // The temp folder is cleaned before the content provider is asked for a playable copy
            // of the resource's file.
            SalManager.cleanuptempfolder();
            String resourceFilePath = ContentPaths.getResourceFilesDirPath(path);
            PdfPath = getContentProvider().getPlayableFile(resourceFilePath);
            File pdfFile = new File(PdfPath);
            Log.e("FilePath", "PDFPath" + PdfPath);
            // A missing file is only logged, so the user sees nothing.
            if(pdfFile.exists()) {
                Log.e("FilePath", "PDFPathExist" + PdfPath);
                targetUri = Uri.fromFile(pdfFile);
                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW);
                    // The file is opened by whatever installed app handles PDFs; if none does, the
                    // catch below shows a toast.
                    intent.setDataAndType(targetUri, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
            } else {
                Log.e("FilePath", "PDFPathNotExist" + PdfPath);
            }

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showToast("No Application available to view pdf",Toast.LENGTH_LONG);
        } catch (com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the "alarm" broadcast that lists the unknown processes currently running
     * and appends them to the unknown process file.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {

            // For the "alarm" action, reads TotalUnknownProcessesRunning and then the names under
            // "UnknownProcessRunning0" up to count minus one; a count of 2 reads keys ending in 0
            // and 1. Other actions, or a count of 0, write nothing.
            Log.i("SplashActivity", "hasUnknownProcessesRunning.");
            String action = intent.getAction();
            StringBuilder strbuild = new StringBuilder();
            String content ="";
            Log.i("SplashActivity", "string.");
            boolean flag = true;

            // Check for Alarm Action
            if("alarm".equals(action))
            {
                Bundle extras =intent.getExtras();
                int Size= extras.getInt("TotalUnknownProcessesRunning");
                if(Size>0)
                    flag =false;
                for(int i=0;i<Size;i++)
                {
                    strbuild.append(extras.getString("UnknownProcessRunning"+(i)+"")+",");
                    content=content+extras.getString("UnknownProcessRunning"+(i)+"")+"\n";
                }
            }

            // flag becomes false only when at least one name was read; the names are then appended
            // to the same file onCreate writes to, one per line.
            if(flag==false)
            {
                FileOutputStream outputStream = null;
                try {
                    outputStream =new FileOutputStream(unKnownFile,true);
                    OutputStreamWriter writer = new OutputStreamWriter(outputStream);
                    writer.write(content);
                    writer.close();
                    outputStream.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
            }

        }
    };

}
