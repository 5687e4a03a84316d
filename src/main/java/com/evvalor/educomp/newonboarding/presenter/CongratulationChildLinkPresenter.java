/*
 * Drives the guardian-link screen: each public action builds a request and enqueues a call with
 * this presenter as callback, and replies come back through handleResponse, handleError or
 * handleFailure. handleResponse picks its branch by the reply's runtime type, so the order of its
 * instanceof checks matters; any unmatched type with no error counts as a successful link and
 * closes the link dialog. A roles reply stores role flags in preferences and on UserAgent before
 * choosing the multiple-roles or home screen. Errors and failures are told apart by substrings of
 * the request URL.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.request.LogEventRequest;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.LogOutResponse;
import com.evvalor.educomp.login.model.io.response.GetUserRolesResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.model.request.LinkStudentToParentRequest;
import com.evvalor.educomp.newonboarding.model.request.UnLinkParentRequest;
import com.evvalor.educomp.newonboarding.model.response.GetUserByGuardianCodeResponse;
import com.evvalor.educomp.newonboarding.model.response.UnLinkResponse;
import com.evvalor.educomp.newonboarding.ui.CongratulationChildLinkView;
import com.evvalor.educomp.prelogin.model.io.response.GetUserByUuidResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.HashMap;

import okhttp3.Request;

public class CongratulationChildLinkPresenter extends NetworkHandler {

    private CongratulationChildLinkView mView;
    private Activity mContext;

    /**
     * Passes the context and view to NetworkHandler as well, so the base error and failure
     * handlers receive them too.
     */
    public CongratulationChildLinkPresenter(CongratulationChildLinkView view, Activity context) {
        super(context, view);
        mContext = context;
        mView = view;
    }

    /**
     * Returns false and shows the blank-code error when the view's guardian code is null or empty;
     * otherwise it clears the error, so a stale message disappears once a code is entered.
     */
    public boolean validateFields() {
        if (DisplayUtils.isEmptyOrNull(mView.getGaurdianCode())) {
            mView.setGaurdianCodeError(mContext.getString(R.string.error_blank_guardian_code), true);
            return false;
        }
        mView.setGaurdianCodeError(null, false);
        return true;
    }

    /**
     * A LogOutResponse, and any error or failure on a URL containing logout, ends with UserAgent
     * logging out locally.
     */
    public void logout() {
        mView.showLoader();
        NetworkManager.getPostLoginApi().logOut().enqueue(this);
    }


    /**
     * Needs a current role on UserAgent, since its baseProfile is sent as the profileCode map
     * entry; the uuid parameter is stored as the guardianCode. A reply matching none of the typed
     * branches in handleResponse, with no error, closes the link dialog and calls the view's link.
     */
    public void linkGaurdianCode(String uuid) {
        mView.showLoader();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        LinkStudentToParentRequest linkStudentToParentRequest = new LinkStudentToParentRequest();
        linkStudentToParentRequest.guardianCode = uuid; // just set the guardian code.
        NetworkManager.getPostLoginApi().linkParentToStudent(hashMap, linkStudentToParentRequest).enqueue(this);
    }

    /**
     * Builds the body from the current role's ayid and schoolCode plus the given parent uuid,
     * sending baseProfile as profileCode as linkGaurdianCode does; the reply's status goes to the
     * view's unLink.
     */
    public void unLinkGaurdian(String uuid) {
        mView.showLoader();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        UnLinkParentRequest unLinkParentRequest = new UnLinkParentRequest();
        unLinkParentRequest.parentUuid = uuid;
        unLinkParentRequest.ayid = UserAgent.getInstance().getUserRole().ayid;
        unLinkParentRequest.schoolCode = UserAgent.getInstance().getUserRole().schoolCode;
        NetworkManager.getPostLoginApi().unlinkParentFromStudent(hashMap, unLinkParentRequest).enqueue(this);
    }

    /**
     * Only the guardianCode string is sent. An error-free reply goes to showLinkDailog, while an
     * error on a URL containing getUserByGuardianCode is shown as the field error instead.
     */
    public void getUserByGuardianCode(String guardianCode) {
        mView.showLoader();
        LinkStudentToParentRequest linkStudentToParentRequest = new LinkStudentToParentRequest();
        linkStudentToParentRequest.guardianCode = guardianCode; // just set the guardian code.
        NetworkManager.getPostLoginApi().getUserByGuardianCode(guardianCode).enqueue(this);
    }

    /**
     * Does nothing when there is no session, so no reply arrives; otherwise the reply is handled
     * in handleGetUserByUuidResponse.
     */
    public void getUserByUUID() {
        if (UserAgent.getInstance().getSession() !=null) {
            String uuid = UserAgent.getInstance().getSession().uuid;
            NetworkManager.getPostLoginApi().getUserDetailByUuid(uuid).enqueue(this);
        }
    }

    /**
     * Shows no loader of its own; the reply goes to handleGetUserRolesResponse.
     */
    public void getUserRoles() {
        NetworkManager.getPostLoginApi().getUserRoles().enqueue(this);
    }

    /**
     * Hides the loader first for every reply. LogOutResponse is tested before any error check, so
     * a logout reply logs out even when an error is set. A GetUserByGuardianCodeResponse carrying
     * an error skips its branch and falls to the last one, where a non-null error returns false;
     * every other path returns true.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {
        mView.hideLoader();
        if (baseResponse instanceof LogOutResponse) {
            UserAgent.getInstance().logout(mContext);
            mView.dismissDialog();
        } else if (baseResponse.error == null && baseResponse instanceof GetUserByGuardianCodeResponse) {
            mView.showLinkDailog((GetUserByGuardianCodeResponse) baseResponse);
        } else if (baseResponse instanceof UnLinkResponse) {
            UnLinkResponse response = (UnLinkResponse) baseResponse;
            mView.unLink(response.status);
        } else if (baseResponse instanceof GetUserRolesResponse) {
            mView.hideLoader();
            handleGetUserRolesResponse((GetUserRolesResponse) baseResponse);
        } else if (baseResponse instanceof GetUserByUuidResponse) {
            handleGetUserByUuidResponse((GetUserByUuidResponse) baseResponse);
        } else {
            if (baseResponse.error != null) {
                return false;
            } else {
                mView.dismissLinkDailog();
                handleChildLinkPresenter();
            }
        }
        return true;
    }

    /**
     * Runs the base handler, then always hides the loader and dismisses the dialog before choosing
     * by URL substring; the checks run in order, so a URL containing logout wins over the later
     * ones.
     */
    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        super.handleError(request, error);
        mView.hideLoader();
        mView.dismissDialog();
        if (request.url().toString().contains("logout")) {
            UserAgent.getInstance().logout(FliplearnApp.getInstance());
        } else if (request.url().toString().contains("linkParentToStudent")) {
            mView.dismissLinkDailog();
        } else if (request.url().toString().contains("getUserByGuardianCode")) {
            mView.setGaurdianCodeError(error.errorMessage, true);
        } else {
            mView.showMessage(error.errorMessage);
        }
        return true;
    }

    /**
     * Unlike handleError, this shows no message; only a failed logout gets extra handling, logging
     * out locally with the application instance as context.
     */
    @Override
    public boolean handleFailure(Request request, Exception exception) {
        super.handleFailure(request, exception);
        mView.hideLoader();
        mView.dismissDialog();
        if (request.url().toString().contains("logout")) {
            UserAgent.getInstance().logout(FliplearnApp.getInstance());
        }
        return true;
    }


    /**
     * Takes the first user in the list as the logged-in user and stores its isQuizEnabled under
     * learn_tab; when error is null the list needs at least one entry, as get(0) throws on an
     * empty list.
     */
    public void handleGetUserByUuidResponse(GetUserByUuidResponse getUserByUuidResponse) {
        if (getUserByUuidResponse.error == null) {

            UserAgent.getInstance().setLoggedInUser(getUserByUuidResponse.user.get(0));
            PreferenceUtils.addToSharedPreferences("learn_tab",getUserByUuidResponse.user.get(0).isQuizEnabled);
        } else {

            mView.showMessage(getUserByUuidResponse.error.errorMessage);
        }
    }

    private void handleChildLinkPresenter() {
        mView.link();
    }


    /**
     * Two or more roles set canswitchprofile to true and let the user choose. Exactly one role is
     * stored on UserAgent with its classLevelId, quiz and scPro flags, where scPro 1 gives "true"
     * and any other value "false", before going home. Error code 409 goes home without a role, and
     * any other error shows its message. A Login event is tracked after every branch, errors
     * included.
     */
    private void handleGetUserRolesResponse(GetUserRolesResponse response) {
        if (response.error == null) {
            if (response.response != null && response.response.size() > 1) {
                PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(true));
                mView.showMultipleRolesScreen(response.response);
            } else if (response.response != null && !response.response.isEmpty()) {
                PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(false));
                UserAgent.getInstance().setUserRole(response.response.get(0));
                UserAgent.getInstance().setHasLoggedIn(true);
                PreferenceUtils.addToSharedPreferences("class_level_id", String.valueOf(response.response.get(0).classLevelId));
                PreferenceUtils.addToSharedPreferences("learn_tab",response.response.get(0).quiz);
                PreferenceUtils.addToSharedPreferences("samrtclass_pro_user", response.response.get(0).scPro == 1 ? "true" : "false");
                mView.showHomeScreen();
            } else {
                // No role list is handled like the 409 case below.
                showHomeWithoutRoles();
            }
        } else if (response.error.errorCode.equals("409"))
        {
            showHomeWithoutRoles();
        } else {
            mView.showMessage(response.error.errorMessage);
        }
        LogEventRequest logEventRequest = new LogEventRequest();
        logEventRequest.accessTime = Utils.getCurrentDateTime1();
        logEventRequest.accessStartTime = Utils.getCurrentDateTime1();
        Utils.trackEvent(mContext, "Login", "Login", "Login", logEventRequest);
    }

    /**
     * Marks login done without setting a role on UserAgent, with profile switching turned off.
     */
    private void showHomeWithoutRoles() {
        PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(false));
        UserAgent.getInstance().setHasLoggedIn(true);
        mView.showHomeScreen();
    }
}
