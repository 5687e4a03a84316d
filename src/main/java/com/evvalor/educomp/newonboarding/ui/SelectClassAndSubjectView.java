/*
 * View contract for the section-selection screen. It exposes the loaded, selected and removed
 * sections and the mode flag, plus calls that build the list, close the screen, or move on to role
 * selection, a further fragment or home.
 */
package com.evvalor.educomp.newonboarding.ui;

import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.profile.ui.RefreshCallBack;

import java.util.ArrayList;
import java.util.List;

public interface SelectClassAndSubjectView extends MasterView {

  List<Section> getSectionList();

  void setSectionList(List<Section> sectionList);

  List<Section> getSelectedSectionList();

  /**
   * True in class-teacher mode.
   */
  boolean getIsForClassTeacher();
   void setAdapter();
  void setAlreadySelectedSectionList(List<Section> selectedSectionList);
  boolean isFromEdit();
  void removeFragment();
  RefreshCallBack getCallBack();
  List<Section> getRemoveSectionList();

  void showMultipleRolesScreen(ArrayList<UserRole> data);

  void addFragmentToStack(BaseFragment newFrag);

  void showHomeScreen();
}
