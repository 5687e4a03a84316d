/*
 * Declares what a one-time-password screen offers: reading the entered code and the user's and
 * parent's mobile numbers, showing or hiding an OTP error, receiving login credentials, a profile
 * update or a mobile number change result, navigation, and dialog dismissal.
 */
package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.core.model.User;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.newonboarding.model.response.SendVerificationCodeResponse;
import com.evvalor.educomp.onboarding.model.io.response.UpdateUserProfileResponse;

public interface EnterOtpView extends MasterView {

    void setOtpError(String msg, boolean showError);
    String getOtp();
    String getMobileNumber();
    String getParentMobileNumber();

    void addFragmentToStack(BaseFragment fragment);

    void getLoginCred(User loginDatum);

    void showNextView();

    void dismissDialog();

    void changeProfile(UpdateUserProfileResponse response);

    void mobileNumberChanged(SendVerificationCodeResponse body);
}
