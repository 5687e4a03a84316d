/*
 * Contract for screens handed to PreLoginPresenter. The screen supplies a mobile number or user ID
 * and receives static content, OTP prompts and fragments to stack.
 */
package com.evvalor.educomp.prelogin.ui;

import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.core.ui.MasterView;

public interface
PreLoginView extends MasterView {

    void addFragmentToStack(BaseFragment fragment);

    void showOTPDialog();

    void setStaticData(String response);

    String getMobileNumber();

    String getUserID();

}
