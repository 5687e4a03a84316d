/*
 * Drives the guest class and board selection: it loads the class and board lists, then saves the
 * chosen class, board and name to the user's profile. Each request shows the loader and enqueues
 * this presenter; handleResponse dispatches by response type and hides the loader. After a profile
 * update, the in-memory logged-in user and shared preferences are updated. The next screen is then
 * chosen from the view's fragment type.
 */
package com.evvalor.educomp.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvalor.educomp.content.model.BoardListResponse;
import com.evvalor.educomp.content.ui.ContentMainClassActvity;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.gamification.firstSplash.ui.FirstTimeSplashForQuizActivity;
import com.evvalor.educomp.home.model.io.GuestClassesResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.onboarding.model.io.request.UserRequestModel;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;
import com.evvalor.educomp.prelogin.ui.GuestClassView;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class GuestPresenter extends NetworkHandler {
    private Activity mContext;
    private GuestClassView mGuestView;

    public GuestPresenter(GuestClassView guestView, Activity mContext) {
        super(mContext, guestView);
        this.mContext = mContext;
        this.mGuestView = guestView;
    }

    public void getClassList() {
        mGuestView.showLoader();
        NetworkManager.getPostLoginApi().getGuestClasses().enqueue(this);
    }

    public void getBoardList() {
        mGuestView.showLoader();
        NetworkManager.getContentBaseApi().getBoardsList(false).enqueue(this);
    }

    /**
     * Position 0 is treated as nothing selected, so it fails validation.
     */
    public boolean validateFields() {
        if (mGuestView.getSelectedSectionPos() == 0)
            return false;
        else
            return true;
    }

    /**
     * Fails only when the name equals the empty string.
     */
    public boolean validateField() {
        if (mGuestView.getName().equals(""))
            return false;
        else
            return true;
    }

    /**
     * Sends only uuid, guest level, board and first name for the logged-in user, so a logged-in
     * user must exist before calling.
     */
    public void updateGuestClassDetail() {
        mGuestView.showLoader();
        UserRequestModel userRequestModel = new UserRequestModel();
        userRequestModel.user = new User();
        userRequestModel.user.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        userRequestModel.user.guestLevelId = mGuestView.getSelectedClassId();
        userRequestModel.user.boardCode = mGuestView.getSelectedBoard();
        userRequestModel.user.firstName = DisplayUtils.ToString(mGuestView.getName());

        // The profileCode header carries the role's base profile, or an empty string when no role
        // is set, so the header is always present.
        Map<String, String> header = new HashMap<>();
        UserRole role = UserAgent.getInstance().getUserRole();
        if (role != null) {
            header.put("profileCode", role.baseProfile);
        } else {
            header.put("profileCode", "");
        }
        NetworkManager.getOnBoardingApi().setUserProfile(header, userRequestModel).enqueue(this);
    }


    @Override
    public boolean handleResponse(Request request, BaseResponse response) {

        if (response instanceof GuestClassesResponse) {
            mGuestView.hideLoader();
            GuestClassesResponse guestClassesResponse = (GuestClassesResponse) response;
            mGuestView.setClassList(guestClassesResponse.classLevel);
        } else if (response instanceof BoardListResponse) {
            mGuestView.hideLoader();
            BoardListResponse boardListResponse = (BoardListResponse) response;
            mGuestView.setBoardsList(boardListResponse.response);
        } else if (response instanceof UpdateUserProfileResponse) {
            mGuestView.hideLoader();
            UpdateUserProfileResponse classResponse = (UpdateUserProfileResponse) response;
            handlesetClassResponse(classResponse);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error e) {
        mGuestView.hideLoader();
        mGuestView.showMessage(e.errorMessage);
        return super.handleError(request, e);
    }

    /**
     * Copies level and board from the response into the in-memory user and into preferences. The
     * quiz flag is stored under both "learn_tab" and "quiz_enabled", and the level id under both
     * "level_id" and "class_level_id". All of this happens before navigation.
     */
    public void handlesetClassResponse(UpdateUserProfileResponse response) {
        mGuestView.showMessage("Data updated Successfully");
        UserAgent.getInstance().getLoggedInUser().guestLevelId = response.status.guestLevelId;
        UserAgent.getInstance().getLoggedInUser().guestLevelName = response.status.guestLevelName;
        UserAgent.getInstance().getLoggedInUser().boardCode = response.status.boardCode;
        PreferenceUtils.addToSharedPreferences("learn_tab", response.status.isQuizEnabled);
        PreferenceUtils.addToSharedPreferences("quiz_enabled", response.status.isQuizEnabled);
        PreferenceUtils.addToSharedPreferences("level_id", response.status.guestLevelId);
        PreferenceUtils.addToSharedPreferences("board_code", response.status.boardCode);
        String fragment_type = mGuestView.getFragmentType();
        PreferenceUtils.addToSharedPreferences("class_level_id", response.status.guestLevelId);

        // The quiz dialog type opens the quiz splash, the B2C dialog type opens the content class
        // screen, and either edit-profile type refreshes the view in place. Any other type does
        // nothing beyond the toast and stored data.
        if (fragment_type.equals(Constants.QUIZ_GUEST_DIALOG)) {
            mContext.startActivity(new Intent(mContext, FirstTimeSplashForQuizActivity.class));
        } else if (fragment_type.equals(Constants.B2C_GUEST_DIALOG)) {
            Intent iContentClassActivity = new Intent(mContext, ContentMainClassActvity.class);
            Bundle oBundle = new Bundle();
            oBundle.putInt("fragment_type", 47);
            iContentClassActivity.putExtras(oBundle);
            mContext.startActivity(iContentClassActivity);
        } else if (fragment_type.equals(Constants.EDIT_PROFILE_GUEST_DIALOG)
                || fragment_type.equals("edit_profile")) {
            mGuestView.refreshView(response);
        }
    }
}
