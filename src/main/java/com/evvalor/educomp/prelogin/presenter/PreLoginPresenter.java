package com.evvalor.educomp.prelogin.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.Error;
import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.VerifyOtpResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.newonboarding.ui.dialog.EnterOTPDialog;
import com.evvalor.educomp.onboarding.model.io.response.StaticContent;
import com.evvalor.educomp.prelogin.model.io.response.ForgotPasswordResponse;
import com.evvalor.educomp.prelogin.model.io.response.GetUserDetailResponse;
import com.evvalor.educomp.prelogin.ui.ForgotPasswordFragment;
import com.evvalor.educomp.prelogin.ui.PreLoginView;

import java.net.ConnectException;

import okhttp3.Request;

/**
 * Presenter of the pre-login screens: forgot password (user by login ID, then a code by SMS and
 * the OTP dialog), forgot login ID (the ID sent by SMS) and the terms and privacy pages.
 */
public class PreLoginPresenter extends NetworkHandler {

    private final PreLoginView mView;
    private final Activity mContext;
    private User mUser;

    public PreLoginPresenter(PreLoginView view, Activity context) {
        super(context, view);
        this.mView = view;
        this.mContext = context;
    }

    /**
     * Looks up the login ID the view holds; the code is then sent to that user's mobile.
     */
    public void getUserDetailByLoginID() {
        mView.showLoader();
        NetworkManager.getPreLoginApi().getUserDetailByLoginId(mView.getUserID()).enqueue(this);
    }

    public void sendLoginIdOnMobile(String uuid) {
        mView.showLoader();
        NetworkManager.getPreLoginApi().sendLoginIdOnMobile(uuid).enqueue(this);
    }

    public void getTermsConditionStaticContent(String key) {
        mView.showLoader();
        NetworkManager.getPreLoginApi().getStaticContent(key).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mView.hideLoader();
        if (response instanceof GetUserDetailResponse) {
            mUser = ((GetUserDetailResponse) response).user;
            mView.showLoader();
            NetworkManager.getPreLoginApi().getForgotPasswordStatusResponse(mUser.uuid).enqueue(this);
        } else if (response instanceof ForgotPasswordResponse) {
            if (((ForgotPasswordResponse) response).status) {
                showOtpDialog();
            } else {
                mView.showMessage("The code could not be sent to your mobile. Please try again.");
            }
        } else if (response instanceof VerifyOtpResponse) {
            if (!((VerifyOtpResponse) response).status) {
                mView.showMessage("The login ID could not be sent to your mobile. Please try again.");
                return true;
            }
            // The login ID is on its way by SMS: back to a fresh login screen.
            Toast.makeText(mContext, "Login ID has been sent to your registered mobile number", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
        } else if (response instanceof StaticContent) {
            StaticContent content = (StaticContent) response;
            if (content.staticContent != null && !content.staticContent.isEmpty()) {
                mView.setStaticData(content.staticContent.get(0).contentDetail);
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * The OTP dialog of the forgot-password flow: once the code checks out it opens the reset
     * screen for this user.
     */
    private void showOtpDialog() {
        EnterOTPDialog dialog = new EnterOTPDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EnterOTPDialog.FRAGMENT_TYPE, ForgotPasswordFragment.TAG);
        dialog.setArguments(bundle);
        dialog.setUserDetail(mUser);
        dialog.setMobileNumber(mUser.mobileNumber);
        dialog.setCountryCode(mUser.countryCode);
        dialog.setPrefix(mUser.mobilePrefix);
        if (!mContext.isFinishing())
            dialog.show(mContext.getFragmentManager(), EnterOTPDialog.TAG);
    }

    @Override
    public boolean handleError(Request request, Error error) {
        mView.hideLoader();
        mView.showMessage(error.errorMessage);
        super.handleError(request, error);
        return true;
    }

    @Override
    public boolean handleFailure(Request request, Exception e) {
        mView.hideLoader();
        // The base handler already shows a message for the other failures it knows.
        if (e.getCause() instanceof ConnectException) {
            mView.showMessage(mContext.getString(R.string.prelogin_unable_to_connect));
        }
        return true;
    }
}
