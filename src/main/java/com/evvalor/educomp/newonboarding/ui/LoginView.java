/*
 * Login screen contract extending MasterView: callers read the typed user id and password, set or
 * clear per-field error messages, and move on to an OTP dialog, a multiple-roles screen or the
 * home screen.
 */
package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.content.model.MobileValidationResponse;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.login.model.UserRole;

import java.util.ArrayList;

public interface LoginView extends MasterView{
    void setInternationalMobile(MobileValidationResponse response);

    String getUserID();

    String getPassword();

    void showUserIdErrorMessage(String message, boolean enabled);

    void showPasswordErrorMessage(String message, boolean enabled);

    void showOTPDailog();

    void showMultipleRolesScreen(ArrayList<UserRole> userRoles);

    void showHomeScreenLogin();

}
