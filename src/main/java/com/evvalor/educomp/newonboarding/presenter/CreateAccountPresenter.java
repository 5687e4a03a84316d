/*
 * Drives account creation and the automatic sign-in that follows it, for both regular and guest
 * users. createAccount sends the form data; a response carrying a user starts the login chain.
 * That chain registers the device token when no device code is stored, logs in, loads the user by
 * UUID and then loads the roles. Each step runs from the response handler of the one before, so
 * the calls must happen in this order. Progress lives in shared preferences and the UserAgent
 * singleton, and each outcome goes back to the view.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.CartResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Device;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.core.model.io.request.TokenRegisterRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.TokenResponse;
import com.evvalor.educomp.login.model.io.request.LoginRequest;
import com.evvalor.educomp.login.model.io.response.GetUserRolesResponse;
import com.evvalor.educomp.login.model.io.response.LoginResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.model.request.CreateAccountRequest;
import com.evvalor.educomp.newonboarding.model.response.CreateAccountResponse;
import com.evvalor.educomp.newonboarding.model.response.SchoolMasterSubjectListResponse;
import com.evvalor.educomp.newonboarding.ui.CreateAccountView;
import com.evvalor.educomp.newonboarding.ui.MobilePasswordChangeDialog;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.prelogin.model.io.response.GetUserByUuidResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import okhttp3.Request;

/**
 * Passes itself as the callback for every call it enqueues. All responses therefore arrive in
 * handleResponse, which dispatches on response type, and all failures arrive in handleError.
 */
public class CreateAccountPresenter extends NetworkHandler {

    private Activity mContext;
    private String mSectionCode = "";
    private GetUserRolesResponse rolesResponse;
    private CreateAccountView mView;
    /**
     * Set once at construction. It picks the guest endpoint in createAccount, leaves out the
     * invite code and forces user type "A" in createRequest, and turns on the special error
     * handling in handleError.
     */
    private boolean isGuestUser;

    public CreateAccountPresenter(CreateAccountView view, Activity context, boolean isGuestUser) {

        super(context, view);
        mContext = context;
        mView = view;
        this.isGuestUser = isGuestUser;
    }

    /**
     * Every path calls all four validators exactly once, so every invalid field shows its error at
     * the same time. For example, a bad name still lets the login ID, password and confirmation
     * show their own errors. The result is true only when all four pass.
     */
    public boolean validateFields() {

        if (validateName(false)) {
            if (validateLoginId(false)) {
                if (validatePassword(false)) {
                    return validateConfirmPassword(false);
                } else {
                    validateConfirmPassword(false);
                    return false;
                }
            } else {
                validatePassword(false);
                validateConfirmPassword(false);
                return false;
            }
        } else {
            validateLoginId(false);
            validatePassword(false);
            validateConfirmPassword(false);
            return false;
        }

    }

    /**
     * The response arrives asynchronously in handleResponse as a CreateAccountResponse. The loader
     * shown here is only hidden by a later step or by handleError.
     */
    public void createAccount() {
        mView.showLoader();
        if (isGuestUser) {
            NetworkManager.getOnBoardingApi().createGuestUser(createRequest()).enqueue(this);
        } else {
            NetworkManager.getOnBoardingApi().createAccount(createRequest()).enqueue(this);
        }
    }

    /**
     * Builds the request fresh from the view's current field values on each call, so fields edited
     * after validation are still picked up.
     */
    private CreateAccountRequest createRequest() {

        CreateAccountRequest createAccountRequest = new CreateAccountRequest();
        createAccountRequest.password = mView.getPassword();

        User user = new User();
        user.loginId = mView.getLoginID();
        user.firstName = mView.getName();

        user.mobileNumber = mView.getMobile();
        user.otp = mView.getOtp();
        if (!isGuestUser) {
            if (OnBoardingUtils.schoolDetails != null) {
                user.inviteCode = OnBoardingUtils.schoolDetails.inviteCode;
            }
        }
        // Only a non-guest with school details, a school role and a selected role of "STU"
        // (case-insensitive) gets "M". Every other case gets "A", including all guests.
        if (!isGuestUser && null != OnBoardingUtils.schoolDetails
                && null != OnBoardingUtils.schoolDetails.role && OnBoardingUtils.selectedRole.equalsIgnoreCase("STU")) {
            user.userType = "M";
        } else {
            user.userType = "A";
        }

        createAccountRequest.user = user;
        return createAccountRequest;

    }

    /**
     * With no stored device code, login is deferred. Token registration stores a code and then
     * calls this method again, which then takes the login branch.
     */
    public void hitLoginApi() {
        String deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");
        Log.d("device code:", deviceCode != null ? deviceCode : "");
        if (!DisplayUtils.isEmptyOrNull(deviceCode)) {

            LoginRequest request = new LoginRequest();
            request.login.loginId = mView.getLoginID();
            request.login.password = mView.getPassword();
            request.login.macAddress = Utils.getMacAddr();
            request.login.imeiNumber = Utils.getImeiNumber(mContext);
            request.login.deviceName = Utils.getDeviceName();
            request.login.platform = Utils.getDevicePlatform(mContext);
            request.login.osName = Utils.getDeviceOperatingSystemName();
            request.login.osVersion = Utils.getDeviceOperatingSystemVersion();
            request.login.buildVersion = String.valueOf(Utils.getAppBuildVersion(mContext));
            // Reads the same preference again rather than reusing deviceCode. Both reads return
            // the value checked above unless the preference changes in between.
            request.login.deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");

            mView.showLoader();

            NetworkManager.getPreLoginApi().doLogin(request).enqueue(this);

        } else {
            hitTokenRegisterApi();
        }
    }

    /**
     * Sends the FCM token stored in the device preferences along with the device identifiers. The
     * TokenResponse is handled in handleTokenRegisterResponse, which saves the returned device
     * code and retries the login.
     */
    private void hitTokenRegisterApi() {
        String fcmToken = PreferenceUtils.getDeviceSharedPreferences("fcm_token");
        Log.d("fcm token:", fcmToken != null ? fcmToken : "");

        TokenRegisterRequest tokenRegisterRequest = new TokenRegisterRequest();

        Device device = new Device();
        device.imei = Utils.getImeiNumber((mContext).getBaseContext());
        device.appVersion = Utils.getAppBuildVersionName((mContext).getBaseContext());
        device.versionCode = "" + Utils.getAppBuildVersion((mContext).getBaseContext());
        device.registerId = fcmToken;

        tokenRegisterRequest.device = device;
        NetworkManager.getPreLoginApi().registerDeviceToken(tokenRegisterRequest).enqueue(this);
    }

    /**
     * Does nothing when UserAgent has no session. In this chain it is only reached after
     * handleLoginResponse has set the session.
     */
    private void getUserByUUID() {
        if (UserAgent.getInstance().getSession() != null) {
            String uuid = UserAgent.getInstance().getSession().uuid;
            NetworkManager.getPostLoginApi().getUserDetailByUuid(uuid).enqueue(this);
        }

    }

    private void getUserRoles() {
        NetworkManager.getPostLoginApi().getUserRoles().enqueue(this);
    }

    /**
     * Returns true for every response type listed here, even when its branch takes no action. It
     * returns false only for types this presenter does not recognise.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {

        if (response instanceof CreateAccountResponse) {
            // A CreateAccountResponse without a user ends the chain here with no message and no
            // further call.
            if (((CreateAccountResponse) response).user != null) {
                hitLoginApi();
            }
        } else if (response instanceof TokenResponse) {
            handleTokenRegisterResponse((TokenResponse) response);

        } else if (response instanceof LoginResponse) {
            handleLoginResponse((LoginResponse) response);

        } else if (response instanceof CartResponse) {
            handleCartDetailResponse((CartResponse) response);

        } else if (response instanceof GetUserByUuidResponse) {
            handleGetUserByUuidResponse((GetUserByUuidResponse) response);

        } else if (response instanceof GetUserRolesResponse) {
            // The loader is hidden only once the roles arrive, which is the last step of the login
            // chain.
            mView.hideLoader();
            handleGetUserRolesResponse((GetUserRolesResponse) response);
        } else if (response instanceof SchoolMasterSubjectListResponse) {
            SchoolMasterSubjectListResponse schoolMaster = ((SchoolMasterSubjectListResponse) response);
            // A response with an error is ignored. When subjects exist, the home screen starts
            // with NEW_TASK and CLEAR_TASK, replacing the whole back stack, and this activity
            // finishes. An empty or null subject list shows the admin dialog instead.
            if (null == schoolMaster.error) {
                if (null != schoolMaster.subjects && schoolMaster.subjects.size() > 0) {
                    Intent intent = DisplayUtils.getNewHomeIntent(mContext);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                    mContext.finish();
                } else {
                    mView.adminNotOnBoardDialog();
                }
            }

        } else {
            return false;
        }
        return true;
    }


    /**
     * Always hides the loader, handles the error as described below, and then defers to the base
     * class, whose result is returned.
     */
    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {

        mView.hideLoader();
        // For a guest, an error on a URL containing "getUserProfiles" shows no message. Code "409"
        // instead resets the onboarding state, marks the user as logged in and moves to the next
        // fragment. Any other error code on that URL is dropped silently.
        if ((request.url().toString().contains("getUserProfiles")) && (isGuestUser)) {
            if (error.errorCode.equalsIgnoreCase("409")) {
                OnBoardingUtils.refresh();
                UserAgent.getInstance().setHasLoggedIn(true);
                mView.addFragmentBackStack();
            }
        } else {
            mView.showErrorMessage(error.errorMessage);
        }

        return super.handleError(request, error);
    }

    /**
     * More than one role sends the user to the role picker with profile switching enabled.
     * Otherwise the first role becomes the current role and its class level, learn tab and pro
     * flag are stored. A 409 error or an empty role list still counts as logged in, but no role is
     * stored.
     */
    private void handleGetUserRolesResponse(GetUserRolesResponse response) {

        if (response.error == null) {
            if (response.response != null && response.response.size() > 1) {
                PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(true));
                mView.showMultipleRolesScreen(response.response);
            } else if (response.response == null || response.response.size() == 0) {
                showHomeWithoutRoles();
            } else {
                PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(false));
                UserAgent.getInstance().setUserRole(response.response.get(0));
                UserAgent.getInstance().setHasLoggedIn(true);

                PreferenceUtils.addToSharedPreferences("class_level_id", String.valueOf(response.response.get(0).classLevelId));
                PreferenceUtils.addToSharedPreferences("learn_tab", response.response.get(0).quiz);
                // Stores "true" only when scPro equals 1. Any other value, such as 0 or 2, is
                // stored as "false".
                PreferenceUtils.addToSharedPreferences("samrtclass_pro_user", response.response.get(0).scPro == 1 ? "true" : "false");
                mView.showHomeScreen();
            }
        } else {

            if (response.error.errorCode.equals("409")) {
                showHomeWithoutRoles();
            } else {
                mView.showErrorMessage(response.error.errorMessage);
            }
        }

        // This runs after every branch above, including error replies, so a login event is tracked
        // even when no role was stored.
        LogEventRequest logEventRequest = new LogEventRequest();
        logEventRequest.accessTime = Utils.getCurrentDate();
        logEventRequest.accessStartTime = Utils.getCurrentDate();
        Utils.trackEvent(mContext, "Login", "Login", "Login", logEventRequest);

    }

    /**
     * Clears the profile-switch flag and marks the user as logged in without setting a role, then
     * opens home.
     */
    private void showHomeWithoutRoles() {
        PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(false));
        UserAgent.getInstance().setHasLoggedIn(true);
        mView.showHomeScreen();
    }

    /**
     * Takes the first user in the returned list as the logged-in user, then loads the roles as the
     * final step of the chain.
     */
    private void handleGetUserByUuidResponse(GetUserByUuidResponse response) {
        if (response.error == null) {
            UserAgent.getInstance().setLoggedInUser(response.user.get(0));
            getUserRoles();

        } else {
            mView.showErrorMessage(response.error.errorMessage);
        }
    }

    private void handleTokenRegisterResponse(TokenResponse tokenResponse) {
        if (tokenResponse.error == null) {
            // The code is saved before the login is retried, so that hitLoginApi finds it and
            // takes the login branch instead of registering again.
            PreferenceUtils.addToSharedPreferences("device_code", tokenResponse.device.deviceCode);
            hitLoginApi();
            Log.e("device code: ", tokenResponse.device.deviceCode);
        } else {
            // Error code "4030" only sets the update_required flag. Any other error ends the chain
            // with no message.
            if (tokenResponse.error.errorCode.equalsIgnoreCase("4030")) {
                PreferenceUtils.addToSharedPreferences("update_required", "true");
            }
        }
    }

    private void handleLoginResponse(LoginResponse response) {

        if (response.error == null) {
            // A forced password change opens the change dialog with the returned UUID. The session
            // and login ID are not saved, so the chain stops here.
            if (response.data.forcePassword) {
                new MobilePasswordChangeDialog(mContext, response.data.uuid, "", false).show();
            } else {
                // The login ID and session token are persisted before setSession, and
                // getUserByUUID needs that session to run.
                PreferenceUtils.addToSharedPreferences("loginid", mView.getLoginID());
                PreferenceUtils.addToSharedPreferences("session_token", response.data.sessionToken);
                UserAgent.getInstance().setSession(response.data);
                getUserByUUID();
            }
        } else {
            mView.showErrorMessage(response.error.errorMessage);
        }
    }

    /**
     * Stores the cart quantity as a string, for example 3 becomes "3". The cart and customer IDs
     * are stored as given. A response without data changes nothing.
     */
    private void handleCartDetailResponse(CartResponse response) {

        if (response.data != null) {
            PreferenceUtils.addToSharedPreferences("cartitemcount", "" + response.data.total_cart_qty);
            PreferenceUtils.addToSharedPreferences("cart", response.data.cart_id);
            PreferenceUtils.addToSharedPreferences("marketplacecustomerid", response.data.customer_id);
        }

    }

    /**
     * With showHint true, this clears any error and returns true without checking. Otherwise the
     * first failing rule sets the error. A valid name has 3 to 79 characters: "Al" fails the
     * minimum and an 80-character name fails the maximum.
     */
    public boolean validateName(boolean showHint) {

        if (!showHint) {
            if (DisplayUtils.isEmptyOrNull(mView.getName())) {
                mView.setNameError(mContext.getString(R.string.name_empty), true);
                return false;
            } else if (mView.getName().length() < 3) {
                mView.setNameError(mContext.getString(R.string.name_minimum_lenght), true);
                return false;
            } else if (mView.getName().length() >= 80) {
                mView.setNameError(mContext.getString(R.string.name_maximum_lenght), true);
                return false;
            } else {
                mView.setNameError(null, false);
            }
        } else {
            mView.setNameError(null, false);
        }
        return true;
    }

    /**
     * Same pattern as validateName. A valid login ID has 6 to 49 characters and no inner space.
     * Because it trims first, "abc def" is rejected, while " abcdef" passes this check and is
     * counted at length 7.
     */
    public boolean validateLoginId(boolean showHint) {

        if (!showHint) {
            if (DisplayUtils.isEmptyOrNull(mView.getLoginID())) {
                mView.setLoginIdError(mContext.getString(R.string.login_id_empty), true);
                return false;
            } else if (mView.getLoginID().length() < 6) {
                mView.setLoginIdError(mContext.getString(R.string.error_minimum_login_id_length), true);
                return false;
            } else if (mView.getLoginID().length() >= 50) {
                mView.setLoginIdError(mContext.getString(R.string.error_max_login_id_length), true);
                return false;
            } else if (mView.getLoginID().trim().contains(" ")) {
                mView.setLoginIdError(mContext.getString(R.string.error_loginId_space_not_allowed), true);
                return false;
            } else {
                mView.setLoginIdError(null, false);
            }
        } else {
            mView.setLoginIdError(null, false);
        }
        return true;
    }

    /**
     * Valid passwords have 6 to 50 characters, so 50 is allowed here even though it is rejected
     * for a login ID. Inner spaces are rejected after trimming. A password equal to the login ID
     * ignoring case, such as "Student1" with login ID "student1", is also rejected.
     */
    public boolean validatePassword(boolean showHint) {

        if (!showHint) {
            if (DisplayUtils.isEmptyOrNull(mView.getPassword())) {
                mView.setPasswordError(mContext.getString(R.string.password_empty), true);
                return false;
            } else if (mView.getPassword().length() < 6) {
                mView.setPasswordError(mContext.getString(R.string.password_minimum_length), true);
                return false;
            } else if (mView.getPassword().length() > 50) {
                mView.setPasswordError(mContext.getString(R.string.password_maximum_length), true);
                return false;
            } else if (mView.getPassword().trim().contains(" ")) {
                mView.setPasswordError(mContext.getString(R.string.password_contains_space__error), true);
                return false;
            } else if (mView.getPassword().equalsIgnoreCase(mView.getLoginID())) {
                mView.setPasswordError(mContext.getString(R.string.password_same_as_login_id_error), true);
                return false;
            } else {
                mView.setPasswordError(null, false);
            }
        } else {
            mView.setPasswordError(null, false);
        }
        return true;
    }

    /**
     * Empty is checked first. Both values are trimmed before comparing, so "secret1 " matches
     * "secret1". Unlike the password check, the comparison is case-sensitive.
     */
    public boolean validateConfirmPassword(boolean showHint) {

        if (!showHint) {
            if (DisplayUtils.isEmptyOrNull(mView.getConfirmedPassword())) {
                mView.setConfirmedPasswordError(mContext.getString(R.string.confirm_password_empty), true);
                return false;

            } else if (!mView.getConfirmedPassword().trim().equals(mView.getPassword().trim())) {
                mView.setConfirmedPasswordError(mContext.getString(R.string.password_not_matched), true);
                return false;
            } else {
                mView.setConfirmedPasswordError(null, false);
            }
        } else {
            mView.setConfirmedPasswordError(null, false);
        }
        return true;
    }
}
