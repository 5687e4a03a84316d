/*
 * Checks the reset form one field at a time, then sends the login id, UUID, OTP and new password
 * in one asynchronous request and handles the result. Each validate method reads the view, sends
 * one error or a cleared error back to it, and returns whether the field passed. resetPassword
 * shows a loader and enqueues the call with this presenter as its callback, and each handle method
 * then starts by hiding that loader. resetPassword does not run the checks itself, so
 * validateFields is called separately.
 */
package com.evvalor.educomp.prelogin.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.model.Error;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.ui.LoginActivity;
import com.evvalor.educomp.prelogin.model.io.request.ForgotPasswordRequest;
import com.evvalor.educomp.prelogin.model.io.response.ForgetPasswordResponse;
import com.evvalor.educomp.prelogin.ui.ResetPasswordView;
import com.evvalor.educomp.util.DisplayUtils;

import java.net.ConnectException;

import okhttp3.Request;

/**
 * Checks the new password and its confirmation (the same rules as account creation) and stores it
 * with the code the user received; once the server has stored it, the login screen opens.
 */
public class ResetPasswordPresenter extends NetworkHandler {

    private final ResetPasswordView mView;
    /**
     * Used to look up error strings, show the toast and start the login screen.
     */
    private final Activity mContext;

    public ResetPasswordPresenter(ResetPasswordView view, Activity context) {
        super(context, view);
        this.mView = view;
        this.mContext = context;
    }

    public boolean validateFields() {
        // Both checks run before their results are combined, so errors appear on both fields at
        // once. Joining the two calls in a single && would skip the second check once the first
        // fails.
        boolean password = validatePassword(false);
        return validateConfirmPassword(false) && password;
    }

    /**
     * showHint is true while the field has focus: the error is cleared then, and checked on leaving.
     */
    public boolean validatePassword(boolean showHint) {
        String password = mView.getNewPassword();
        String error = null;
        // Checks stop at the first rule broken, in this order, so "abc" gets only the
        // minimum-length error. Only inner spaces count because trim removes them from the ends
        // first. The login id match ignores case, so "Abcdef1" is refused for login id "abcdef1".
        if (!showHint) {
            if (DisplayUtils.isEmptyOrNull(password)) {
                error = mContext.getString(R.string.new_password_empty);
            } else if (password.length() < 6) {
                error = mContext.getString(R.string.password_minimum_length);
            } else if (password.length() > 50) {
                error = mContext.getString(R.string.password_maximum_length);
            } else if (password.trim().contains(" ")) {
                error = mContext.getString(R.string.password_contains_space__error);
            } else if (password.equalsIgnoreCase(mView.getLoginID())) {
                error = mContext.getString(R.string.password_same_as_login_id_error);
            }
        }
        // The second argument is true only when there is an error, so a valid field, or one that
        // has focus, has its error cleared.
        mView.showNewPasswordError(error, error != null);
        return error == null;
    }

    public boolean validateConfirmPassword(boolean showHint) {
        String error = null;
        if (!showHint) {
            if (DisplayUtils.isEmptyOrNull(mView.getConfirmPassword())) {
                error = mContext.getString(R.string.confirm_password_empty);
            } else if (!mView.getConfirmPassword().equals(mView.getNewPassword())) {
                error = mContext.getString(R.string.password_not_matched);
            }
        }
        mView.showConfirmPasswordError(error, error != null);
        return error == null;
    }

    public void resetPassword() {
        mView.showLoader();
        ForgotPasswordRequest request = new ForgotPasswordRequest();
        request.loginId = mView.getLoginID();
        request.uuid = mView.getUUID();
        request.otp = mView.getOtp();
        request.password = mView.getNewPassword();
        NetworkManager.getPreLoginApi().forgetPassword(request).enqueue(this);
    }

    @Override
    public boolean handleResponse(Request request, BaseResponse response) {
        mView.hideLoader();
        if (response instanceof ForgetPasswordResponse) {
            if (!((ForgetPasswordResponse) response).status) {
                mView.showMessage(mContext.getString(R.string.prelogin_reset_password_failed));
                return true;
            }
            Toast.makeText(mContext, "Your password has been reset. Please log in.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the current task, so pressing back on the
            // login screen cannot return to the reset screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleError(Request request, Error error) {
        mView.hideLoader();
        // The server's message is shown first, and then the base handler also processes the error.
        mView.showMessage(error.errorMessage);
        super.handleError(request, error);
        return true;
    }

    @Override
    public boolean handleFailure(Request request, Exception e) {
        mView.hideLoader();
        // The base handler already shows a message for the other failures it knows.
        if (e.getCause() instanceof ConnectException) {
            mView.showMessage(mContext.getString(R.string.prelogin_reset_password_failed));
        }
        // Returns true in every case, whether or not a message was shown.
        return true;
    }
}
