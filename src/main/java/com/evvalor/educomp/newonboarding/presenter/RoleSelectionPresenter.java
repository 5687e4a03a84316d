/*
 * Drives the role step of onboarding. It links the logged-in user to a school through an invite
 * code or a chosen role, refreshes that user and their roles, and tells the view which screen to
 * show. Every request is enqueued with this presenter as its callback, and handleResponse
 * dispatches on the response type. An OnBoardResponse carrying a user stores that user, clears the
 * pending link role and fetches the user by session uuid. That reply replaces the logged-in user
 * and requests roles in role-selection mode, where the stored user's profile code is matched
 * against the role list.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.home.model.AddUserBySchoolAndRoleRequest;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.model.io.response.GetUserRolesResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.model.request.CreateAccountRequest;
import com.evvalor.educomp.newonboarding.model.response.OnBoardResponse;
import com.evvalor.educomp.newonboarding.ui.RoleSelectionView;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.prelogin.model.io.response.GetUserByUuidResponse;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

public class RoleSelectionPresenter extends NetworkHandler {
    private Activity mContext;
    private GetUserRolesResponse rolesResponse;
    private String mSectionCode;
    private RoleSelectionView mView;
    /**
     * Decides which handler receives a GetUserRolesResponse; each getUserRoles call sets it before
     * enqueuing, and handleResponse reads it later.
     */
    private boolean mRoleSelection;
    /**
     * User from the last OnBoardResponse that had one; isProfileCodeExists reads its profileCode,
     * so it must be set before roles arrive in role-selection mode.
     */
    private User onBoardUser = null;
    /**
     * Role from the role list whose profile code matched onBoardUser; handleGetUserRolesResponse
     * makes it the current role in UserAgent.
     */
    private UserRole selectedUserRole = null;

    public RoleSelectionPresenter(RoleSelectionView view, Activity context) {
        super(context, view);
        mContext = context;
        mView = view;
    }

    /**
     * Sends the link-account request built from the invite code kept in OnBoardingUtils; the
     * profileCode map entry falls back to an empty string when UserAgent has no current role.
     */
    public void linkAccount() {
        mView.showLoader();
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        if (UserAgent.getInstance().getUserRole() != null) {
            String profileCode = UserAgent.getInstance().getUserRole().baseProfile;
            stringStringHashMap.put("profileCode", profileCode);
        } else {
            stringStringHashMap.put("profileCode", "");
        }
        NetworkManager.getPostLoginApi().linkAccount(stringStringHashMap, createRequest()).enqueue(this);
    }

    /**
     * The user is filled in only when school details with an invite code exist; otherwise the
     * request goes out with its user left unset. A selected role of "STU" in any case gives
     * userType "M", and any other or null role gives "A".
     */
    private CreateAccountRequest createRequest() {
        CreateAccountRequest accountRequest = new CreateAccountRequest();
        User user = new User();

        if (OnBoardingUtils.schoolDetails != null) {
            if (OnBoardingUtils.schoolDetails.inviteCode != null) {
                user.inviteCode = OnBoardingUtils.schoolDetails.inviteCode;
                user.schoolRoleCode = OnBoardingUtils.selectedRole;
                user.mobileNumber = UserAgent.getInstance().getLoggedInUser().mobileNumber;
                if (OnBoardingUtils.selectedRole != null && OnBoardingUtils.selectedRole.equalsIgnoreCase("STU")) {
                    user.userType = "M";
                } else {
                    user.userType = "A";
                }

                accountRequest.user = user;
            }
        }

        return accountRequest;
    }

    /**
     * Adds the role in OnBoardingUtils.selectedRole to the logged-in user, who is both target and
     * actor. Unlike linkAccount, it reads baseProfile without a null check, so a current role must
     * already be set.
     */
    public void LinkRole() {
        mView.showLoader();
        AddUserBySchoolAndRoleRequest addUserBySchoolAndRoleRequest = new AddUserBySchoolAndRoleRequest();
        addUserBySchoolAndRoleRequest.actionedBy = UserAgent.getInstance().getLoggedInUser().uuid;
        addUserBySchoolAndRoleRequest.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        addUserBySchoolAndRoleRequest.schoolRoleCode = OnBoardingUtils.selectedRole;
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        NetworkManager.getPostLoginApi().addUserBySchoolAndRole(stringStringHashMap, addUserBySchoolAndRoleRequest).enqueue(this);
    }

    /**
     * Without a session nothing is sent, so the chain that would end in getUserRoles stops here.
     */
    private void getUserByUUID() {
        if (UserAgent.getInstance().getSession() != null) {
            String uuid = UserAgent.getInstance().getSession().uuid;
            NetworkManager.getPostLoginApi().getUserDetailByUuid(uuid).enqueue(this);
        }
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        // Always hides the loader and returns true; responses of any other type, such as the cart
        // reset reply, are ignored.
        mView.hideLoader();
        if (response instanceof GetUserRolesResponse) {
            if (mRoleSelection) {
                handleGetUserRolesResponse((GetUserRolesResponse) response);
            } else {
                handleRolesForAddAccount((GetUserRolesResponse) response);
            }
        } else if (response instanceof OnBoardResponse) {
            OnBoardResponse onBoardResponse = (OnBoardResponse) response;
            if (onBoardResponse.user != null) {
                onBoardUser = onBoardResponse.user;
                // Once the link has produced a user, the pending link role is cleared, and the
                // user is reloaded so the later role match uses fresh data.
                UserAgent.getInstance().setLinkRole(null);
                getUserByUUID();
            }
        } else if (response instanceof GetUserByUuidResponse) {
            handleGetUserByUuidResponse((GetUserByUuidResponse) response);
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        // Shows the server message, then returns whatever the base handler decides for the error.
        mView.hideLoader();
        mView.showMessage(error.errorMessage);
        return super.handleError(request, error);
    }

    /**
     * Get UserRoles
     */
    public void getUserRoles(boolean mRoleSelection) {
        mView.showLoader();
        // Must be set before the reply arrives, because handleResponse uses it to choose between
        // the two role handlers.
        this.mRoleSelection = mRoleSelection;
        NetworkManager.getPostLoginApi().getUserRoles().enqueue(this);
        // Fires a separate cart reset request alongside the roles request; it only acts in the
        // cases resetCart checks.
        resetCart();
    }

    /**
     * Handle GetUserRolesResponse
     */
    private void handleGetUserRolesResponse(GetUserRolesResponse rolesResponse) {
        this.rolesResponse = rolesResponse;
        //set userRoles list here.
        OnBoardingUtils.userRoles = rolesResponse.response;

        // An error or a null list leaves the view unchanged, though userRoles above has already
        // been overwritten.
        if (rolesResponse.error == null) {
            if (rolesResponse.response != null) {
                // Match found: the matched role becomes current, login is marked done and the
                // class/section screen opens. canswitchprofile is "true" only for more than one
                // role, e.g. 2 roles give "true" and 1 gives "false".
                if (isProfileCodeExists(rolesResponse.response)) {
                    if (rolesResponse.response.size() > 1) {
                        PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(true));
                    } else {
                        PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(false));
                    }
                    UserAgent.getInstance().setUserRole(selectedUserRole);
                    UserAgent.getInstance().setHasLoggedIn(true);
                    mView.setClassSectionScreen(rolesResponse.response);
                } else {
                    // No match: switching is always allowed, and the user picks from all roles.
                    // learn_tab is set to "false" only when Utils.checkStudentRole returns false
                    // for the list.
                    PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(true));
                    if(!Utils.checkStudentRole(rolesResponse.response)){
                        PreferenceUtils.addToSharedPreferences("learn_tab", "false");
                    }
                    mView.showMultipleRolesScreen(rolesResponse.response);
                }

            }
        }
    }

    /**
     * Handle GetUserRolesResponse
     */

    private void handleRolesForAddAccount(GetUserRolesResponse rolesResponse) {
        // Add-account mode only shows every role for picking and leaves UserAgent and the
        // preferences untouched.
        this.rolesResponse = rolesResponse;

        if (rolesResponse.error == null) {
            if (rolesResponse.response != null) {
                mView.showMultipleRolesScreen(rolesResponse.response);
            }
        }
    }

    private boolean isProfileCodeExists(ArrayList<UserRole> rolesResponse) {
        // A case-insensitive linear search where the first match wins and is kept in
        // selectedUserRole. It returns false when onBoardUser has no profile code.
        if (onBoardUser.profileCode != null) {
            for (int i = 0; i < rolesResponse.size(); i++) {
                if (rolesResponse.get(i).profileCode.equalsIgnoreCase(onBoardUser.profileCode)) {
                    selectedUserRole = rolesResponse.get(i);
                    return true;
                }
            }
        }

        return false;
    }

    private void resetCart() {
        // Runs only for a user without a current role whose selected role is "PAR" and who has a
        // saved cart id. It asks the marketplace API to reset that cart and blanks the stored item
        // count at once, without waiting for the reply.
        if (UserAgent.getInstance().getUserRole() == null) {
            if (OnBoardingUtils.selectedRole != null && OnBoardingUtils.selectedRole.equalsIgnoreCase("PAR")) {
                if (!(DisplayUtils.isEmptyOrNull(PreferenceUtils.getFromSharedPreferences("cart")))) {
                    NetworkManager.getMarketPlaceApi().resetCart(PreferenceUtils.getFromSharedPreferences("cart")).enqueue(this);
                    PreferenceUtils.addToSharedPreferences("cartitemcount", "");
                }

            }
        }
    }

    private void handleGetUserByUuidResponse(GetUserByUuidResponse response) {
        // The first user in the list becomes the logged-in user, and roles are then requested in
        // role-selection mode so the profile-code match runs.
        if (response.error == null) {
            UserAgent.getInstance().setLoggedInUser(response.user.get(0));
            getUserRoles(true);
        } else {
            mView.showMessage(response.error.errorMessage);
        }
    }
}
