/*
 * Records failed network calls as rows of the AppLogger table and tries to forward every stored
 * row to an event-tracking call, deleting each row once it has been handed off. Both saveErrorLogs
 * overloads build a row from the OkHttp request, save it only while the table stays within about
 * 100 rows (evicting the oldest row when full), and then attempt a flush. The flush runs only when
 * rows exist and the device is online, so rows saved offline wait for a later call.
 * ExportDatabaseCSVTask writes the same table to a CSV file on a background thread.
 */
package com.evvalor.educomp.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.activeandroid.query.Select;
import com.evvalor.educomp.core.commonutilities.CSVWriter;
import com.evvalor.educomp.core.model.AppLogger;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.util.NetworkUtils;
import com.evvalor.educomp.util.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import okio.Buffer;

import retrofit2.Response;

public class AppLogManager {

    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static AppLogManager mInstance;

    /**
     * Request code handed to requestPermissions; the grant result comes back to the activity's
     * permission callback with this code.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private AppLogManager() {
    }

    public static AppLogManager getInstance() {
        if (mInstance == null) {
            mInstance = new AppLogManager();
        }
        return mInstance;
    }

    /**
     * Checks only the write permission, but when it is missing it asks for both read and write;
     * the call only shows the prompt and does not wait for an answer.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Builds a row from a raw response string: URL, header block and a millisecond timestamp
     * stored as text. For POST the body is written into an okio Buffer and read back as UTF-8, so
     * params holds exactly what was sent; an IOException leaves params unset. The uuid is filled
     * only when a user is logged in.
     */
    public void saveErrorLogs(Request request, String response, String pageName) {
        AppLogger appLogger = new AppLogger();
        appLogger.request = request.url().toString();
        appLogger.headers = request.headers().toString();
        appLogger.response = response;
        appLogger.errorTime = String.valueOf(System.currentTimeMillis());

        if (request.method().equalsIgnoreCase("POST")) {
            Buffer buffer = new Buffer();
            try {
                request.body().writeTo(buffer);
                appLogger.params = buffer.readUtf8();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (UserAgent.getInstance().getLoggedInUser() != null) {
            appLogger.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        }
        appLogger.pageName = pageName;
        // If the table is full and eviction fails, this row is dropped, but the flush below still
        // runs for the rows already stored.
        if (canSaveLogs()) appLogger.save();
        sendLoggerDataToServer();
    }

    /**
     * Same as the string overload, except the response column holds the Gson JSON of the body's
     * error field and the HTTP status code is stored as apiStatusCode.
     */
    public void saveErrorLogs(Request request, Response response, String pageName) {
        BaseResponse baseResponse = (BaseResponse) response.body();
        AppLogger appLogger = new AppLogger();
        appLogger.request = request.url().toString();
        appLogger.headers = request.headers().toString();
        appLogger.response = new Gson().toJson(baseResponse.error);
        appLogger.errorTime = String.valueOf(System.currentTimeMillis());

        if (request.method().equalsIgnoreCase("POST")) {
            Buffer buffer = new Buffer();
            try {
                request.body().writeTo(buffer);
                appLogger.params = buffer.readUtf8();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (UserAgent.getInstance().getLoggedInUser() != null) {
            appLogger.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        }
        appLogger.pageName = pageName;
        appLogger.apiStatusCode = response.code();
        if (canSaveLogs()) appLogger.save();
        sendLoggerDataToServer();
    }

    /**
     * Keeps the table bounded: below 100 rows it allows the save; at 100 rows it deletes the
     * oldest first, so one save leaves the count at 100.
     */
    private boolean canSaveLogs() {
        long logCount = new Select().from(AppLogger.class).count();
        return logCount < 100 || deleteSingleEntry();
    }

    /**
     * Picks the oldest row by ascending id. An empty table also returns true, because a null entry
     * is skipped; only an exception returns false.
     */
    private boolean deleteSingleEntry() {
        try {
            AppLogger entry = new Select().
                    from(AppLogger.class)
                    .orderBy("id asc")
                    .limit(1)
                    .executeSingle();

            if (entry != null)
                AppLogger.delete(AppLogger.class, entry.getId());

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public List<AppLogger> getLoggerData() {
        return new Select().from(AppLogger.class).execute();
    }

    /**
     * Returns early when the table is empty or there is no connection. Each row is copied into a
     * LogEventRequest and passed to Utils.trackEvent with its page name and two empty strings. It
     * is then deleted right away, so a later flush does not send it again.
     */
    public void sendLoggerDataToServer() {
        if (getLoggerData() == null || getLoggerData().size() <= 0) return;
        if (!NetworkUtils.isConnected(FliplearnApp.getInstance())) {
            return;
        }
        for (AppLogger appLogger : getLoggerData()) {
            if (appLogger != null) {
                LogEventRequest request = new LogEventRequest();
                request.request = appLogger.request;
                request.response = appLogger.response;
                request.params = appLogger.params;
                request.headers = appLogger.headers;
                request.errorTime = appLogger.errorTime;
                request.UUID = appLogger.uuid;
                request.logDebug = appLogger.debugLog;
                request.statusCode = appLogger.apiStatusCode;
                Utils.trackEvent(FliplearnApp.getInstance(), "", appLogger.pageName, "", request);
                AppLogger.delete(AppLogger.class, appLogger.getId());
            }
        }
    }

    /**
     * Passes this fixed path string to Context.getDatabasePath and returns the resulting File.
     */
    public File getLoggerDBFile() {
        return FliplearnApp.getInstance().getDatabasePath("/data/com.evvalor.educomp/databases/fliplearnAttendance.db");
    }

    /**
     * The empty-string argument is ignored, because doInBackground never reads its args.
     */
    public void exportDBFile(Activity activity) {
        new ExportDatabaseCSVTask(activity).execute("");
    }


    /**
     * True on API 23 and above, where storage permissions are granted at runtime.
     */
    protected boolean shouldAskPermissions() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }


    /**
     * Inner class, so it can call the enclosing manager's getLoggerData directly.
     */
    public class ExportDatabaseCSVTask extends AsyncTask<String, Void, Boolean> {

        private Activity activity;

        public ExportDatabaseCSVTask(Activity activity) {

            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            Log.d("AppLogManager", "on pre execute");
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            // Writes into the app-specific external files directory, creating it if it does not
            // exist yet.
            File exportDir = new File(activity.getExternalFilesDir(null), "");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }

            // Fixed file name; FileWriter without append truncates it, so each export replaces the
            // previous file.
            File file = new File(exportDir, "appLogger" + ".csv");
            try {


                // The permission prompt runs in parallel, and the write below continues without
                // its result.
                if (AppLogManager.getInstance().shouldAskPermissions()) {
                    verifyStoragePermissions(activity);
                }
                file.createNewFile();
                CSVWriter csvWrite = new CSVWriter(new FileWriter(file));
                    List<AppLogger> loggerData = getLoggerData();

                // Exports six columns only; pageName, debugLog and apiStatusCode are not written.
                String header[] = {"errorTime", "headers", "params", "request", "response", "uuid"};
                csvWrite.writeNext(header);
                for (AppLogger log : loggerData) {
                    String row[] = {log.errorTime, log.headers, log.params, log.request, log.response, log.uuid};
                    csvWrite.writeNext(row);

                }
                csvWrite.close();
                return true;
            } catch (SQLException sqlEx) {
                Log.e("AppLogManager", sqlEx.getMessage(), sqlEx);
                return false;
            } catch (IOException e) {
                Log.e("AppLogManager", e.getMessage(), e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            // The result toast uses the application context, not the activity held by the task.
            if (success) {
                Toast.makeText(FliplearnApp.getInstance(), "Export successful!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(FliplearnApp.getInstance(), "Export failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
