package com.evvalor.educomp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.evvalor.educomp.bookstore.model.CustomerAddresses;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.SchoolStatusResponse;
import com.evvalor.educomp.feepayment.model.School;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.home.model.io.FileType;
import com.evvalor.educomp.learn.model.SubscriptionResponse;
import com.evvalor.educomp.login.model.Session;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.model.SchoolDetails;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * App-wide helpers: event logging, dates, device details, roles and names, validation, JSON,
 * files and the cache, plus a few flags shared between screens.
 */
public class Utils {

    public static final Gson GSON = new Gson();

    /**
     * feedType sent with a doubt-forum abuse report.
     */
    public static final String FEED_TYPE = "doubt_forum";

    /**
     * The billing merchant key is not part of these sources; the billing stand-in answers unpaid
     * whatever key it is given.
     */
    public static String merchantKey = "";

    /**
     * True on the mark-attendance path (columns built from today); the month view sets it false
     * before opening a past date for editing.
     */
    public static boolean markFromToday = true;
    /**
     * True while the section attendance screen edits attendance already marked.
     */
    public static boolean edit_attendance_flag = false;
    /**
     * Post type of the create/edit screen that hosts the attachment uploader; it sets the video
     * limit there.
     */
    public static int mFragmentType;
    /**
     * Learn-tab tiles gathered by the home screen and the learn tab.
     */
    public static ArrayList<SubscriptionResponse.SubscriptionResult> learnList = new ArrayList<>();
    /**
     * Profile sections the school has turned off, by role; null until the school status is read.
     */
    public static SchoolStatusResponse.DisableProfileOptions disableProfileOptions;

    //region Event logging

    /**
     * Fills the request (a new one when null) with the user, role, device and timing, and posts it
     * to the logging service. The reply and any failure are ignored. This calls the Retrofit API
     * directly, not through NetworkHandler, because NetworkHandler logs its own errors through
     * here.
     */
    public static void trackEvent(Context context, String feature, String screen, String event, LogEventRequest request) {
        if (request == null) {
            request = new LogEventRequest();
        }
        Context appContext = context != null ? context : FliplearnApp.getInstance();
        request.featureName = feature;
        request.logScreen = screen;
        request.logEvent = event;
        request.type = "log";
        request.accessingApp = "Android";
        request.supportedApiVersion = "1";
        request.appVersion = getAppBuildVersionName(appContext);
        request.appVersionCode = String.valueOf(getAppBuildVersion(appContext));
        request.osName = getDeviceOperatingSystemName();
        request.osVersion = getDeviceOperatingSystemVersion();
        request.deviceCode = PreferenceUtils.getFromSharedPreferences(PreferenceUtils.DEVICE_CODE);

        User user = UserAgent.getInstance().getLoggedInUser();
        if (user != null) {
            if (request.UUID == null) request.UUID = user.uuid;
            if (request.loginId == null) request.loginId = user.loginId;
            if (request.userName == null) request.userName = getUserFullName(user.firstName, user.middleName, user.lastName);
            if (request.mobileNumber == null) request.mobileNumber = user.mobileNumber;
            if (request.emailId == null) request.emailId = user.emailId;
        }
        UserRole role = UserAgent.getInstance().getUserRole();
        if (role != null) {
            if (request.roleName == null) request.roleName = role.schoolRoleCode;
            if (request.schoolCode == null) request.schoolCode = role.schoolCode;
            if (request.schoolName == null) request.schoolName = role.schoolName;
            if (request.schoolActiveAyid == null) request.schoolActiveAyid = role.ayid;
            if (request.schoolId == 0) request.schoolId = DisplayUtils.ToLong(role.schoolCode);
        }

        // The duration is measured only when the caller set a start time, in milliseconds.
        request.accessEndTime = getCurrentDateTime1();
        if (request.accessTime == null) request.accessTime = request.accessEndTime;
        if (request.accessStartTime != null) {
            request.sessionDuration = CalenderUtils.getMillsecndds(request.accessEndTime) - CalenderUtils.getMillsecndds(request.accessStartTime);
        }

        try {
            NetworkManager.getLogEventApi().logEvent(request).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    Log.d("Utils", "Event not logged: " + t);
                }
            });
        } catch (Exception e) {
            Log.d("Utils", "Event not logged: " + e);
        }
    }

    //endregion

    //region Dates

    /**
     * Date only, "yyyy-MM-dd"; callers compare it with dates stored the same way to act once a day.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the form CalenderUtils.getMillsecndds parses.
     */
    public static String getCurrentDateTime1() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Like getCurrentDateTime1 with milliseconds added ("yyyy-MM-dd HH:mm:ss.SSS"); it parses the
     * same way, to the second.
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /**
     * Short day name for a Calendar.DAY_OF_WEEK value (1 = Sunday), e.g. "Mon".
     */
    public static String getDayName(int dayOfWeek) {
        String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        return dayOfWeek >= 1 && dayOfWeek <= 7 ? days[dayOfWeek - 1] : "";
    }

    /**
     * Short month name for a month number 1..12 (Calendar.MONTH + 1), e.g. "Jan".
     */
    public static String getMonthName(int month) {
        String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        return month >= 1 && month <= 12 ? months[month - 1] : "";
    }

    /**
     * Whole days from now until the given date, negative once it has passed; a missing date counts
     * as 0 (due now).
     */
    public static int diffrenceBetween(Date date) {
        if (date == null) {
            return 0;
        }
        return (int) TimeUnit.MILLISECONDS.toDays(date.getTime() - System.currentTimeMillis());
    }

    /**
     * A call length in minutes as text: "45 mins", "1 hr", "1 hr 30 mins".
     */
    public static String getSessionDuration(int minutes) {
        if (minutes < 60) {
            return minutes + Constants.UNIT_OF_TIME;
        }
        String hours = (minutes / 60) + " hr";
        return minutes % 60 == 0 ? hours : hours + " " + (minutes % 60) + Constants.UNIT_OF_TIME;
    }

    //endregion

    //region Device and app

    public static String getAppBuildVersionName(Context context) {
        return BaseUtils.getInstance().getAppVersionName(context);
    }

    public static int getAppBuildVersion(Context context) {
        return BaseUtils.getInstance().getAppVersionCode(context);
    }

    public static String getImeiNumber(Context context) {
        return BaseUtils.getInstance().getImeiNumber(context);
    }

    public static String getDeviceName() {
        return BaseUtils.getInstance().getDeviceName();
    }

    public static String getSerialNumber() {
        return BaseUtils.getInstance().getDeviceSerialNumber();
    }

    public static String getOsVersion() {
        return BaseUtils.getInstance().getOsVersion();
    }

    public static String getOsVersionName() {
        return BaseUtils.getInstance().getOsVersionName();
    }

    public static int getAndroidApiLevel() {
        return BaseUtils.getInstance().getAndroidApiLevel();
    }

    public static String getDeviceOperatingSystemName() {
        return BaseUtils.OS_NAME;
    }

    public static String getDeviceOperatingSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The platform name the servers know this app by, the same as the "platform" header.
     */
    public static String getDevicePlatform(Context context) {
        return Constants.ANDROID;
    }

    /**
     * The Wi-Fi (wlan0) hardware address as "AA:BB:...". Without one it is the fixed
     * "02:00:00:00:00:00" that Android itself reports to apps.
     */
    public static String getMacAddr() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = networkInterface.getHardwareAddress();
                if (macBytes == null) break;
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    if (mac.length() > 0) mac.append(':');
                    mac.append(String.format("%02X", b));
                }
                return mac.toString();
            }
        } catch (Exception e) {
            Log.d("Utils", "No network interfaces: " + e);
        }
        return "02:00:00:00:00:00";
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }

    /**
     * True while this app's process is in the foreground.
     */
    public static boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) FliplearnApp.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager != null ? activityManager.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        String packageName = FliplearnApp.getInstance().getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    //endregion

    //region Roles and names

    /**
     * First, middle and last name joined by single spaces, skipping empty parts.
     */
    public static String getUserFullName(String firstName, String middleName, String lastName) {
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{firstName, middleName, lastName}) {
            if (!DisplayUtils.isEmptyOrNull(part) && !part.trim().isEmpty()) {
                if (name.length() > 0) name.append(' ');
                name.append(part.trim());
            }
        }
        return name.toString();
    }

    /**
     * Title of a known role code ("TEA" gives "Teacher"), or "" for any other code.
     */
    public static String getRoleName(String roleCode) {
        if (roleCode == null) return "";
        switch (roleCode.toUpperCase(Locale.US)) {
            case Constants.ROLE_TEACHER:
            case Constants.ROLE_SECTION_TEACHER:
            case Constants.ROLE_SUBJECT_TEACHER:
                return Constants.TITLE_TEACHER;
            case Constants.ROLE_STUDENT:
                return Constants.TITLE_STUDENT;
            case Constants.ROLE_PARENT:
                return Constants.TITLE_PARENT;
            case Constants.ROLE_PRINCIPAL:
                return Constants.TITLE_PRINCIPAL;
            case Constants.ROLE_ADMIN:
            case Constants.ROLE_SUPER_ADMIN:
                return Constants.TITLE_ADMIN;
            default:
                return "";
        }
    }

    /**
     * Title of a role code for display; an unknown code shows as "User".
     */
    public static String getRoleToDisplay(String roleCode) {
        String name = getRoleName(roleCode);
        return name.isEmpty() ? Constants.TITLE_USER : name;
    }

    /**
     * One line per school of the user, "Student - School name", to tell accounts apart.
     */
    public static String getRolesDataNames(User user) {
        StringBuilder text = new StringBuilder();
        if (user == null) return "";
        if (user.school != null) {
            for (School school : user.school) {
                StringBuilder roles = new StringBuilder();
                if (school.roles != null) {
                    for (UserRole role : school.roles) {
                        String name = getRoleToDisplay(role.schoolRoleCode);
                        if (roles.indexOf(name) < 0) {
                            if (roles.length() > 0) roles.append(", ");
                            roles.append(name);
                        }
                    }
                }
                if (roles.length() == 0 && !DisplayUtils.isEmptyOrNull(school.role)) {
                    roles.append(getRoleToDisplay(school.role));
                }
                if (text.length() > 0) text.append('\n');
                text.append(roles.length() > 0 ? roles + " - " : "").append(DisplayUtils.ToString(school.schoolName));
            }
        }
        if (text.length() == 0 && !DisplayUtils.isEmptyOrNull(user.schoolName)) {
            text.append(getRoleToDisplay(user.schoolRoleCode)).append(" - ").append(user.schoolName);
        }
        return text.toString();
    }

    /**
     * True when any of the roles is a student role.
     */
    public static boolean checkStudentRole(List<UserRole> roles) {
        if (roles != null) {
            for (UserRole role : roles) {
                if (role != null && Constants.ROLE_STUDENT.equalsIgnoreCase(role.schoolRoleCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Display name of a class level, e.g. "Class 7"; "" when no level is known.
     */
    public static String getClassName(String levelId) {
        return DisplayUtils.isEmptyOrNull(levelId) ? "" : "Class " + levelId;
    }

    /**
     * Puts the current role's school into the onboarding state, as the class/section and subject
     * screens read it (school code, academic year, role).
     */
    public static void setSchoolDetail() {
        UserRole role = UserAgent.getInstance().getUserRole();
        if (role == null) return;
        School school = new School();
        school.school = new SchoolDetails();
        school.school.schoolCode = role.schoolCode;
        school.school.ayid = role.ayid;
        school.school.name = role.schoolName;
        school.school.board = role.board;
        school.school.boardName = role.boardName;
        school.school.role = role.schoolRoleCode;
        school.schoolCode = role.schoolCode;
        school.schoolName = role.schoolName;
        school.role = role.schoolRoleCode;
        school.inviteCode = UserAgent.getInstance().getInviteCode();
        OnBoardingUtils.schoolDetails = school;
    }

    /**
     * Copies the signed-in user, role and device into the quiz module's AppConfiguration.
     */
    public static void setGamificationData(Context context) {
        User user = UserAgent.getInstance().getLoggedInUser();
        UserRole role = UserAgent.getInstance().getUserRole();
        Session session = UserAgent.getInstance().getSession();
        if (user != null) {
            AppConfiguration.uuid = user.uuid;
            AppConfiguration.loginId = user.loginId;
            AppConfiguration.studentName = getUserFullName(user.firstName, user.middleName, user.lastName);
            AppConfiguration.studentProfilePic = user.profilePicture;
            AppConfiguration.isGuestLogin = "true".equalsIgnoreCase(user.isGuest);
            AppConfiguration.userGender = user.gender;
            AppConfiguration.userDateOfBirth = user.dateOfBirth;
            AppConfiguration.userEmail = user.emailId;
            AppConfiguration.userMobileNumber = user.mobileNumber;
        }
        if (role != null) {
            AppConfiguration.schoolId = role.schoolCode;
            AppConfiguration.ayid = role.ayid;
            AppConfiguration.profileCode = role.profileCode;
            AppConfiguration.groupId = role.groupCode;
            AppConfiguration.roleId = role.schoolRoleCode;
            AppConfiguration.loginType = role.schoolRoleCode;
        }
        if (session != null) {
            AppConfiguration.sessionToken = session.sessionToken;
        }
        AppConfiguration.classId = PreferenceUtils.getFromSharedPreferences(PreferenceUtils.CLASS_LEVEL_ID);
        AppConfiguration.sudentSection = PreferenceUtils.getFromSharedPreferences(PreferenceUtils.STUDENT_SECTION);
        AppConfiguration.sudentSectionName = PreferenceUtils.getFromSharedPreferences(PreferenceUtils.STUDENT_SECTION_NAME);
        AppConfiguration.imeiNumber = getImeiNumber(context);
        AppConfiguration.macAddress = getMacAddr();
        AppConfiguration.device = getDeviceName();
        AppConfiguration.accessingApp = "Android";
        AppConfiguration.osName = getDeviceOperatingSystemName();
        AppConfiguration.osVersion = getDeviceOperatingSystemVersion();
        AppConfiguration.AppVersion = getAppBuildVersionName(context);
        AppConfiguration.AppVersionCode = String.valueOf(getAppBuildVersion(context));
    }

    /**
     * The address lines, city, state and postcode, comma separated.
     */
    public static String getCustomerAddress(CustomerAddresses address) {
        StringBuilder text = new StringBuilder();
        List<String> parts = new ArrayList<>();
        if (address.street != null) parts.addAll(address.street);
        parts.add(address.city);
        parts.add(address.region != null && !DisplayUtils.isEmptyOrNull(address.region.region) ? address.region.region : address.state);
        parts.add(address.postcode);
        for (String part : parts) {
            if (!DisplayUtils.isEmptyOrNull(part)) {
                if (text.length() > 0) text.append(", ");
                text.append(part);
            }
        }
        return text.toString();
    }

    //endregion

    //region Validation

    public static boolean isValidEmailMail(String email) {
        return email != null && StringUtils.isValidMail(email);
    }

    public static boolean isValidMobile(String mobile) {
        return mobile != null && StringUtils.isValidMobile(mobile);
    }

    //endregion

    //region JSON

    /**
     * Null for empty or unparseable JSON; the caller casts the result.
     */
    public static Object convertJsonToObject(String json, Class classes) {
        try {
            return GSON.fromJson(json, classes);
        } catch (Exception e) {
            Log.d("Utils", "Unparseable JSON for " + classes.getSimpleName() + ": " + e);
            return null;
        }
    }

    public static String convertObjectToJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * The text of an asset file, or null when it cannot be read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        try {
            return StringUtils.convertStreamToString(context.getAssets().open(fileName));
        } catch (IOException e) {
            Log.d("Utils", "No asset " + fileName);
            return null;
        }
    }

    //endregion

    //region Files and cache

    /**
     * Size in kilobytes.
     */
    public static long getSingleFileSize(File file) {
        return file.length() / 1024;
    }

    /**
     * Text after the last dot of the file name, or "".
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /**
     * Upload limit in MB the server gives for the extension, or 0 for a type it does not list.
     */
    public static int getAllowedSize(ArrayList<FileType> fileTypes, String extension) {
        FileType fileType = findFileType(fileTypes, extension);
        return fileType != null ? fileType.maxUploadSizeInMB : 0;
    }

    /**
     * True when the server lists the extension as uploadable.
     */
    public static boolean getAllowedFileType(ArrayList<FileType> fileTypes, String extension) {
        return findFileType(fileTypes, extension) != null;
    }

    private static FileType findFileType(ArrayList<FileType> fileTypes, String extension) {
        if (fileTypes != null && extension != null) {
            for (FileType fileType : fileTypes) {
                if (extension.equalsIgnoreCase(fileType.extension)) return fileType;
            }
        }
        return null;
    }

    /**
     * Writes a JPEG copy (quality 80, longest side at most 1280 px) into the cache and returns its
     * path; if the image cannot be read or written, the original path.
     */
    public static String compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return filePath;
        }
        File folder = new File(FliplearnApp.getInstance().getCacheDir(), "images");
        folder.mkdirs();
        File compressed = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(compressed)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return compressed.getPath();
        } catch (IOException e) {
            Log.d("Utils", "Image not compressed: " + e);
            return filePath;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Size of the app's internal and external caches, e.g. "1.20 MB".
     */
    public static String getCacheSize(Context context) {
        return Formatter.formatFileSize(context, sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()));
    }

    /**
     * Deletes the contents of the app's internal and external caches.
     */
    public static void deleteCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) return;
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    //endregion

    //region Screens

    public static void showAlertMessage(String message, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Intent for the create-post screen of the given post type (TagsCommonActivity reads
     * "fragment_type").
     */
    public static Intent openCreatePostFragment(int fragmentType, Activity activity) {
        Intent intent = new Intent(activity, TagsCommonActivity.class);
        intent.putExtra("fragment_type", fragmentType);
        return intent;
    }

    //endregion
}
