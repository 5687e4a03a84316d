/*
 * The contract the verification presenter uses to read the number from the screen and to push
 * errors, country rules and the OTP dialog back to it.
 */
package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.content.model.MobileValidationResponse;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.core.ui.MasterView;

public interface VerifyMobileNumberView extends MasterView {
    void addFragmentToStack(BaseFragment fragment);

    String getMobileNumber();
   void setMobileNumberError(String error);

    void showOTPDialog();

    void setInternationalMobile(MobileValidationResponse mobileValidationResponse);
}
