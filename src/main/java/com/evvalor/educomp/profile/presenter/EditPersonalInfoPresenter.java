/*
 * Sends the edit-profile screen's network requests and routes their replies back to
 * EditPersonalView. Each public method queues one asynchronous call with this presenter as the
 * callback. handleResponse then picks the view method by the response's runtime type: profile
 * update, password creation or login-id existence check. Errors hide the loader, show the error
 * message and then fall back to NetworkHandler's own error handling.
 */
package com.evvalor.educomp.profile.presenter;

import android.content.Context;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.onboarding.model.CreatePasswordModel;
import com.evvalor.educomp.onboarding.model.io.request.UserRequestModel;
import com.evvalor.educomp.onboarding.model.io.response.CreateUserPasswordResponse;
import com.evvalor.educomp.onboarding.model.io.response.IsLoginIdExists;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;
import com.evvalor.educomp.profile.view.EditPersonalView;

import java.util.HashMap;

import okhttp3.Request;

public class EditPersonalInfoPresenter extends NetworkHandler {
    private Context mContext;
    private EditPersonalView mEditPersonalView;

    public EditPersonalInfoPresenter(Context context, EditPersonalView personalInfoView) {
        super(context, personalInfoView);
        mContext = context;
        mEditPersonalView = personalInfoView;
    }

    /**
     * Does nothing when there is no session. profileCode comes from the current role's
     * baseProfile, or is sent as an empty string when no role is set, so the parameter is always
     * present.
     */
    public void changeProfile(UserRequestModel user) {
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

    public void changePassword(CreatePasswordModel createPasswordModel) {

        NetworkManager.getOnBoardingApi().createUserPassword(createPasswordModel).enqueue(this);
    }

    /**
     * Shows the loader before asking the server whether the given login id is already taken; the
     * answer reaches the view through isLoginIdExist.
     */
    public void changeLoginId(String id) {
        mEditPersonalView.showLoader();
        NetworkManager.getOnBoardingApi().isLoginIdExist(id).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse baseResponse) {
        if (baseResponse instanceof UpdateUserProfileResponse) {
            handleResponse((UpdateUserProfileResponse) baseResponse);
        } else if (baseResponse instanceof CreateUserPasswordResponse) {
            handleChangePasswordResponse((CreateUserPasswordResponse) baseResponse);
        } else if (baseResponse instanceof IsLoginIdExists) {
            handleUserChangeLoginIdResponse((IsLoginIdExists) baseResponse);

        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {

        // The base handler's result is passed back unchanged.
        mEditPersonalView.hideLoader();
        mEditPersonalView.showMessage(error.errorMessage);
        return super.handleError(request, error);
    }

    private void handleResponse(UpdateUserProfileResponse baseResponse) {
        mEditPersonalView.changePersonalInfo(baseResponse);
    }

    private void handleChangePasswordResponse(CreateUserPasswordResponse response) {
        // Reports a fixed success message; the response's contents are not read.
        mEditPersonalView.changePassword("Password change successfully");

    }

    private void handleUserChangeLoginIdResponse(IsLoginIdExists loginIdResponse) {
        mEditPersonalView.isLoginIdExist(loginIdResponse);
    }

}
