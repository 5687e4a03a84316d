/*
 * Callbacks for role selection: continue to the setup screen for the chosen role, or list several
 * roles.
 */
package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.login.model.UserRole;

import java.util.ArrayList;

public interface RoleSelectionView extends MasterView{
    void setClassSectionScreen(ArrayList<UserRole> userRoles);

    void showMultipleRolesScreen(ArrayList<UserRole> userRoles);
}
