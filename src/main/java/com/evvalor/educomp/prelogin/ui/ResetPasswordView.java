/*
 * Declares what a password-reset screen gives its presenter: a login id, an OTP, a UUID, both
 * typed passwords, and error display for each password field.
 */
package com.evvalor.educomp.prelogin.ui;

import com.evvalor.educomp.core.ui.MasterView;

public interface ResetPasswordView extends MasterView {

    String getLoginID();

    String getOtp();

    String getUUID();

    String getNewPassword();

    String getConfirmPassword();

    void showNewPasswordError(String error, boolean isError);

    void showConfirmPasswordError(String error, boolean isError);
}
