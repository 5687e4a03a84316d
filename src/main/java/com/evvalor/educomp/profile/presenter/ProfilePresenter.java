/*
 * Drives the profile screen. It issues network calls for the account view, user details by uuid,
 * study-preference options, the file-upload start, the profile update and the home-list setting,
 * each queued with this presenter as the callback. Replies come back through handleResponse, which
 * hides the loader first and then dispatches on the response's runtime type to a ProfileView
 * method. Unknown types, and every error once its message is shown, go on to
 * CongratulationChildLinkPresenter. Request parameters are built from the session, current role
 * and logged-in user held by the UserAgent singleton.
 */
package com.evvalor.educomp.profile.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evvalor.educomp.content.model.UserPreferedLanguage;
import com.evvalor.educomp.content.model.UserPreferedLangugeResponse;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.home.model.PreferenceListResponse;
import com.evvalor.educomp.home.model.io.InitiateFileUploadResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.model.io.response.GetUserRolesResponse;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.presenter.CongratulationChildLinkPresenter;
import com.evvalor.educomp.onboarding.model.io.request.UserRequestModel;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;
import com.evvalor.educomp.prelogin.model.io.response.GetUserByUuidResponse;
import com.evvalor.educomp.profile.model.UserProfileResponse;
import com.evvalor.educomp.profile.view.ProfileView;
import com.evvalor.educomp.smartclasspro.model.request.IsScproUserRrequest;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

public class ProfilePresenter extends CongratulationChildLinkPresenter {
    private Context mContext;
    private ProfileView mProfileView;
    private String mSectionCode = "";
    private GetUserRolesResponse rolesResponse;

    public ProfilePresenter(Activity context, ProfileView profileView) {
        super(profileView, context);
        mContext = context;
        mProfileView = profileView;
    }


    @Override
    public void getUserByUUID() {

        if (UserAgent.getInstance().getSession() != null) {
            String uuid = UserAgent.getInstance().getSession().uuid;


            NetworkManager.getPostLoginApi().getUserDetailByUuid(uuid).enqueue(this);


        }

    }

    /**
     * Unlike getUserAccountView, this always sends profileCode, using an empty string when no role
     * is set, and neither checks for a session nor shows the loader.
     */
    public void hitStudyPreferenceList() {
        HashMap<String, String> getParams = new HashMap<>();
        UserRole userRole = UserAgent.getInstance().getUserRole();
        if (userRole != null) {
            getParams.put("profileCode", userRole.baseProfile);
        } else {
            getParams.put("profileCode", "");

        }
        NetworkManager.getPostLoginApi().getPreferenceList(getParams).enqueue(this);
    }

    /**
     * The loader is shown before the session check. profileCode is added only when a role exists.
     * A role whose schoolRoleCode is "STU" uses the three-argument call, passing true and the
     * logged-in user's uuid; any other role, or no role at all, uses the single-argument form. For
     * example, with no role the map stays empty and the single-argument call is made.
     */
    public void getUserAccountView() {
        mProfileView.showLoader();
        if (UserAgent.getInstance().getSession() != null) {
            HashMap<String, String> getParams = new HashMap<>();

            UserRole userRole = UserAgent.getInstance().getUserRole();
            if (userRole != null) {
                getParams.put("profileCode", userRole.baseProfile);
            }
            if (userRole != null && userRole.schoolRoleCode.equals("STU")) {
                String uuid = UserAgent.getInstance().getLoggedInUser().uuid;
                NetworkManager.getPostLoginApi().getUserAccountProfileView(getParams, true, uuid).enqueue(this);
            } else {
                NetworkManager.getPostLoginApi().getUserAccountProfileView(getParams).enqueue(this);
            }
        }
    }

    /**
     * Asks the assets service to start an upload; the reply is handed to the view through
     * initiateFileUpload.
     */
    public void intiateFileUpload() {
        mProfileView.showLoader();
        NetworkManager.getAssetsApi().initiateFileUpload().enqueue(this);
    }

    /**
     * Sends the same request as EditPersonalInfoPresenter.changeProfile, but here the loader is
     * shown first and the resulting UpdateUserProfileResponse is passed to updateProfilePicture.
     */
    public void updateProfilePic(UserRequestModel user) {
        mProfileView.showLoader();

        if (UserAgent.getInstance().getSession() != null) {
            HashMap<String, String> postParams = new HashMap<>();

            UserRole userRole = UserAgent.getInstance().getUserRole();
            if (userRole != null) {
                postParams.put("profileCode", userRole.baseProfile);
            } else {
                postParams.put("profileCode", "");
            }

            NetworkManager.getOnBoardingApi().setUserProfile(postParams, user).enqueue(this);
        }


    }

    /**
     * Builds a one-entry settings list keyed homeListPreference, with the value as a decimal
     * string (3 becomes "3"), tied to the logged-in user's uuid. The request object is the same
     * UserPreferedLangugeResponse type that handleResponse later matches to confirm the update.
     */
    public void UpdateUserSettingsByUuid(int value) {
        mProfileView.showLoader();
        UserPreferedLangugeResponse userPrefrenceRequest = new UserPreferedLangugeResponse();
        UserPreferedLanguage prefLang = new UserPreferedLanguage();
        prefLang.setUuid(UserAgent.getInstance().getLoggedInUser().uuid);
        ArrayList<UserPreferedLanguage.DefaultLang> userSetting = new ArrayList<>();
        UserPreferedLanguage.DefaultLang defaultLang = new UserPreferedLanguage.DefaultLang();
        defaultLang.setKey("homeListPreference");
        defaultLang.setValue(Integer.toString(value));
        userSetting.add(defaultLang);
        prefLang.setUserSetting(userSetting);
        userPrefrenceRequest.setDefaultLang(prefLang);
        NetworkManager.getPostLoginApi().updateUserSettingsByUuid(userPrefrenceRequest).enqueue(this);
    }

    private void getIsSCProUser() {
        IsScproUserRrequest rrequest = new IsScproUserRrequest();
        rrequest.schoolCode = UserAgent.getInstance().getUserRole().schoolCode;
        rrequest.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        rrequest.roleName = UserAgent.getInstance().getUserRole().schoolRoleCode;
        NetworkManager.getSmartClassApi().isPro(rrequest).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {
        mProfileView.hideLoader();
        if (baseResponse instanceof UserProfileResponse) {
            handleUserAccountResponse((UserProfileResponse) baseResponse);
        } else if (baseResponse instanceof InitiateFileUploadResponse) {
            handleinitiateFileUploadResponse((InitiateFileUploadResponse) baseResponse);
        } else if (baseResponse instanceof UpdateUserProfileResponse) {
            handleResponse((UpdateUserProfileResponse) baseResponse);
        } else if (baseResponse instanceof UserPreferedLangugeResponse) {
            UserPreferedLangugeResponse langugeResponse = (UserPreferedLangugeResponse) baseResponse;
            // Calls showHomeListPreferenceUpdated once for each returned setting whose key is
            // homeListPreference, so a reply without that key shows nothing.
            for (int i = 0; i < langugeResponse.getDefaultLang().getUserSetting().size(); i++) {
                if (langugeResponse.getDefaultLang().getUserSetting().get(i).getKey().equals("homeListPreference")) {
                    mProfileView.showHomeListPreferenceUpdated();
                }

            }
            Log.d("", "");

        } else if (baseResponse instanceof PreferenceListResponse) {
            mProfileView.showPreferenceListOptions((PreferenceListResponse) baseResponse);
        } else {
            return super.handleResponse(request, baseResponse);
        }

        return true;
    }


    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {

        // The loader is hidden and the message shown before the parent handles the error; the
        // parent's return value is passed back.
        mProfileView.hideLoader();
        mProfileView.showMessage(error.errorMessage);
        return super.handleError(request, error);
    }


    private void handleUserAccountResponse(UserProfileResponse baseResponse) {
        mProfileView.hideLoader();
        mProfileView.getUserAccountView(baseResponse);


    }

    private void handleinitiateFileUploadResponse(InitiateFileUploadResponse baseResponse) {
        mProfileView.initiateFileUpload(baseResponse);
    }

    private void handleResponse(UpdateUserProfileResponse baseResponse) {
        mProfileView.updateProfilePicture(baseResponse);
    }


    @Override
    public void handleGetUserByUuidResponse(GetUserByUuidResponse response) {
        if (response.error == null) {
            super.handleGetUserByUuidResponse(response);
            mProfileView.userByUuidResponse();
        } else {
            mProfileView.showMessage(response.error.errorMessage);
        }

    }

}
