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
    private UserSelectionView mHomeView;
    private User onBoardUser = null;
    private String mSectionCode;
    private UserRole selectedUserRole = null;
    private boolean mRoleSelection;
    private GetUserRolesResponse rolesResponse;

    public UserSelectionPresenter(UserSelectionView homeView, Activity context) {
        super(context, homeView);
        this.mContext = context;
        this.mHomeView = homeView;
    }

    public void registerGuestUserForMobileNumber(CreateAccountRequest user) {
        mHomeView.showLoader();
        if (mHomeView != null) {
            user.user.verifyFor = "Login";
            NetworkManager.getOnBoardingApi().registerGuestUserForMobileNumber(user).enqueue(this);
        }
    }


    @Override
    public boolean handleError(Request request, com.evvalor.educomp.core.model.Error error) {
        mHomeView.hideLoader();
        mHomeView.showMessage(error.errorMessage);

        return super.handleError(request, error);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mHomeView.hideLoader();

        if (response instanceof CreateAccountResponse) {

            CreateAccountResponse createAccountResponse = (CreateAccountResponse) response;
            if (createAccountResponse.user !=null) {
                mHomeView.getLoginCred(createAccountResponse.user);
            }
        }

        return true;
    }
}
