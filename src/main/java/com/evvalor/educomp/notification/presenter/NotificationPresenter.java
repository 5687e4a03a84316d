/*
 * Runs the notification module's server exchanges and stores their results in UserAgent and shared
 * preferences. getUserRoles records a mode and a profile code. The roles reply then does one of
 * two things. It either checks the current role and lets the view show a notification, or switches
 * the role and chains a user fetch that ends in switchUserProfile. sendRegistrationToServer posts
 * the push token with device details, and its reply or a force-upgrade error updates preferences.
 */
package com.evvalor.educomp.notification.presenter;

import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Device;
import com.evvalor.educomp.core.model.io.request.TokenRegisterRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.TokenResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.model.io.response.GetUserRolesResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.notification.ui.NotificationView;
import com.evvalor.educomp.prelogin.model.io.response.GetUserByUuidResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import okhttp3.Request;

/**
 * Presenter for role checks, profile switching and device-token registration. It passes itself as
 * the callback for every request it enqueues, so its replies come back through handleResponse and
 * error replies through handleError.
 */
public class NotificationPresenter extends NetworkHandler {
    private final String TAG = getClass().getName();
    private NotificationView mPresenterView;
    private Context mContext;
    private String mBaseProfileCode;       // profile to switch to when not only checking roles
    private boolean mGetRoles;      // true to only check whether the current profile is enabled
    /**
     * Result of the last role check. It is cleared at the start of each check, so a match from an
     * earlier reply does not carry over.
     */
    private boolean isProfileEnabled;
    public NotificationPresenter(NotificationView mPresenterView, Context mContext) {
        super(mContext, mPresenterView);
        this.mContext = mContext;
        this.mPresenterView = mPresenterView;
    }

    /**
     * Both fields are written before the request goes out because the reply handler reads them,
     * not this call's arguments. A second call made before the first reply arrives leaves both
     * replies handled with the second call's values.
     */
    public void getUserRoles(boolean getRoles, String profileCode) {
        mGetRoles = getRoles;
        mBaseProfileCode = profileCode;
        NetworkManager.getPostLoginApi().getUserRoles().enqueue(this);
    }

    /**
     * Chooses the handler by the reply's runtime type and returns true when one matched. Any other
     * reply type returns false.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        if (response instanceof GetUserRolesResponse) {
            handleGetUserRolesResponse((GetUserRolesResponse) response);
        } else if (response instanceof GetUserByUuidResponse) {
            handleGetUserByUuidResponse((GetUserByUuidResponse) response);
        } else if (response instanceof TokenResponse) {
            handleRegisterDeviceResponse((TokenResponse) response);
        } else return false;
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // Error replies come here, not to handleResponse, so the forced-upgrade code of the
        // device registration is recorded here.
        if (request.url().toString().contains("registerDevice") && error.errorCode.equalsIgnoreCase(String.valueOf(FORCE_UPGRADE_CODE))) {
            PreferenceUtils.addToSharedPreferences("update_required", String.valueOf(true));
        }
        // Delegation runs whether or not the flag was stored, so the base error handling still
        // runs.
        return super.handleError(request, error);
    }

    /**
     * Replies with an error or without a role list are ignored. Example of check mode: the server
     * returns base profiles A and B and the current role is B, so the loop stops at B and the view
     * shows the notification. With current role C, or no current role, nothing is shown.
     */
    private void handleGetUserRolesResponse(GetUserRolesResponse response) {
        if (response.error == null && response.response != null) {
            if (mGetRoles) {
                isProfileEnabled = false;
                for (UserRole userRole : response.response) {
                    if (UserAgent.getInstance().getUserRole() != null && userRole.baseProfile.equals(DisplayUtils.ToString(UserAgent.getInstance().getUserRole().baseProfile))) {
                        isProfileEnabled = true;
                        break;
                    }
                }
                // We have to check whether profile is enabled or not for particular notification
                if (isProfileEnabled) {
                    mPresenterView.showNotification();
                }
            } else {
                for (UserRole userRole : response.response) {
                    if (userRole.baseProfile.equals(mBaseProfileCode)) {
                        UserAgent.getInstance().setUserRole(userRole);
                        break;
                    }
                }
                // The user fetch runs even when no role matched, and then uses whatever role
                // UserAgent already held.
                getUserByUUID();
            }
        }
    }

    private void getUserByUUID() {
        // Without a session no request is sent, so the view never gets switchUserProfile.
        if (UserAgent.getInstance().getSession() != null) {
            NetworkManager.getPostLoginApi().getUserDetailByUuid(UserAgent.getInstance().getUserRole().uuid).enqueue(this);
        }
    }

    private void handleGetUserByUuidResponse(GetUserByUuidResponse response) {
        if (response.error == null) {
            // The first user in the reply becomes the logged-in user before the view is told to
            // switch, so the view sees the new user.
            UserAgent.getInstance().setLoggedInUser(response.user.get(0));
            mPresenterView.switchUserProfile();
        }
    }

    public void sendRegistrationToServer(String token) {
        TokenRegisterRequest request = new TokenRegisterRequest();
        Device device = new Device();
        device.imei = Utils.getImeiNumber(mContext);
        device.appVersion = Utils.getAppBuildVersionName(mContext);
        device.versionCode = "" + Utils.getAppBuildVersion(mContext);
        device.registerId = token;
        request.device = device;
        NetworkManager.getPreLoginApi().registerDeviceToken(request).enqueue(this);
    }

    /**
     * A successful reply stores the device code, which event logs later read from preferences, and
     * the ARN token. An error carrying the force-upgrade code sets the same flag handleError sets,
     * and other errors are dropped.
     */
    private void handleRegisterDeviceResponse(TokenResponse response) {
        if (response.error == null) {
            // update device data
            PreferenceUtils.addToSharedPreferences("device_code", response.device.deviceCode);
            PreferenceUtils.addToSharedPreferences("arn_code", response.device.arnToken);
            Log.e("device code: ", response.device.deviceCode);
        } else if(response.error.errorCode.equalsIgnoreCase(String.valueOf(FORCE_UPGRADE_CODE))){
            PreferenceUtils.addToSharedPreferences("update_required", String.valueOf(true));
        }
    }
}
