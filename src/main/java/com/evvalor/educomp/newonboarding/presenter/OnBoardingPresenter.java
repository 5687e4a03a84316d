/*
 * Handles two post-login calls, logout and the role fetch, through one shared callback. A roles
 * reply records whether the user can switch profile. With more than one role, it also puts the
 * list in OnBoardingUtils.userRoles and asks the view for its add-account dialog. Any other reply,
 * and every error or failure on either call, logs the user out locally, refreshes the view and
 * finishes the activity, so a failed role fetch also ends the session.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Error;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.login.model.io.response.GetUserRolesResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.ui.OnBoardingView;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.util.PreferenceUtils;

import okhttp3.Request;

public class OnBoardingPresenter extends NetworkHandler {
    private OnBoardingView mView;
    private Activity mContext;
    private String mSectionCode;

    public OnBoardingPresenter(OnBoardingView view, Activity context) {
        super(context, view);
        this.mContext = context;
        this.mView = view;
    }

    public void logout(){
        mView.showLoader();
        NetworkManager.getPostLoginApi().logOut().enqueue(this);
    }
    public void getRoles(){
            mView.showLoader();
            NetworkManager.getPostLoginApi().getUserRoles().enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mView.hideLoader();
        // Expects the roles reply to carry a list: two roles store canswitchprofile as true and
        // open the dialog, while one or zero store false and change nothing else.
        if(response instanceof GetUserRolesResponse){
            GetUserRolesResponse getUserRolesResponse = (GetUserRolesResponse)response;
            if(getUserRolesResponse.response.size()>1){
                PreferenceUtils.addToSharedPreferences("canswitchprofile", String.valueOf(true));
                OnBoardingUtils.userRoles = getUserRolesResponse.response;
                mView.setDialogOnAddAccount();
            }else{
                PreferenceUtils.addToSharedPreferences("canswitchprofile",String.valueOf(false));
            }

        }else{
            // Replies other than roles, such as the logout reply, end the session here.
            UserAgent.getInstance().logout(mContext);
            mView.refreshVariable();
            mContext.finish();
        }
        return true;
    }

    /**
     * An error on either call ends the session, a failed role fetch included, and the parent
     * handler's result is returned.
     */
    @Override
    public boolean handleError(Request request, Error error) {
        mView.hideLoader();
        UserAgent.getInstance().logout(mContext);
        OnBoardingUtils.schoolDetails = null;
        OnBoardingUtils.selectedRole = null;
        mView.refreshVariable();
        mContext.finish();
        return super.handleError(request, error);
    }

    /**
     * A failure acts like an error but always returns true.
     */
    @Override
    public boolean handleFailure(Request request, Exception e) {
        mView.hideLoader();
        UserAgent.getInstance().logout(mContext);
        OnBoardingUtils.schoolDetails = null;
        OnBoardingUtils.selectedRole = null;
        mView.refreshVariable();
        mContext.finish();
        return true;
    }
}
