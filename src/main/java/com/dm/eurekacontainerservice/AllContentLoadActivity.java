/*
 * Receives login, course and server parameters in its launch data URI, validates them, points the
 * ServerConfig base URLs at that server and loads a course page into a CustomWebView. The page
 * calls GetContentPath on the "app" JavaScript object, and handleContentPath then launches an
 * already installed package, opens an archive already on disk, or downloads it with DownloadTask.
 * Opening a downloaded archive reads its package name and either launches that package or starts
 * the system installer, first asking for install permission on newer systems. The steps pass their
 * work along through the fields localPath, relativePath, contentCode, downloadUrl and
 * isAppLaunched rather than through arguments. configureStoragePath must run before any path is
 * built, and onResume finishes the install path once the installer returns.
 */
package com.dm.eurekacontainerservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dm.eurekacontainerservice.util.CustomWebView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Random;

import unnamed.Preferences;
import unnamed.ServerConfig;

public class AllContentLoadActivity extends Activity {

    /**
     * Full path of the archive being handled. It is rebuilt from storageRoot and relativePath
     * before each open, download or delete, and is read by openDownloadedContent, installApk and
     * onResume.
     */
    private String localPath = "";
    /**
     * Set after the installer is started so that the next onResume checks whether the package is
     * now installed and opens it. It is cleared there.
     */
    private boolean isAppLaunched = false;
    //Data
    private Uri dataUri = null;

    /**
     * Folder that every relativePath is appended to. It always ends in "/" once
     * configureStoragePath has set it, and stays empty below API 19.
     */
    private String storageRoot = "";

    //Argument
    LinearLayout webContainer;
    CustomWebView webView;
    /**
     * Launch arguments read from the data URI query in onCreate. Each is null when its parameter
     * is absent, which validateInputs rejects.
     */
    private String userId = null,
            password = null,
            coursepackId = null,
            topicId = null,
            licenseId = null,
            languageId = null,
            serverIp = null,
            serverPort = null;


    /**
     * Chooses storageRoot from the app's external files folders. At its only call, in onCreate,
     * localPath is still empty, so each contains test matches only when the volume prefix is
     * itself empty, and the fallback branch normally wins.
     */
    private void configureStoragePath() {
        try {
            // Below API 19 nothing is assigned, so storageRoot stays empty and paths are used as
            // given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // getExternalFilesDirs returns one folder per storage volume, primary first, and
                // an entry can be null when that volume is not mounted.
                File[] ctFile = getExternalFilesDirs("");
                if (ctFile.length > 1) {
                    File SDCard = ctFile[0];
                    File extSDCard = ctFile[1];
                    if (extSDCard != null) {
                        String path = "";
                        // split("Android")[0] keeps the volume prefix, e.g.
                        // "/storage/emulated/0/Android/data/x/files" gives "/storage/emulated/0/".
                        if (localPath.contains(extSDCard.getAbsolutePath().split("Android")[0].toString())) {
                            // When localPath lies on the removable volume, the app folder on that
                            // volume is used rather than localPath itself.
                            path = extSDCard.getAbsolutePath() + "/";
                        } else if (localPath.contains(SDCard.getAbsolutePath().split("Android")[0].toString())) {
                            path = localPath + "/";
                        } else {
                            path = SDCard.getAbsolutePath() + "/";
                        }
                        storageRoot = path;
                    } else {
                        String path = "";
                        if (localPath.contains(SDCard.getAbsolutePath().split("Android")[0].toString())) {
                            path = localPath + "/";
                        } else {
                            path = SDCard.getAbsolutePath() + "/";
                        }
                        storageRoot = path;

                    }
                } else {
                    // Single-volume case: only the primary app folder or a matching localPath can
                    // be chosen.
                    File SDCard = new File(getExternalFilesDir("").getAbsolutePath());
                    String path = "";
                    if (localPath.contains(SDCard.getAbsolutePath().split("Android")[0].toString())) {
                        path = localPath + "/";
                    } else {
                        path = SDCard.getAbsolutePath() + "/";
                    }
                    storageRoot = path;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Initial validations
    public final static boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty treats null as empty, so null or "" returns false before the pattern
        // runs.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Checks the arguments in a fixed order and shows only the first failing message as a toast.
     * It returns false on any failure, including an exception, and onCreate then finishes the
     * activity.
     */
    private boolean validateInputs() {
        boolean valid = false;
        try {
            String msg = "";
            if ((serverIp == null || serverIp.equals(""))) {
                msg = "Server ip is blank";
            } else if ((serverPort == null || serverPort.equals(""))) {
                msg = "Server Port is blank";
            } else if (userId == null || userId.equals("")) {
                msg = "UserId is blank";
            } else if (!isValidEmail(userId)) {
                msg = "UserId invalid";
            } else if (password == null || password.equals("")) {
                msg = "Password is blank";
            } else if (password.length() < 5) {
                msg = "Password is minimum 6 character.";
            } else if (coursepackId == null || coursepackId.equals("")) {
                msg = "coursepackId is blank";
            } else if (topicId == null || topicId.equals("")) {
                msg = "topicid is blank";
            } else if (languageId == null || languageId.equals("")) {
                msg = "LanguageId is blank";
            } else if (licenseId == null || licenseId.equals("")) {
                msg = "LicenseId is blank";
            } else if (licenseId.length() < 19) {
                msg = "Enter valid License id";
            } else {
                valid = true;
            }
            if (!valid) {
                showToast(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Builds the web view inside the linearWebview container, enables scripts, storage, file and
     * content access and zoom, then loads the course page. It relies on onCreate having set
     * ServerConfig.baseUrl first.
     */
    private void setupWebView() {
        try {
            webContainer = (LinearLayout) findViewById(R.id.linearWebview);
            webView = new CustomWebView(AllContentLoadActivity.this);
            // Clears the container so that only this new web view's layout is shown.
            webContainer.removeAllViews();
            webContainer.addView(webView.getLayout());

            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Lets page media start playing without a tap.
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            webView.getSettings().setAllowContentAccess(true);

            // Each argument is URI-encoded so that reserved characters cannot split the query. The
            // "@" in userId is passed as an allowed character and stays literal. selected_ctmID is
            // always "All".
            webView.loadUrl(ServerConfig.baseUrl + "EurekaLic/LoadContentView?userId="
                    + Uri.encode(userId, "@") + "&&pwd="
                    + Uri.encode(password) + "&&coursepackId="
                    + Uri.encode(coursepackId) + "&&topicid="
                    + Uri.encode(topicId) + "&&selected_ctmID=All"
                    + "&&LicenseId="
                    + Uri.encode(licenseId) + "&&lang_id="
                    + Uri.encode(languageId));
            // Only a page of the container's own content server gets the bridge that downloads and installs content.
            boolean ownServer = serverIp.equals(Uri.parse(serverIp).getScheme() + "://" + ServerConfig.host)
                    && TextUtils.isDigitsOnly(serverPort);
            webView.addJavascriptInterface(ownServer ? new ContentPathBridge(this) : new EmptyContentBridge(this), "app");
            // Logs and toasts each navigation URL. Returning false lets the web view load it
            // itself.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String data) {
                    try {
                        Log.v("ContentLoad", "Hello>>" + data);
                        showToast(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread from ContentPathBridge. The string "409" from the page means the
     * user is logged in elsewhere. Any other string is a server-relative archive path whose third
     * "/" segment names the package.
     */
    private void handleContentPath(String data) {
        try {
            if (data.equals("409")) {
                Toast.makeText(AllContentLoadActivity.this, "User already login other device.", Toast.LENGTH_SHORT).show();
            } else {
                // Example: "a/b/x_y_z_7_w.apk" splits into three segments. Segment 2 is
                // "x_y_z_7_w.apk" and contentCode becomes its fourth "_" piece, "7".
                String[] relativePathSplit = data.split("/");
                // Paths with fewer than three segments, or with any ".." segment, are refused so
                // that storageRoot plus the path cannot climb above storageRoot.
                if (relativePathSplit.length > 2 && !hasParentSegment(relativePathSplit)) {
                    // A segment with fewer than four "_" pieces throws here. The catch below
                    // swallows it and nothing opens.
                    contentCode = relativePathSplit[2].split("_")[3];
                    relativePath = data;
                    // The installed-package check tries the segment with a "com." prefix first,
                    // then as given.
                    if (isPackageInstalled("com." + relativePathSplit[2])) {
                        localPath = storageRoot + relativePath;
                        // The package is already installed, so any archive left on disk is removed
                        // before launching.
                        if (new File(localPath).exists()) {
                            new File(localPath).delete();
                        }
                        openContent("com." + relativePathSplit[2]);
                    } else if (isPackageInstalled(relativePathSplit[2])) {
                        localPath = storageRoot + relativePath;
                        if (new File(localPath).exists()) {
                            new File(localPath).delete();
                        }
                        openContent(relativePathSplit[2]);
                    } else {
                        // The archive was downloaded earlier but not installed, so it is opened
                        // from disk without downloading again.
                        if (new File(storageRoot + relativePath).exists()) {
                            localPath = storageRoot + relativePath;
                            openDownloadedContent();
                        } else {
                            if (ServerConfig.isNetworkAvailable(AllContentLoadActivity.this)) {
                                // Downloads use downloadBaseUrl, which onCreate builds with
                                // ServerConfig.port and not the launch port.
                                downloadUrl = ServerConfig.downloadBaseUrl + data;
                                // The task takes no arguments and reads downloadUrl from the
                                // field. The thread pool executor lets it run alongside any other
                                // AsyncTask.
                                new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast.makeText(AllContentLoadActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }
                } else {
                    Toast.makeText(AllContentLoadActivity.this, "Data is not available", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an exact ".." segment counts. Names such as "..a" pass, and an empty array returns
     * false.
     */
    private static boolean hasParentSegment(String[] segments) {
        for (String segment : segments) {
            if (segment.equals("..")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the archive at localPath. If the package inside is installed it is launched, otherwise
     * the installer is started, with a detour to the install-permission screen when needed. A
     * missing file shows a toast and closes the activity.
     */
    private void openDownloadedContent() {
        Log.v("", "path " + localPath);
        if (new File(localPath).exists()) {
            String packageName = "";
            // An unreadable archive yields "", which matches no installed package and leads to the
            // install path.
            packageName = getPackageNameFromArchive(localPath);
            if (isPackageInstalled(packageName)) {
                Log.v("", "path IF ");
                // contentCode "052" selects a different launch form: a URI with the
                // buildShuffledPath result and ",102" appended. Every other code uses the
                // eureka_uri resource with buildShuffledName passed as an extra.
                if (contentCode.equals("052")) {
                    String SecureDMPath = buildShuffledPath(packageName);
                    Uri playPath = Uri.parse("com://eureka/" + packageName + ",dm=" + SecureDMPath + ",102");
                    startActivity(new Intent(Intent.ACTION_VIEW, playPath));
                } else {
                    String SecureDMName = buildShuffledName(packageName);
                    Uri playPath = Uri.parse(getString(R.string.eureka_uri) + packageName);
                    Intent launchIntent = new Intent(Intent.ACTION_VIEW, playPath);
                    launchIntent.putExtra(getString(R.string.dm), SecureDMName);
                    launchIntent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
                    startActivity(launchIntent);
                }
            } else {
                // From API 26 an app needs the user's approval to install packages. Request code
                // 234 brings the result back to onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", getPackageName()))), 234);
                } else {
                    installApk();
                }
            }
        } else {
            Toast.makeText(AllContentLoadActivity.this, localPath + " is not exist", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void showToast(String msg) {
        Toast.makeText(AllContentLoadActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the system installer for the archive at localPath and marks isAppLaunched so that
     * onResume can open the package once it is installed.
     */
    private void installApk() {
        try {
            Uri fileUri;
            File file = new File(localPath);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(AllContentLoadActivity.this, "com.dm.eurekacontainerservice.provider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }
            Log.v("", "path ELSE ");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(intent);
            isAppLaunched = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches an already installed package in the same two forms as openDownloadedContent. A
     * launch failure, such as no activity handling the URI, is caught and only printed.
     */
    private void openContent(String packageName) {
        try {
            if (contentCode.equals("052")) {
                String SecureDMPath = buildShuffledPath(packageName);
                Uri playPath = Uri.parse("com://eureka/" + packageName + ",dm=" + SecureDMPath + ",102");
                startActivity(new Intent(Intent.ACTION_VIEW, playPath));
            } else {
                String SecureDMName = buildShuffledName(packageName);
                Uri playPath = Uri.parse(getString(R.string.eureka_uri) + packageName);
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, playPath);
                launchIntent.putExtra(getString(R.string.dm), SecureDMName);
                launchIntent.putExtra(getString(R.string.lang_id), getString(R.string.lang_default_value));
                startActivity(launchIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every installed package and returns true if any name matches exactly. An empty name
     * matches none.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        List<PackageInfo> packagesInfoList = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);

        boolean validPackage = false;
        for (int i = 0; i < packagesInfoList.size(); i++) {
            PackageInfo packageInfo = packagesInfoList.get(i);
            if (packageInfo.packageName.equals(packagename))
                validPackage = true;

        }
        return validPackage;
    }

    /**
     * Returns the package name declared inside the archive file. getPackageArchiveInfo returns
     * null for a file it cannot parse, and the resulting exception is caught, so the result is "".
     */
    private String getPackageNameFromArchive(String path) {
        if (path == null) return "";
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        String packageName = "";
        try {
            packageInfo = pm.getPackageArchiveInfo(path, 0);
            packageName = packageInfo.packageName;

        } catch (Exception e) {
            Log.e("", "" + e.toString());
        }
        return packageName;
    }

    /**
     * Turns a package name into a dotted string. It strips "air." and ".apk", turns dots into "_"
     * and splits into pieces. The first ten pieces are reordered by a fixed table chosen by the
     * first piece ("b", "c", "m", "p" or "k"), two random slots are swapped, and the swapped slot
     * numbers are appended.
     */
    public String buildShuffledPath(String DMcode) {
        String DMLocation = "";
        // Example: "air.b.q.r" becomes "b_q_r" and splits into ["b", "q", "r"]. A known first
        // piece with fewer than ten pieces throws ArrayIndexOutOfBoundsException.
        DMcode = DMcode.replace("air.", "").replace(".apk", "").replace(".", "_");
        String SplitDMcode[] = DMcode.split("_");

        String CreatePath[] = new String[11];
        // Each table puts piece 0 at slot 6. An unknown first piece leaves slots 0 to 9 null, and
        // they join as the text "null".
        if (SplitDMcode[0].equals("b")) {

            CreatePath[0] = (SplitDMcode[7] + ".");
            CreatePath[1] = (SplitDMcode[9] + ".");
            CreatePath[2] = (SplitDMcode[8] + ".");
            CreatePath[3] = (SplitDMcode[2] + ".");
            CreatePath[4] = (SplitDMcode[3] + ".");
            CreatePath[5] = (SplitDMcode[4] + ".");
            CreatePath[6] = (SplitDMcode[0] + ".");
            CreatePath[7] = (SplitDMcode[1] + ".");
            CreatePath[8] = (SplitDMcode[5] + ".");
            CreatePath[9] = (SplitDMcode[6] + ".");

        } else if (SplitDMcode[0].equals("c")) {

            CreatePath[0] = (SplitDMcode[8] + ".");
            CreatePath[1] = (SplitDMcode[2] + ".");
            CreatePath[2] = (SplitDMcode[3] + ".");
            CreatePath[3] = (SplitDMcode[7] + ".");
            CreatePath[4] = (SplitDMcode[9] + ".");
            CreatePath[5] = (SplitDMcode[1] + ".");
            CreatePath[6] = (SplitDMcode[0] + ".");
            CreatePath[7] = (SplitDMcode[4] + ".");
            CreatePath[8] = (SplitDMcode[5] + ".");
            CreatePath[9] = (SplitDMcode[6] + ".");

        } else if (SplitDMcode[0].equals("m")) {

            CreatePath[0] = (SplitDMcode[5] + ".");
            CreatePath[1] = (SplitDMcode[6] + ".");
            CreatePath[2] = (SplitDMcode[1] + ".");
            CreatePath[3] = (SplitDMcode[9] + ".");
            CreatePath[4] = (SplitDMcode[7] + ".");
            CreatePath[5] = (SplitDMcode[8] + ".");
            CreatePath[6] = (SplitDMcode[0] + ".");
            CreatePath[7] = (SplitDMcode[3] + ".");
            CreatePath[8] = (SplitDMcode[4] + ".");
            CreatePath[9] = (SplitDMcode[2] + ".");

        } else if (SplitDMcode[0].equals("p")) {

            CreatePath[0] = (SplitDMcode[4] + ".");
            CreatePath[1] = (SplitDMcode[2] + ".");
            CreatePath[2] = (SplitDMcode[3] + ".");
            CreatePath[3] = (SplitDMcode[7] + ".");
            CreatePath[4] = (SplitDMcode[1] + ".");
            CreatePath[5] = (SplitDMcode[6] + ".");
            CreatePath[6] = (SplitDMcode[0] + ".");
            CreatePath[7] = (SplitDMcode[5] + ".");
            CreatePath[8] = (SplitDMcode[8] + ".");
            CreatePath[9] = (SplitDMcode[9] + ".");

        } else if (SplitDMcode[0].equals("k")) {

            CreatePath[0] = (SplitDMcode[5] + ".");
            CreatePath[1] = (SplitDMcode[6] + ".");
            CreatePath[2] = (SplitDMcode[7] + ".");
            CreatePath[3] = (SplitDMcode[1] + ".");
            CreatePath[4] = (SplitDMcode[9] + ".");
            CreatePath[5] = (SplitDMcode[8] + ".");
            CreatePath[6] = (SplitDMcode[0] + ".");
            CreatePath[7] = (SplitDMcode[4] + ".");
            CreatePath[8] = (SplitDMcode[2] + ".");
            CreatePath[9] = (SplitDMcode[3] + ".");

        }
        // first is drawn from 0..9 and second is redrawn until it differs, so exactly two distinct
        // slots swap. Example with "b" and pieces p0..p9: order p7 p9 p8 p2 p3 p4 p0 p1 p5 p6,
        // with first 2 and second 5, gives "p7.p9.p4.p2.p3.p8.p0.p1.p5.p6.25".
        Random r = new Random();
        int Low = 0;
        int High = 10;
        int first = r.nextInt(High - Low) + Low;

        Low = 0;
        High = 10;
        int second = r.nextInt(High - Low) + Low;

        while (second == first) {
            second = r.nextInt(High - Low) + Low;
        }

        String theitem = CreatePath[second];
        CreatePath[second] = CreatePath[first];
        CreatePath[first] = theitem;
        // The last slot holds the two swap positions as two digits, each 0 to 9, e.g. "25".
        CreatePath[10] = (first + "" + second);

        for (int i = 0; i < CreatePath.length; i++) {
            DMLocation += CreatePath[i];
        }
        return DMLocation;
    }

    /**
     * Same scheme as buildShuffledPath, with these differences: it strips the com and apk resource
     * strings instead of "air." and ".apk", keeps dots inside pieces, ends each piece with "_" and
     * uses its own tables. Example with "c": slots hold pieces 9 8 3 1 2 0 6 7 5 4 before the
     * random swap, and piece 0 is always at slot 5.
     */
    public String buildShuffledName(String DMcode) {
        String DMLocation = "";

        DMcode = DMcode.replace(getString(R.string.com), "").replace(getString(R.string.apk), "");
        String SplitDMcode[] = DMcode.split("_");

        String CreatePath[] = new String[11];
        if (SplitDMcode[0].equals("b")) {

            CreatePath[0] = (SplitDMcode[8] + "_");
            CreatePath[1] = (SplitDMcode[9] + "_");
            CreatePath[2] = (SplitDMcode[2] + "_");
            CreatePath[3] = (SplitDMcode[3] + "_");
            CreatePath[4] = (SplitDMcode[1] + "_");
            CreatePath[5] = (SplitDMcode[0] + "_");
            CreatePath[6] = (SplitDMcode[4] + "_");
            CreatePath[7] = (SplitDMcode[5] + "_");
            CreatePath[8] = (SplitDMcode[7] + "_");
            CreatePath[9] = (SplitDMcode[6] + "_");

        } else if (SplitDMcode[0].equals("c")) {

            CreatePath[0] = (SplitDMcode[9] + "_");
            CreatePath[1] = (SplitDMcode[8] + "_");
            CreatePath[2] = (SplitDMcode[3] + "_");
            CreatePath[3] = (SplitDMcode[1] + "_");
            CreatePath[4] = (SplitDMcode[2] + "_");
            CreatePath[5] = (SplitDMcode[0] + "_");
            CreatePath[6] = (SplitDMcode[6] + "_");
            CreatePath[7] = (SplitDMcode[7] + "_");
            CreatePath[8] = (SplitDMcode[5] + "_");
            CreatePath[9] = (SplitDMcode[4] + "_");

        } else if (SplitDMcode[0].equals("m")) {

            CreatePath[0] = (SplitDMcode[6] + "_");
            CreatePath[1] = (SplitDMcode[5] + "_");
            CreatePath[2] = (SplitDMcode[7] + "_");
            CreatePath[3] = (SplitDMcode[4] + "_");
            CreatePath[4] = (SplitDMcode[3] + "_");
            CreatePath[5] = (SplitDMcode[0] + "_");
            CreatePath[6] = (SplitDMcode[2] + "_");
            CreatePath[7] = (SplitDMcode[9] + "_");
            CreatePath[8] = (SplitDMcode[1] + "_");
            CreatePath[9] = (SplitDMcode[8] + "_");

        } else if (SplitDMcode[0].equals("p")) {

            CreatePath[0] = (SplitDMcode[3] + "_");
            CreatePath[1] = (SplitDMcode[4] + "_");
            CreatePath[2] = (SplitDMcode[5] + "_");
            CreatePath[3] = (SplitDMcode[7] + "_");
            CreatePath[4] = (SplitDMcode[6] + "_");
            CreatePath[5] = (SplitDMcode[0] + "_");
            CreatePath[6] = (SplitDMcode[1] + "_");
            CreatePath[7] = (SplitDMcode[8] + "_");
            CreatePath[8] = (SplitDMcode[2] + "_");
            CreatePath[9] = (SplitDMcode[9] + "_");

        } else if (SplitDMcode[0].equals("k")) {

            CreatePath[0] = (SplitDMcode[8] + "_");
            CreatePath[1] = (SplitDMcode[5] + "_");
            CreatePath[2] = (SplitDMcode[6] + "_");
            CreatePath[3] = (SplitDMcode[7] + "_");
            CreatePath[4] = (SplitDMcode[9] + "_");
            CreatePath[5] = (SplitDMcode[0] + "_");
            CreatePath[6] = (SplitDMcode[2] + "_");
            CreatePath[7] = (SplitDMcode[1] + "_");
            CreatePath[8] = (SplitDMcode[3] + "_");
            CreatePath[9] = (SplitDMcode[4] + "_");

        }
        // Picks two distinct slots from 0..9 to swap, as in buildShuffledPath, and records them in
        // the last slot.
        Random r = new Random();
        int Low = 0;
        int High = 10;
        int first = r.nextInt(High - Low) + Low;

        Low = 0;
        High = 10;
        int second = r.nextInt(High - Low) + Low;

        while (second == first) {
            second = r.nextInt(High - Low) + Low;
        }

        String theitem = CreatePath[second];
        CreatePath[second] = CreatePath[first];
        CreatePath[first] = theitem;
        CreatePath[10] = (first + "" + second);

        for (int i = 0; i < CreatePath.length; i++) {
            DMLocation += CreatePath[i];
        }
        return DMLocation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            String msg = "error";
            // The settings screen returns "cancelled" even when the user allows installs, so the permission itself is checked.
            if (requestCode == 234) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    installApk();
                    msg = "";
                } else {
                    msg = "Permission denied";
                }
            }
            if (!msg.equals("")) {
                showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads downloadUrl into storageRoot plus relativePath while a progress dialog is shown.
     * The result is 1 on success and 0 on failure, and onPostExecute passes it to
     * onDownloadFinished on the main thread.
     */
    class DownloadTask extends AsyncTask<String, String, Integer> {
        ProgressDialog progressDialog;
        int progress = 0;

        @Override
        protected Integer doInBackground(String... sUrl) {
            return downloadFile(sUrl);
        }

        /**
         * The string arguments are ignored. The URL comes from the downloadUrl field, and the
         * target path is written into localPath on the background thread.
         */
        protected Integer downloadFile(String... strings) {
            Log.e("", "Downloading");
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(downloadUrl);
                URLConnection connection = url.openConnection();
                connection.connect();

                // The header length is read from the first connection, and the body is read
                // through a second stream opened by openStream.
                int lenghtOfFile = connection.getContentLength();

                input = new BufferedInputStream(url.openStream(), 10 * 1024);
                localPath = storageRoot + relativePath;
                // From API 19 storageRoot is created first, then the archive's parent folders, so
                // the FileOutputStream below can create the file.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    localPath = storageRoot;
                    File localFolder = new File(localPath);
                    if (!localFolder.exists()) {
                        localFolder.mkdirs();
                    }
                    localPath = localPath + relativePath;
                    if (!new File(localPath).exists()) {
                        new File(localPath).getParentFile().mkdirs();
                    }
                } else {
                    if (!new File(localPath).exists()) {
                        new File(localPath).getParentFile().mkdirs();
                    }
                }
                output = new FileOutputStream(new File(localPath));

                int temp = 0;
                long total = 0;
                byte data[] = new byte[1024];
                while ((temp = input.read(data)) != -1) {
                    total += temp;
                    output.write(data, 0, temp);
                    // total is a long, so total * 100 is computed in long before dividing.
                    // Example: 512000 of 1024000 bytes gives "50".
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                }

                output.flush();

                //Close all resources object
                output.close();
                input.close();

                return 1;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exception", "Downloading Exception" + e.toString());

            } finally {
                // The finally block also covers failures before the explicit closes. Closing these
                // streams a second time after success has no effect.
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception e) {
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception e) {
                }
            }
            return 0;
        }

        /**
         * On success the fresh archive is opened, which may start the installer. On failure any
         * partial file at localPath is deleted so that a later tap downloads again rather than
         * opening a broken archive.
         */
        protected void onDownloadFinished(Integer flag) {
            progressDialog.dismiss();

            if (flag == 1) {
                Log.e("", "path " + localPath);
                Toast.makeText(getApplicationContext(), "Download successfully", Toast.LENGTH_LONG).show();
                openDownloadedContent();
            } else {
                if (new File(localPath).exists()) {
                    new File(localPath).delete();
                }
                Toast.makeText(getApplicationContext(), "Download error, Please try again", Toast.LENGTH_LONG).show();

            }
        }

        protected void updateProgress(String... value) {
            // Values are whole percentages from downloadFile, on the dialog's 0 to 100 scale.
            progressDialog.setProgress(Integer.parseInt(value[0]));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AllContentLoadActivity.this);
            progressDialog.setTitle("Please wait");
            progressDialog.setMessage("Downloading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog cannot be dismissed by the user, so it stays up until onDownloadFinished
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Integer flag) {
            onDownloadFinished(flag);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            updateProgress(progress);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allcontent);
        if (ServerConfig.flagSecure) {
            // FLAG_SECURE stops screenshots and display on non-secure screens.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        configureStoragePath();
        if (ServerConfig.isNetworkAvailable(AllContentLoadActivity.this)) {
            //Get arguments from the intent data URI
            dataUri = getIntent().getData();
            if (dataUri == null) return;
            userId = dataUri.getQueryParameter(getString(R.string.contentall_Userid));
            password = dataUri.getQueryParameter(getString(R.string.contentall_pwd));
            coursepackId = dataUri.getQueryParameter(getString(R.string.service_coursepackId));
            topicId = dataUri.getQueryParameter(getString(R.string.service_topicid));
            licenseId = dataUri.getQueryParameter(getString(R.string.service_LicenseId));
            languageId = dataUri.getQueryParameter(getString(R.string.service_lang_id));
            serverIp = dataUri.getQueryParameter(getString(R.string.Server));
            serverPort = dataUri.getQueryParameter(getString(R.string.Port));

            if (validateInputs()) {
                String serverPath = serverIp + ":" + serverPort;
                Preferences.putString(AllContentLoadActivity.this, "CONTENT_URL", serverPath);
                ServerConfig.baseUrl = serverPath + "/";
                // The download server keeps the launch host but uses the fixed ServerConfig.port.
                ServerConfig.downloadBaseUrl = serverIp + ":" + ServerConfig.port + "/";
                setupWebView();
            } else {
                finish();
            }

        } else {
            Toast.makeText(AllContentLoadActivity.this, getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // Pause any video playing in the web content.
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // pauseVideo must be defined by the loaded page. The call does nothing when no page is
            // loaded yet.
            webView.loadUrl("javascript:pauseVideo();");
        }
    }


    public static class EmptyContentBridge {
        Activity activity;

        public EmptyContentBridge(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void GetContentPath(String relativePath, String contentid) {

        }

    }

    /**
     * Inner class so that it can reach the activity's runOnUiThread and handleContentPath.
     */
    public class ContentPathBridge {
        Context cntxt;

        ContentPathBridge(Context c) {
            cntxt = c;
        }

        // The page calls in on the WebView's bridge thread; the content opens or downloads on the main thread.
        @JavascriptInterface
        public void GetContentPath(final String relativePath, String contentid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleContentPath(relativePath);
                }
            });
        }

    }

    /**
     * Full download address, set by handleContentPath just before DownloadTask starts and read
     * only by that task.
     */
    private String downloadUrl = "";
    /**
     * Server-relative archive path from the page. Appended to storageRoot, it forms localPath.
     */
    private String relativePath;

    /**
     * Fourth "_" piece of the package segment, checked against "052" to choose the launch form.
     */
    private String contentCode;

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("", "on Resume");
        if (isAppLaunched) {
            if (isPackageInstalled(getPackageNameFromArchive(localPath)))
                openDownloadedContent();

            isAppLaunched = false;
        } else {
            Log.v("", "on Resume isAppLaunched true");
        }
    }
}
