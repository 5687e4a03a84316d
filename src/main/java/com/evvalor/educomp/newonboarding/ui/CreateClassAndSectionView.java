/*
 * Declares what the class-and-section screen offers its presenter. That covers reading the chosen
 * spinner positions and section, receiving class lists, section lists, the class-to-sections map,
 * user roles and the previous section, and navigating through removeFragment and
 * addFragmentToStack.
 */
package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.onboarding.model.Class;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.profile.ui.RefreshCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface CreateClassAndSectionView extends MasterView {

    void showErrorMessage(String message);

    /**
     * Both getters return spinner positions rather than list indexes.
     */
    int getSelectedClass();

    int getSelectedSectionPos();

    void setClassAndSectionList(HashMap<Class, List<Section>> map);

    void setClassSpinner(List<Class> classList);

    void setSectionSpinner(List<Section> sectionList);

    void userRoles(ArrayList<UserRole> roles);

    void setClassList(List<Class> classList);

    void setPreviousSection(Section section);

    Section getSelectedSection();

    boolean isFromEdit();

    void removeFragment();

    RefreshCallBack getCallBack();

    void addFragmentToStack(BaseFragment mBaseFragment);
}
