/*
 * Registers a guest user by mobile number and hands the created user back to the view. The request
 * is enqueued with this object as its callback. handleResponse passes the user from a
 * CreateAccountResponse to the view's getLoginCred, and handleError hides the loader and shows the
 * server's error message.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.model.io.response.GetUserRolesResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.model.request.CreateAccountRequest;
import com.evvalor.educomp.newonboarding.model.response.CreateAccountResponse;
import com.evvalor.educomp.newonboarding.ui.UserSelectionView;

import okhttp3.Request;

public class UserSelectionPresenter extends NetworkHandler {

    private Activity mContext;
    private UserSelectionView mView;
    private User onBoardUser = null;
    private String mSectionCode;
    private UserRole selectedUserRole = null;
    private boolean mRoleSelection;
    private GetUserRolesResponse rolesResponse;

    public UserSelectionPresenter(UserSelectionView view, Activity context) {
        super(context, view);
        this.mContext = context;
        this.mView = view;
    }

    public void registerGuestUserForMobileNumber(CreateAccountRequest user) {
        mView.showLoader();
        if (mView != null) {
            // Overwrites verifyFor to "Login" on the caller's request object before sending, so
            // user.user must be non-null.
            user.user.verifyFor = "Login";
            NetworkManager.getOnBoardingApi().registerGuestUserForMobileNumber(user).enqueue(this);
        }
    }


    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        mView.hideLoader();
        mView.showMessage(error.errorMessage);

        return super.handleError(request, error);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mView.hideLoader();

        // Only a CreateAccountResponse whose user is non-null reaches the view; any other response
        // just hides the loader.
        if (response instanceof CreateAccountResponse) {

            CreateAccountResponse createAccountResponse = (CreateAccountResponse) response;
            if (createAccountResponse.user !=null) {
                mView.getLoginCred(createAccountResponse.user);
            }
        }

        // Returns true for every response type.
        return true;
    }
}
