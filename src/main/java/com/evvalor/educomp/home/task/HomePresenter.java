/*
 * Sends link-role, link-account and logout requests through the post-login API, enqueuing each
 * with this presenter as the callback. Results come back through handleResponse. It handles logout
 * and onboarding responses itself and passes every other response type to
 * CongratulationChildLinkPresenter. Request fields are read from the UserAgent singleton at call
 * time, so the link role, invite code and mobile number must already be stored there. Errors are
 * shown to the view as a message.
 */
package com.evvalor.educomp.home.task;

import android.app.Activity;
import android.util.Log;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Error;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.LogOutResponse;
import com.evvalor.educomp.home.model.AddUserBySchoolAndRoleRequest;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.model.request.CreateAccountRequest;
import com.evvalor.educomp.newonboarding.model.response.OnBoardResponse;
import com.evvalor.educomp.newonboarding.presenter.CongratulationChildLinkPresenter;
import com.evvalor.educomp.newonboarding.ui.CongratulationChildLinkView;

import java.util.HashMap;

import okhttp3.Request;

public class HomePresenter extends CongratulationChildLinkPresenter {

    private CongratulationChildLinkView mHomeView;
    private Activity mContext;
    private String mSectionCode;

    public HomePresenter(CongratulationChildLinkView homeView, Activity context) {
        super(homeView, context);
        this.mContext = context;
        this.mHomeView = homeView;
    }

    /**
     * Uses the logged-in user's uuid both as the actor and as the user being linked. Unlike
     * linkAccount, it shows no loader and reads getUserRole() without a null check, so a role must
     * be present.
     */
    public void LinkRole() {
        AddUserBySchoolAndRoleRequest addUserBySchoolAndRoleRequest = new AddUserBySchoolAndRoleRequest();

        addUserBySchoolAndRoleRequest.actionedBy = UserAgent.getInstance().getLoggedInUser().uuid;
        addUserBySchoolAndRoleRequest.uuid = UserAgent.getInstance().getLoggedInUser().uuid;
        addUserBySchoolAndRoleRequest.schoolRoleCode = UserAgent.getInstance().getLinkRole();
        HashMap<String, String> mHeaderParams = new HashMap<>();
        mHeaderParams.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);

        NetworkManager.getPostLoginApi().addUserBySchoolAndRole(mHeaderParams, addUserBySchoolAndRoleRequest).enqueue(this);
    }

    public void linkAccount() {

        // The loader is shown before the request is enqueued.
        mHomeView.showLoader();
        HashMap<String, String> mHeaderParams = new HashMap<>();

        // With no current role, the request goes out without a profileCode header.
        if (UserAgent.getInstance().getUserRole() != null) {
            mHeaderParams.put("profileCode", UserAgent.getInstance().getUserRole().baseProfile);
        }
        NetworkManager.getPostLoginApi().linkAccount(mHeaderParams, createRequest()).enqueue(this);
    }

    /**
     * The user type depends only on the stored link role. For example, "stu" or "STU" gives "M",
     * while "TCH" or a null role gives "A".
     */
    private CreateAccountRequest createRequest() {
        Log.e("Mobile Number", "============" + UserAgent.getInstance().getMobileNumber());
        CreateAccountRequest createAccountRequest = new CreateAccountRequest();
        User mUser = new User();
        mUser.inviteCode = UserAgent.getInstance().getInviteCode();
        mUser.schoolRoleCode = UserAgent.getInstance().getLinkRole();
        mUser.mobileNumber = UserAgent.getInstance().getMobileNumber();
        if (mUser.schoolRoleCode != null && mUser.schoolRoleCode.equalsIgnoreCase("STU")) {
            mUser.userType = "M";
        } else {
            mUser.userType = "A";
        }


        createAccountRequest.user = mUser;
        return createAccountRequest;
    }

    @Override
    public void logout() {
        NetworkManager.getPostLoginApi().logOut().enqueue(this);
    }

    /**
     * Returning true marks the response as handled here; the parent's own result is returned for
     * types it handles.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        if (response instanceof LogOutResponse) {
            UserAgent.getInstance().logout(mContext);
        } else if (response instanceof OnBoardResponse) {
            OnBoardResponse onBoardResponse = (OnBoardResponse) response;
            // Only a response carrying a user clears the stored link role and then calls the
            // inherited getUserRoles. An onboarding response with no user is still reported as
            // handled but changes nothing.
            if (onBoardResponse.user != null) {
                UserAgent.getInstance().setLinkRole(null);
                getUserRoles();
            }
        } else {
            return super.handleResponse(request, response);
        }

        return true;
    }

    /**
     * Every error is shown as its message and marked handled, which assumes error is non-null.
     */
    @Override
    public boolean handleError(Request request, Error error) {
        mHomeView.showMessage(error.errorMessage);
        return true;
    }


}
