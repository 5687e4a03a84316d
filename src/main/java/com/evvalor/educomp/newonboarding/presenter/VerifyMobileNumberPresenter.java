/*
 * Checks a mobile number and requests an OTP for it during onboarding. The validation rules are
 * fetched from the server and passed to the view through setInternationalMobile. validateFields
 * matches the entered number against a regex pattern that the caller supplies. verifyMobileNumber
 * asks the server for an OTP and opens the OTP dialog when the response status is true. All
 * requests share this object as their network callback, so handleResponse dispatches on the
 * response type.
 */
package com.evvalor.educomp.newonboarding.presenter;

import android.app.Activity;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.MobileValidationResponse;
import com.evvalor.educomp.core.model.io.response.BaseResponse;
import com.evvalor.educomp.core.model.io.response.VerifyOtpResponse;
import com.evvalor.educomp.network.NetworkHandler;
import com.evvalor.educomp.network.NetworkManager;
import com.evvalor.educomp.newonboarding.ui.VerifyMobileNumberView;

import okhttp3.Request;

public class VerifyMobileNumberPresenter extends NetworkHandler {

    private Activity mContext;
    private VerifyMobileNumberView mView;
    private String mSectionCode;
    private boolean isGuestUser;

    public VerifyMobileNumberPresenter(VerifyMobileNumberView view, Activity context, boolean isGuest) {
        super(context, view);
        this.mContext = context;
        this.mView = view;

        this.isGuestUser = isGuest;
    }

    public void getMobileValidationRules() {
        mView.showLoader();
        NetworkManager.getOnBoardingApi().getMobileValidationRules().enqueue(this);
    }

    /**
     * String.matches requires the whole number to fit the pattern; for example, "[0-9]{10}"
     * accepts "1234567890" but rejects "+1234567890". Showing an empty message clears any earlier
     * error.
     */
    public boolean validateFields(String regPattern) {
        if (mView.getMobileNumber().matches(regPattern)) {
            mView.showMessage("");
            return true;
        } else {
            mView.showMessage(mContext.getString(R.string.error_invalid_mobile_number));
        }
        return false;
    }

    public void verifyMobileNumber(String countryCode) {
        mView.showLoader();
        // Reads the number from the view again at send time and sends it with the channel "Mobile"
        // and the caller's country code.
        NetworkManager.getOnBoardingApi().getOtpByMobileNumber(mView.getMobileNumber(), "Mobile", countryCode).enqueue(this);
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

        if (response instanceof VerifyOtpResponse) {
            VerifyOtpResponse verifyOtpResponse = (VerifyOtpResponse) response;
            // A false status shows nothing: the loader is hidden and the OTP dialog stays closed.
            if (verifyOtpResponse.status) {
                mView.showOTPDialog();
            }
        } else if (response instanceof MobileValidationResponse) {
            mView.hideLoader();
            MobileValidationResponse validationResponse = (MobileValidationResponse) response;
            mView.setInternationalMobile(validationResponse);
        }
        return true;
    }
}
