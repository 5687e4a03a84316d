/*
 * Logs the user out on the server, then clears the local session whatever the outcome. After
 * logout enqueues the call, a reply, an error and a failure each hide the loader, run UserAgent's
 * logout, notify the view and finish the activity. Only the error and failure paths also clear
 * OnBoardingUtils.schoolDetails and selectedRole.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;

import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.model.Error;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.ui.newcomponents.LogoutView;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;

import okhttp3.Request;

public class LogoutPresenter extends NetworkHandler {
    private LogoutView mView;
    private Activity mContext;

    public LogoutPresenter(LogoutView view, Activity context){
        super(context, view);
        this.mContext = context;
        this.mView = view;
    }

    public void logout(){
        mView.showLoader();
        NetworkManager.getPostLoginApi().logOut().enqueue(this);
    }

    /**
     * Any reply counts as a finished logout; its body is not read.
     */
    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mView.hideLoader();
        UserAgent.getInstance().logout(mContext);
        mView.logoutCallback();
        mContext.finish();
        return true;
    }

    /**
     * After the local logout, the parent handler's result is returned.
     */
    @Override
    public boolean handleError(Request request, Error error) {
        mView.hideLoader();
        UserAgent.getInstance().logout(mContext);
        OnBoardingUtils.schoolDetails = null;
        OnBoardingUtils.selectedRole = null;
        mView.logoutCallback();
        mContext.finish();
        return super.handleError(request, error);
    }

    /**
     * A network failure still logs out locally and returns true.
     */
    @Override
    public boolean handleFailure(Request request, Exception e) {
        mView.hideLoader();
        UserAgent.getInstance().logout(mContext);
        OnBoardingUtils.schoolDetails = null;
        OnBoardingUtils.selectedRole = null;
        mView.logoutCallback();
        mContext.finish();
        return true;
    }
}
