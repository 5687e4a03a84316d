package com.evvalor.educomp.core;

import android.content.Context;
import android.content.Intent;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.filters.model.GetClassResponse;
import com.evvalor.educomp.filters.model.GetSchoolClassResponse;
import com.evvalor.educomp.home.model.io.UploadResponse;
import com.evvalor.educomp.home.task.RetrofitUpload;
import com.evvalor.educomp.login.model.Session;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The signed-in session: user, session and role are kept as JSON in the preferences under the keys
 * RetrofitClient reads ("user", "session"), so they survive a restart, and are cached here once
 * read. The onboarding values (link role, linked ID, invite code, mobile numbers) live only in
 * memory. Objects handed out are the cached ones, so a caller's change to a field is seen by the
 * next reader in this process but is not written back to the preferences.
 */
public class UserAgent {

    /**
     * Set while the profile screen opens the class/section and subject pickers for editing; those
     * pickers then just close when nothing is chosen instead of asking to go on without.
     */
    public static boolean isFromEditScreen = false;

    private static UserAgent mInstance;

    private User mLoggedInUser;
    private Session mSession;
    private UserRole mUserRole;
    private String mLinkRole;
    private String mLinkedID;
    private String mInviteCode;
    private String mMobileNumber;
    private String mParentMobileNumber;

    public static synchronized UserAgent getInstance() {
        if (mInstance == null) {
            mInstance = new UserAgent();
        }
        return mInstance;
    }

    /**
     * Drops the cached instance; the next getInstance() reads the stored session afresh.
     */
    public static synchronized void setInstance() {
        mInstance = null;
    }

    public User getLoggedInUser() {
        if (mLoggedInUser == null) {
            mLoggedInUser = (User) Utils.convertJsonToObject(PreferenceUtils.getFromSharedPreferences(PreferenceUtils.PREF_KEY_USER), User.class);
        }
        return mLoggedInUser;
    }

    public void setLoggedInUser(User user) {
        mLoggedInUser = user;
        PreferenceUtils.addToSharedPreferences(PreferenceUtils.PREF_KEY_USER, Utils.convertObjectToJson(user));
    }

    public Session getSession() {
        if (mSession == null) {
            mSession = (Session) Utils.convertJsonToObject(PreferenceUtils.getFromSharedPreferences(PreferenceUtils.PREF_KEY_SESSION), Session.class);
        }
        return mSession;
    }

    public void setSession(Session session) {
        mSession = session;
        PreferenceUtils.addToSharedPreferences(PreferenceUtils.PREF_KEY_SESSION, Utils.convertObjectToJson(session));
    }

    public UserRole getUserRole() {
        if (mUserRole == null) {
            mUserRole = (UserRole) Utils.convertJsonToObject(PreferenceUtils.getFromSharedPreferences(PreferenceUtils.PREF_KEY_USER_ROLE), UserRole.class);
        }
        return mUserRole;
    }

    public void setUserRole(UserRole userRole) {
        mUserRole = userRole;
        PreferenceUtils.addToSharedPreferences(PreferenceUtils.PREF_KEY_USER_ROLE, Utils.convertObjectToJson(userRole));
    }

    public boolean getHasLoggedIn() {
        return PreferenceUtils.getFromSharedPreferences(PreferenceUtils.PREF_KEY_IS_LOGGED_IN, false);
    }

    public void setHasLoggedIn(boolean hasLoggedIn) {
        PreferenceUtils.addToSharedPreferences(PreferenceUtils.PREF_KEY_IS_LOGGED_IN, hasLoggedIn);
    }

    /**
     * School role code (STU, PAR, TEA...) the user is joining or linking with.
     */
    public String getLinkRole() {
        return mLinkRole;
    }

    public void setLinkRole(String linkRole) {
        mLinkRole = linkRole;
    }

    public String getLinkedID() {
        return mLinkedID;
    }

    public void setLinkedID(String linkedID) {
        mLinkedID = linkedID;
    }

    public String getInviteCode() {
        return mInviteCode;
    }

    public void setInviteCode(String inviteCode) {
        mInviteCode = inviteCode;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        mMobileNumber = mobileNumber;
    }

    public void setmParentMobileNumber(String parentMobileNumber) {
        mParentMobileNumber = parentMobileNumber;
    }

    /**
     * Ends the session on this device without leaving the current screen: the preference file
     * (user, session, role, cart...) is cleared, device preferences stay, and the cached instance
     * is dropped.
     */
    public void logoutLogin(Context context) {
        PreferenceUtils.clearPreferences();
        setInstance();
    }

    /**
     * Ends the session and opens the login screen as a new task, so Back cannot return to a
     * signed-in screen. The context may be the application.
     */
    public void logout(Context context) {
        logoutLogin(context);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Uploads one file to /assets/upload as a multipart form, blocking until the reply arrives, so
     * it must run off the main thread. The parts are "setCode", "originSource" (only when given)
     * and "file", whose body reports progress to the listener. A non-2xx reply gives null.
     */
    public UploadResponse doUpload(File file, RetrofitUpload.UploadCallbacks listener, String setCode, String originSource) throws IOException {
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> partMap = new HashMap<>();
        partMap.put("setCode", RequestBody.create(text, setCode == null ? "" : setCode));
        if (originSource != null) {
            partMap.put("originSource", RequestBody.create(text, originSource));
        }
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), new RetrofitUpload(file, listener));
        return NetworkManager.getAssetsApi().uploadImage(partMap, filePart).execute().body();
    }

    /**
     * Schools and classes for the store filter, fetched synchronously (for BaseWebTask); null for a
     * non-2xx reply.
     */
    public GetSchoolClassResponse getSchoolClassList() throws IOException {
        return NetworkManager.getMarketPlaceApi().getSchoolClassList().execute().body();
    }

    /**
     * Classes of one school, fetched synchronously (for BaseWebTask); null for a non-2xx reply.
     */
    public GetClassResponse getClassList(int schoolId) throws IOException {
        return NetworkManager.getMarketPlaceApi().getClassList(schoolId).execute().body();
    }
}
