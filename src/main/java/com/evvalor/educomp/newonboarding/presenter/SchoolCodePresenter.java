/*
 * Checks a school invite code typed into the view and decides whether the user may go on to school
 * confirmation. verifySchoolCode looks the school up, and handleResponse first stops add-account
 * attempts by a user whose current role is "STU" when the school's role string lacks "STU" or the
 * school is the one already linked. Logged-in users with a role then have their roles fetched so a
 * repeat role in the same school is rejected; others go straight to confirmation. The school found
 * is kept in schoolResponse and copied into OnBoardingUtils for later screens.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;
import android.util.Log;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.model.io.response.GetUserRolesResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.model.response.SchoolInfoResponse;
import com.evvalor.educomp.newonboarding.ui.ConfirmSchoolFragment;
import com.evvalor.educomp.newonboarding.ui.SchoolCodeView;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.profile.view.ProfileView;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import okhttp3.Request;

public class SchoolCodePresenter extends NetworkHandler {

    private Activity mContext;
    private SchoolCodeView mSchoolCodeView;
    /**
     * Last school lookup result; the role check and openConfirmScreen both read it, so a lookup
     * must succeed before roles are requested.
     */
    private SchoolInfoResponse schoolResponse;
    private GetUserRolesResponse rolesResponse;
    private String mUserProfile;
    private String mSectionCode;
    private boolean isAddAccount;
    /**
     * Set by checkSchoolRole when the user already holds one of the school's roles there; it keeps
     * the confirm screen from opening.
     */
    private boolean userWithSameRoles;
    private ProfileView mProfileView;

    public SchoolCodePresenter(SchoolCodeView schooCodeView, Activity context, boolean isAddAccount, ProfileView view) {
        super(context, schooCodeView);
        mContext = context;
        mSchoolCodeView = schooCodeView;
        this.isAddAccount = isAddAccount;
        mProfileView = view;
    }

    /**
     * Checks only for an empty or null code and puts the error message on the field; the format is
     * not checked.
     */
    public boolean validateFields() {
        if (DisplayUtils.isEmptyOrNull(mSchoolCodeView.getSchoolCode())) {
            mSchoolCodeView.setSchoolCodeError(mContext.getString(R.string.error_message_school_code));
            return false;
        }
        return true;
    }

    public void verifySchoolCode() {
        mSchoolCodeView.showLoader();
        NetworkManager.getOnBoardingApi().getSchoolBySchoolCode(mSchoolCodeView.getSchoolCode()).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mSchoolCodeView.hideLoader();
        if (response instanceof SchoolInfoResponse) {
            schoolResponse = (SchoolInfoResponse) response;
            if (schoolResponse.school != null) {
                // In add-account mode, a user whose current role code is "STU" needs a school role
                // string containing "STU" and a school code different from the current one
                // (case-insensitive). Otherwise a message is shown and the flow stops.
                if (isAddAccount && (UserAgent.getInstance().getUserRole() != null) && (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU"))) {
                    if ((schoolResponse.school.role == null) || !(schoolResponse.school.role.contains("STU"))) {
                        mSchoolCodeView.showMessage("You are not allowed to add account with this school invite code.");
                        return true;
                    } else {
                        if ((UserAgent.getInstance().getUserRole().schoolCode.equalsIgnoreCase(schoolResponse.school.school.schoolCode))) {
                            mSchoolCodeView.showMessage("You are already linked with this school invite code.");
                            return true;
                        }
                    }
                }
                // Routing: logged in with a role leads to the role check. Logged in without a role
                // but with a profile view saves the school and code, then lets that view show
                // confirmation. Every other case pushes the confirm fragment.
                if (UserAgent.getInstance().getHasLoggedIn()) {
                    if (UserAgent.getInstance().getUserRole() != null) {
                        GetUserRoles();
                    } else if (mProfileView != null) {
                        OnBoardingUtils.schoolDetails = schoolResponse.school;
                        OnBoardingUtils.mSchoolDetails = schoolResponse.school;
                        OnBoardingUtils.schoolDetails.inviteCode = mSchoolCodeView.getSchoolCode();
                        mProfileView.showSchoolConfirmScreen();
                    } else {
                        openConfirmScreen();
                    }
                } else {
                    openConfirmScreen();
                }

            }
        } else if (response instanceof GetUserRolesResponse) {
            handleGetUserRolesResponse((GetUserRolesResponse) response);
        }
        return true;
    }

    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        mSchoolCodeView.hideLoader();
        // Shows the server message, then returns the base handler's result.
        mSchoolCodeView.showMessage(error.errorMessage);
        return super.handleError(request, error);
    }

    /**
     * Get UserRoles
     */
    public void GetUserRoles() {
        // handleResponse calls this after a successful school lookup; the reply goes to
        // handleGetUserRolesResponse.
        mSchoolCodeView.showLoader();
        NetworkManager.getPostLoginApi().getUserRoles().enqueue(this);
    }

    /**
     * Handle GetUserRolesResponse
     */
    private void handleGetUserRolesResponse(GetUserRolesResponse rolesResponse) {
        this.rolesResponse = rolesResponse;
        // Reset on every reply so a match from an earlier check does not carry over.
        userWithSameRoles = false;
        if (rolesResponse.error == null) {
            if (schoolResponse.school.role != null) {
                // A role string containing "-" is split, and every part except "STU" is checked;
                // e.g. "STU-PAR" checks only "PAR". A string without "-" is checked whole, even
                // when it is "STU".
                if (schoolResponse.school.role.contains("-")) {
                    String[] separated = schoolResponse.school.role.split("-");
                    if ((separated != null) && (separated.length > 0)) {
                        for (int i = 0; i < separated.length; i++) {
                            if((separated[i] != null) && !(separated[i].toString().equals("STU"))) {
                                checkSchoolRole(separated[i]);
                            }
                        }
                    }
                } else {
                    checkSchoolRole(schoolResponse.school.role);
                }
            }

            // With no repeat role found, the flow goes on to confirmation; a reply with an error
            // does nothing more.
            if (!userWithSameRoles) {
                openConfirmScreen();
            }
        }
    }

    public void checkSchoolRole(String roleCode) {
        // For "PAR", only the first role in the list is compared by school code, and a match
        // leaves the flag false and returns. For any other code, the first role in the same school
        // with that code sets the flag and shows an "already a ..." message with the name from
        // Utils.getRoleToDisplay.
        if(roleCode.equals("PAR")) {
            if(rolesResponse.response.get(0).schoolCode.equals(schoolResponse.school.school.schoolCode)){
                userWithSameRoles = false;
                return;
            }
        } else {
            for (UserRole userRoles : rolesResponse.response) {
                if (userRoles.schoolCode.equals(schoolResponse.school.school.schoolCode)) {
                    Log.e("userRoles.schoolCode", "======" + userRoles.schoolCode);
                    if(userRoles.schoolRoleCode.equals(roleCode)) {
                        Log.e("schoolRoleCode", "======" + userRoles.schoolRoleCode);
                        userWithSameRoles = true;
                        mUserProfile = Utils.getRoleToDisplay(userRoles.schoolRoleCode);
                        mSchoolCodeView.showMessage("You are already a " + mUserProfile + " in this school.");
                        return;
                    }
                }
            }
        }
    }

    public void openConfirmScreen() {
        // The school and typed code go into OnBoardingUtils before the fragment is pushed, since
        // later onboarding steps read them there. The invite code is set on the same school object
        // the fragment receives.
        OnBoardingUtils.schoolDetails = schoolResponse.school;
        OnBoardingUtils.mSchoolDetails = schoolResponse.school;
        OnBoardingUtils.schoolDetails.inviteCode = mSchoolCodeView.getSchoolCode();
        ConfirmSchoolFragment confirmSchoolFragment = new ConfirmSchoolFragment();
        confirmSchoolFragment.setSchoolDetails(schoolResponse.school);
        mSchoolCodeView.addFragmentToStack(confirmSchoolFragment);
    }
}
