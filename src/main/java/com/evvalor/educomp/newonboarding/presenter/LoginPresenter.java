/*
 * Drives the login screen's network flow: it checks the input, sends either a user-id/password
 * login or a mobile login, and chains the next call as each reply arrives. Every call is enqueued
 * with this object as its callback, so handleResponse dispatches on the reply type. Token
 * registration stores a device code and retries the login. A successful login stores the session
 * and fetches the user by uuid, that reply fetches the roles, and a single ordinary role leads to
 * the pro-status check before the home screen opens. A login needs a stored device code first.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.model.io.CartResponse;
import com.evvalor.educomp.content.model.MobileValidationResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Device;
import com.evvalor.educomp.core.model.Error;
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
import com.evvalor.educomp.newonboarding.model.response.OnBoardResponse;
import com.evvalor.educomp.newonboarding.ui.LoginView;
import com.evvalor.educomp.newonboarding.ui.MobilePasswordChangeDialog;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.prelogin.model.io.response.GetUserByUuidResponse;
import com.evvalor.educomp.smartclasspro.model.request.IsScproUserRrequest;
import com.evvalor.educomp.smartclasspro.model.response.ScProUserResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.HashMap;

import okhttp3.Request;

public class LoginPresenter extends NetworkHandler implements View.OnFocusChangeListener {

    private final String TAG = getClass().getName();
    /**
     * Analytics payload reused across calls; its two times are set in getLogEvent and
     * handleGetUserRolesResponse, and the same instance goes to trackEvent after a successful
     * login.
     */
    LogEventRequest logEventRequest = new LogEventRequest();
    private Activity mContext;
    private LoginView mLoginView;
    /**
     * Mobile-login user kept so handleTokenRegisterResponse can replay hitLoginApiMobile once a
     * device code exists.
     */
    User user;
    /**
     * Set only by hitLoginApiMobile; when non-empty, handleLoginResponse stores it as the login id
     * instead of the text field.
     */
    String loginId = "";
    /**
     * Kept from the last user-by-uuid reply; handleError reads its first user's guestLevelId when
     * the profiles call fails with 409.
     */
    private GetUserByUuidResponse getUserByUuidResponse;

    public LoginPresenter(LoginView mLoginView, Activity context) {
        super(context, mLoginView);
        this.mContext = context;
        this.mLoginView = mLoginView;
    }


    /**
     * Does nothing without a view or with an empty number; otherwise asks for an OTP with the
     * fixed purpose "Login". Unless the reply is one of the types handleResponse checks, it
     * reaches the final branch, which opens the OTP dialog.
     */
    public void getOtpByMobileNumber(String mobileNumber,String countryCode) {
        if (mLoginView == null || DisplayUtils.isEmptyOrNull(mobileNumber)) {
            return;
        }
        mLoginView.showLoader();
        NetworkManager.getOnBoardingApi().getOtpByMobileNumber(mobileNumber,"Login",countryCode).enqueue(this);
    }

    /**
     * The reply comes back as a MobileValidationResponse and is passed to the view through
     * setInternationalMobile.
     */
    public void getMobileValidationRules() {
        mLoginView.showLoader();
        NetworkManager.getOnBoardingApi().getMobileValidationRules().enqueue(this);
    }

    /**
     * Checks both fields in one pass so both errors can show at once: an empty id and an empty
     * password set both messages and return false, while a filled id and an empty password clear
     * only the id error. Returns true only when both are non-empty.
     */
    public boolean validateFields() {

        if (DisplayUtils.isEmptyOrNull(mLoginView.getUserID())) {
            mLoginView.showUserIdErrorMessage(mContext.getString(R.string.login_id_empty), true);
            if (DisplayUtils.isEmptyOrNull(mLoginView.getPassword())) {
                mLoginView.showPasswordErrorMessage(mContext.getString(R.string.error_blank_password), true);
            } else {
                mLoginView.showPasswordErrorMessage(null, false);
            }
            return false;
        } else {
            mLoginView.showUserIdErrorMessage(null, false);
            if (DisplayUtils.isEmptyOrNull(mLoginView.getPassword())) {
                mLoginView.showPasswordErrorMessage(mContext.getString(R.string.error_blank_password), true);
                return false;
            } else {
                mLoginView.showPasswordErrorMessage(null, false);
                return true;
            }
        }

    }


    /**
     * Without a stored device code no login is sent; the device is registered first, and
     * handleTokenRegisterResponse calls back into this method when the user id field has text.
     */
    public void hitLoginApi() {
        mLoginView.showLoader();
        String deviceCodeInstance = PreferenceUtils.getFromSharedPreferences("device_code");
        Log.d("device code:", deviceCodeInstance != null ? deviceCodeInstance : "");
        if (!DisplayUtils.isEmptyOrNull(deviceCodeInstance)) {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.login.loginId = mLoginView.getUserID();
            loginRequest.login.password = mLoginView.getPassword();
            loginRequest.login.macAddress = Utils.getMacAddr();
            loginRequest.login.imeiNumber = Utils.getImeiNumber(mContext);
            loginRequest.login.deviceName = Utils.getDeviceName();
            loginRequest.login.platform = Utils.getDevicePlatform(mContext);
            loginRequest.login.osName = Utils.getDeviceOperatingSystemName();
            loginRequest.login.osVersion = Utils.getDeviceOperatingSystemVersion();
            loginRequest.login.buildVersion = String.valueOf(Utils.getAppBuildVersion(mContext));
            loginRequest.login.deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");

            mLoginView.showLoader();
            NetworkManager.getPreLoginApi().doLogin(loginRequest).enqueue(this);
        } else {
            hitTokenRegisterApi();
        }

    }

    /**
     * A null user sends nothing and shows no loader. The user and its loginId are saved before the
     * device-code check so the token-register path can replay this call and handleLoginResponse
     * can store the id.
     */
    public void hitLoginApiMobile(User user) {

        if (user != null) {
            mLoginView.showLoader();
            String deviceCodeInstance = PreferenceUtils.getFromSharedPreferences("device_code");
            Log.d("device code:", deviceCodeInstance != null ? deviceCodeInstance : "");
            loginId = DisplayUtils.ToString(user.loginId);
            this.user = user;
            if (!DisplayUtils.isEmptyOrNull(deviceCodeInstance)) {
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.login.uuid = user.uuid;
                loginRequest.login.token = user.token;
                loginRequest.login.mobileNumber = user.mobileNumber;
                loginRequest.login.loginId = user.loginId;
                loginRequest.login.countryCode = user.countryCode;
                loginRequest.login.macAddress = Utils.getMacAddr();
                loginRequest.login.imeiNumber = Utils.getImeiNumber(mContext);
                loginRequest.login.deviceName = Utils.getDeviceName();
                loginRequest.login.platform = Utils.getDevicePlatform(mContext);
                loginRequest.login.osName = Utils.getDeviceOperatingSystemName();
                loginRequest.login.osVersion = Utils.getDeviceOperatingSystemVersion();
                loginRequest.login.buildVersion = String.valueOf(Utils.getAppBuildVersion(mContext));
                loginRequest.login.deviceCode = PreferenceUtils.getFromSharedPreferences("device_code");

                mLoginView.showLoader();
                NetworkManager.getOnBoardingApi().loginWithMobile(loginRequest).enqueue(this);
            } else {
                hitTokenRegisterApi();
            }
        }

    }

    /**
     * Fills the Device fields from Utils and the token stored under fcm_token; the TokenResponse
     * supplies the device code that both login methods require.
     */
    private void hitTokenRegisterApi() {
        mLoginView.showLoader();

        String fcmTokenInstance = PreferenceUtils.getDeviceSharedPreferences("fcm_token");
        Log.d("fcm token:", fcmTokenInstance != null ? fcmTokenInstance : "");
        TokenRegisterRequest tokenRegisterRequest = new TokenRegisterRequest();
        Device device = new Device();
        device.imei = Utils.getImeiNumber(mContext.getBaseContext());
        device.appVersion = Utils.getAppBuildVersionName(mContext.getBaseContext());
        device.versionCode = "" + Utils.getAppBuildVersion(mContext.getBaseContext());
        device.registerId = fcmTokenInstance;
        tokenRegisterRequest.device = device;
        mLoginView.showLoader();
        NetworkManager.getPreLoginApi().registerDeviceToken(tokenRegisterRequest).enqueue(this);
    }

    /**
     * Focus changes are accepted and ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * With no session, no request is made; the reply is stored by handleCartDetailResponse.
     */
    private void hitCartDetailsApi() {
        mLoginView.showLoader();
        if (UserAgent.getInstance().getSession() != null) {
            String userUuid = UserAgent.getInstance().getSession().uuid;
            NetworkManager.getMarketPlaceApi().getCartItemsDetail(userUuid).enqueue(this);
        }
    }

    /**
     * Needs the session set in handleLoginResponse; its reply goes to handleGetUserByUuidResponse,
     * which moves on to getUserRoles.
     */
    private void getUserByUUID() {
        mLoginView.showLoader();
        if (UserAgent.getInstance().getSession() != null) {
            String userUuid = UserAgent.getInstance().getSession().uuid;
            NetworkManager.getPostLoginApi().getUserDetailByUuid(userUuid).enqueue(this);
        }

    }

    /**
     * Reads the role stored in handleGetUserRolesResponse and the user stored in
     * handleGetUserByUuidResponse, so it must run after both. The reply, an isPro error and an
     * isPro failure all end on the home screen.
     */
    private void getIsSCProUser() {
        mLoginView.showLoader();
        IsScproUserRrequest isScproUserRrequest = new IsScproUserRrequest();
        isScproUserRrequest.schoolCode = UserAgent.getInstance().getUserRole().schoolCode;
        isScproUserRrequest.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        isScproUserRrequest.roleName = UserAgent.getInstance().getUserRole().schoolRoleCode;
        NetworkManager.getSmartClassApi().isPro(isScproUserRrequest).enqueue(this);
    }

    /**
     * Shows no loader of its own; the reply goes to handleGetUserRolesResponse.
     */
    private void getUserRoles() {
        NetworkManager.getPostLoginApi().getUserRoles().enqueue(this);
    }


    /**
     * Hides the loader, then routes by reply type. It returns false only for an unrecognised
     * reply, after the OTP dialog is shown; every handled type returns true.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mLoginView.hideLoader();
        if (response instanceof TokenResponse) {
            handleTokenRegisterResponse((TokenResponse) response);
        } else if (response instanceof LoginResponse) {
            handleLoginResponse((LoginResponse) response);
        } else if (response instanceof CartResponse) {
            handleCartDetailResponse((CartResponse) response);
        } else if (response instanceof GetUserByUuidResponse) {
            handleGetUserByUuidResponse((GetUserByUuidResponse) response);
        } else if (response instanceof GetUserRolesResponse) {
            handleGetUserRolesResponse((GetUserRolesResponse) response);
        } else if (response instanceof ScProUserResponse) {
            mLoginView.hideLoader();
            handleSCProResponse((ScProUserResponse) response);
        } else if (response instanceof MobileValidationResponse) {
            mLoginView.hideLoader();
            MobileValidationResponse mobileValidationResponse = (MobileValidationResponse) response;
            mLoginView.setInternationalMobile(mobileValidationResponse);
        } else if (response instanceof OnBoardResponse) {
            // When an onboarding reply carries a user, the pending link role is cleared and the
            // role list is fetched again.
            OnBoardResponse onBoardResponse = (OnBoardResponse) response;

            if (onBoardResponse.user != null) {
                UserAgent.getInstance().setLinkRole(null);
                getUserRoles();
            }
        } else {
            // Any other response (e.g. the OTP request) leads to the OTP dialog
            mLoginView.showOTPDailog();
            return false;
        }
        return true;
    }

    /**
     * Shows the server message for every error and handles two URLs specially; the parent handler
     * decides the return value.
     */
    @Override
    public boolean handleError(Request request, Error error) {
        mLoginView.hideLoader();
        mLoginView.showMessage(error.errorMessage);
        if (request.url().toString().contains("getUserProfiles")) {
            // A 409 from the profiles call still counts as a login: cart details load, the user is
            // marked logged in, and the class level comes from the cached user-by-uuid reply,
            // stored blank when guestLevelId is null.
            if (error.errorCode.equalsIgnoreCase("409")) {
                hitCartDetailsApi();
                OnBoardingUtils.refresh();
                UserAgent.getInstance().setHasLoggedIn(true);
                if (getUserByUuidResponse.user.get(0).guestLevelId == null)
                    PreferenceUtils.addToSharedPreferences("class_level_id", "");
                else
                    PreferenceUtils.addToSharedPreferences("class_level_id", getUserByUuidResponse.user.get(0).guestLevelId);
                mLoginView.showHomeScreenLogin();
            }
        } else if (request.url().toString().contains("isPro")) {
            // Pro status falls back to false when the check errors, so the home screen still
            // opens.
            PreferenceUtils.addToSharedPreferences("samrtclass_pro_user", String.valueOf(false));
            mLoginView.showHomeScreenLogin();
        }
        return super.handleError(request, error);
    }

    /**
     * Only isPro failures change any state, and every failure is reported as handled.
     */
    @Override
    public boolean handleFailure(Request request, Exception e) {
        mLoginView.hideLoader();
        if (request.url().toString().contains("isPro")) {
            PreferenceUtils.addToSharedPreferences("samrtclass_pro_user", String.valueOf(false));
            mLoginView.showHomeScreenLogin();
        }
        return true;

    }

    /**
     * Stamps the event times and starts the cart fetch whatever the outcome. More than one role
     * opens the role chooser. No roles, or a 409 error, open home with no role. A single SPA role
     * only shows a message. Any other single role is stored with its class level, quiz flag and
     * pro flag before the isPro check.
     */
    private void handleGetUserRolesResponse(GetUserRolesResponse getUserRolesResponse) {
        logEventRequest.accessTime = Utils.getCurrentDateTime1();
        logEventRequest.accessStartTime = Utils.getCurrentDateTime1();
        hitCartDetailsApi();
        if (getUserRolesResponse.error == null) {
            if (getUserRolesResponse.response != null && getUserRolesResponse.response.size() > 1) {
                PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(true));
                mLoginView.showMultipleRolesScreen(getUserRolesResponse.response);
            } else if (getUserRolesResponse.response == null || getUserRolesResponse.response.isEmpty()) {
                // No role list is handled like the 409 case below.
                showHomeWithoutRoles();
            } else if (getUserRolesResponse.response.get(0) != null && !DisplayUtils.isEmptyOrNull(getUserRolesResponse.response.get(0).schoolRoleCode) &&
                    getUserRolesResponse.response.get(0).schoolRoleCode.equalsIgnoreCase("SPA")) {
                // A lone super-admin role ends the flow here; no role is stored and the user is
                // not marked logged in.
                mLoginView.hideLoader();
                mLoginView.showMessage(mContext.getResources().getString(R.string.super_admin_message));
            } else {
                PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(false));
                UserAgent.getInstance().setUserRole(getUserRolesResponse.response.get(0));
                UserAgent.getInstance().setHasLoggedIn(true);
                PreferenceUtils.addToSharedPreferences("class_level_id", String.valueOf(getUserRolesResponse.response.get(0).classLevelId));
                PreferenceUtils.addToSharedPreferences("learn_tab", getUserRolesResponse.response.get(0).quiz);
                // A provisional flag, "true" only when scPro is 1; handleSCProResponse or the
                // isPro error and failure paths overwrite it.
                PreferenceUtils.addToSharedPreferences("samrtclass_pro_user", getUserRolesResponse.response.get(0).scPro == 1 ? "true" : "false");
                getIsSCProUser();
            }
        } else {
            // Only error code 409 is treated as having no roles; any other code just shows its
            // message.
            if (getUserRolesResponse.error.errorCode.equals("409")) {
                showHomeWithoutRoles();
            } else
                mLoginView.showMessage(getUserRolesResponse.error.errorMessage);
        }
    }

    /**
     * Shared by the empty-list and 409 cases: profile switching is turned off, the logged-in flag
     * is set and home opens with no role stored.
     */
    private void showHomeWithoutRoles() {
        PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(false));
        UserAgent.getInstance().setHasLoggedIn(true);
        mLoginView.showHomeScreenLogin();
    }

    /**
     * Only a status of "success", in any case, marks a pro user; every other status stores false.
     * The home screen opens either way.
     */
    private void handleSCProResponse(ScProUserResponse scProUserResponse) {
        if (scProUserResponse.status.equalsIgnoreCase("success")) {
            PreferenceUtils.addToSharedPreferences("samrtclass_pro_user", String.valueOf(true));
        } else {
            PreferenceUtils.addToSharedPreferences("samrtclass_pro_user", String.valueOf(false));
        }
        mLoginView.showHomeScreenLogin();
    }


    /**
     * Caches the reply for the 409 path in handleError. On success the first user becomes the
     * logged-in user and its quiz flag is stored before the roles are fetched; an error only shows
     * its message and ends the chain.
     */
    private void handleGetUserByUuidResponse(GetUserByUuidResponse getUserByUuidResponse) {
        this.getUserByUuidResponse = getUserByUuidResponse;
        if (getUserByUuidResponse.error == null) {
            UserAgent.getInstance().setLoggedInUser(getUserByUuidResponse.user.get(0));
            PreferenceUtils.addToSharedPreferences("learn_tab", getUserByUuidResponse.user.get(0).isQuizEnabled);
            getUserRoles();
        } else {
            mLoginView.showMessage(getUserByUuidResponse.error.errorMessage);
        }
    }

    /**
     * On success stores the device code and retries whichever login is in use: the password login
     * when the user id field has text, otherwise the mobile login with the saved user, which sends
     * nothing if that user is null. Error 4030 only sets update_required, and other errors are
     * dropped here.
     */
    private void handleTokenRegisterResponse(TokenResponse response) {

        if (response.error == null) {
            PreferenceUtils.addToSharedPreferences("device_code", response.device.deviceCode);

            if(!DisplayUtils.isEmptyOrNull(mLoginView.getUserID())) {
                hitLoginApi();
            }else {
                hitLoginApiMobile(user);
            }
            Log.e("device code: ", response.device.deviceCode);
        } else {
            if (response.error.errorCode.equalsIgnoreCase("4030")) {
                PreferenceUtils.addToSharedPreferences("update_required", "true");
            }
        }

    }

    /**
     * A forced password change opens the change dialog and stops. Otherwise the login id and
     * session token are stored, the session is set and the user fetch starts. The success event is
     * tracked in both cases.
     */
    public void handleLoginResponse(LoginResponse loginResponse) {

        if (loginResponse.error == null) {
            if (loginResponse.data.forcePassword) {
                mLoginView.hideLoader();
                MobilePasswordChangeDialog mobilePasswordChangeDialog = new MobilePasswordChangeDialog(mContext, loginResponse.data.uuid, "", false);
                mobilePasswordChangeDialog.show();
            } else {
                // Prefers the id from the mobile login and falls back to the text field for a
                // password login.
                if (!DisplayUtils.isEmptyOrNull(loginId)) {
                    PreferenceUtils.addToSharedPreferences("loginid", loginId);
                } else {
                    PreferenceUtils.addToSharedPreferences("loginid", mLoginView.getUserID());
                }
                PreferenceUtils.addToSharedPreferences("session_token", loginResponse.data.sessionToken);
                UserAgent.getInstance().setSession(loginResponse.data);
                getUserByUUID();
            }

            Utils.trackEvent(mContext, "Login", "Login", "Success",logEventRequest);
        } else {
            mLoginView.showMessage(loginResponse.error.errorMessage);
        }
    }

    /**
     * A reply with no data leaves the stored cart values unchanged.
     */
    private void handleCartDetailResponse(CartResponse response) {
        if (response.data != null) {
            PreferenceUtils.addToSharedPreferences("cartitemcount", String.valueOf(response.data.total_cart_qty));
            PreferenceUtils.addToSharedPreferences("cart", response.data.cart_id);
            PreferenceUtils.addToSharedPreferences("marketplacecustomerid", response.data.customer_id);
        }
    }

    /**
     * Refreshes both event times before tracking the forgot-user-id action.
     */
    public void getLogEvent(){
        logEventRequest.accessTime = Utils.getCurrentDateTime1();
        logEventRequest.accessStartTime = Utils.getCurrentDateTime1();
        Utils.trackEvent(mContext, "Login", "Forgot User Id", "",logEventRequest);
    }
    /**
     * Sends the profile code only when a role is already set; the body comes from createRequest.
     */
    public void linkAccount() {
        mLoginView.showLoader();
        HashMap<String, String> options = new HashMap<>();
        if (UserAgent.getInstance().getUserRole() != null)
            options.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        CreateAccountRequest createAccountRequest = createRequest();
        NetworkManager.getPostLoginApi().linkAccount(options, createAccountRequest).enqueue(this);
    }

    /**
     * Builds the link body from the stored invite code and link role. A role of "STU", in any
     * case, gives user type "M"; any other role, or none, gives "A".
     */
    private CreateAccountRequest createRequest() {
        CreateAccountRequest request = new CreateAccountRequest();
        User registeredUser = new User();
        registeredUser.inviteCode = UserAgent.getInstance().getInviteCode();
        registeredUser.schoolRoleCode = UserAgent.getInstance().getLinkRole();
        if(registeredUser.schoolRoleCode!=null && registeredUser.schoolRoleCode.equalsIgnoreCase("STU")){
            registeredUser.userType = "M";
        }else{
            registeredUser.userType = "A";
        }

        request.user = registeredUser;
        return request;
    }


}
