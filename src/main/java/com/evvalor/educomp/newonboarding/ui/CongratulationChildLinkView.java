package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.newonboarding.model.response.GetUserByGuardianCodeResponse;

import java.util.ArrayList;

/**
 * Screen contract handed to CongratulationChildLinkPresenter by the fragments that implement it.
 * It lets the presenter read the guardian code, show its error, close dialogs, report linking, and
 * move on to role selection or home.
 */
public interface CongratulationChildLinkView extends MasterView {
    String getGaurdianCode();

    void setGaurdianCodeError(String error, boolean state);

    void dismissDialog();

    void link();

    void unLink(boolean status);

    void showLinkDailog(GetUserByGuardianCodeResponse guardianCodeResponse);

    void dismissLinkDailog();

    void showMultipleRolesScreen(ArrayList<UserRole> userRoles);

    void showHomeScreen();
}
