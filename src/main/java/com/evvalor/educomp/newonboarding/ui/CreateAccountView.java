/*
 * Contract implemented by CreateAccountFragment, which passes itself to CreateAccountPresenter.
 * The getters supply form input, the mobile number and the OTP. The set-error methods show or
 * clear per-field errors, and the rest choose the next screen or dialog.
 */
package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.login.model.UserRole;

import java.util.ArrayList;

public interface CreateAccountView extends MasterView {

    void showErrorMessage(String message);

    /**
     * A show value of false hides that field's error area.
     */
    void setNameError(String message, boolean show);

    void setLoginIdError(String message, boolean show);

    void setPasswordError(String message, boolean show);

    void setConfirmedPasswordError(String message, boolean show);

    String getName();

    String getLoginID();

    String getPassword();

    String getConfirmedPassword();

    void showMultipleRolesScreen(ArrayList<UserRole> roles);

    void showHomeScreen();

    void adminNotOnBoardDialog();

    void addFragmentBackStack();

    String getOtp();

    String getMobile();

    void ShowDialog();
}
