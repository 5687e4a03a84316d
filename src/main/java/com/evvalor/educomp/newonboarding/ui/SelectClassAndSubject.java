/*
 * Lets a teacher pick the class sections they teach or, in class-teacher mode, the sections they
 * are class teacher of, then submits the choice through SelectClassAndSectionPresenter. One class
 * serves both steps: the flag from setIsForClassTeacher picks the title, image and buttons in
 * onActivityCreated and the role code sent on save. setSectionList marks the loaded sections that
 * match the user's existing roles, and setAdapter then builds the list with them preselected.
 * Confirming the dialog in subject mode pushes a fresh class-teacher instance; in class-teacher
 * mode it opens home in a cleared task.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.newonboarding.adapter.SelectClassSectionAdapter;
import com.evvalor.educomp.newonboarding.presenter.SelectClassAndSectionPresenter;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.onboarding.model.Section;
import com.evvalor.educomp.profile.model.UserRoles;
import com.evvalor.educomp.profile.ui.RefreshCallBack;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectClassAndSubject extends BaseFragment implements View.OnClickListener, ActionPerform, SelectClassAndSubjectView {


  private static final String CLASS_TEACHER_TITLE = "Select Class & Sections \n" +
      "where you are class teacher";

  private static final String CLASS_SECTION_TITLE = "Select Class & Sections \n" +
      "where you teach";
  private List<Section> mSectionList;


  private RecyclerView.LayoutManager mLayoutManager;

  @BindView(R.id.recyclerview)
  RecyclerView mItems;

  @BindView(R.id.skip_save_layout)
  LinearLayout mSkipSaveLayout;

  @BindView(R.id.title_name)
  TextView mTitle;

  @BindView(R.id.img_logo)
  ImageView imgLogo;

  @BindView(R.id.btn_save)
  Button btnSave;

  @BindView(R.id.btn_skip)
  Button btnSkip;

  /**
   * Boxed and unset by default, yet read as a primitive in onActivityCreated, onClick and
   * elsewhere, so setIsForClassTeacher has to be called before onActivityCreated runs.
   */
  Boolean isForClassTeacher;

  /**
   * Holds the last confirmation dialog so that both answer callbacks can dismiss it.
   */
  AreYouSureDialog dialog;

  @BindView(R.id.next)
  Button next;

  private LinearLayoutManager layoutManager;

  private SelectClassAndSectionPresenter mPresenter;
  private SelectClassSectionAdapter mSelectClassSectionAdapter;
  private RefreshCallBack callback;
  private ArrayList<UserRoles> userRoles;
  /**
   * Set through isFromEditProfile and read only by onStop and isFromEdit; onClick checks the
   * separate static UserAgent.isFromEditScreen instead.
   */
  boolean isFromEdit;
  /**
   * Sections matched from userRoles by setSectionList; it stays null until roles are given and
   * sections arrive.
   */
  private ArrayList<Section> alreadySelectedList;

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (!isForClassTeacher) {
      mTitle.setText(CLASS_SECTION_TITLE);
      imgLogo.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.class_sec));
      mSkipSaveLayout.setVisibility(View.GONE);
      next.setVisibility(View.VISIBLE);
    } else {
      mTitle.setText(CLASS_TEACHER_TITLE);
      imgLogo.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.class_teacher));
      mSkipSaveLayout.setVisibility(View.VISIBLE);
      next.setVisibility(View.GONE);
    }

    initViews();
  }

  private void initViews() {
    mPresenter = new SelectClassAndSectionPresenter(this, mActivity);
    next.setOnClickListener(this);
    btnSave.setOnClickListener(this);
    btnSkip.setOnClickListener(this);
    // Without loaded school details nothing is requested here, and the adapter is created only
    // when setAdapter is called.
    if (OnBoardingUtils.schoolDetails != null) {
      mPresenter.getSectionList(OnBoardingUtils.schoolDetails.school.schoolCode, OnBoardingUtils.schoolDetails.school.ayid, false, true);
    }
  }

  @Override
  public int getFragmentLayout() {
    return R.layout.fragment_select_class_and_subject;
  }

  @Override
  public void onClick(final View view) {

    DisplayUtils.hideKeyboard(mActivity);
    if (view.getId() == R.id.next || view.getId() == R.id.btn_save) {
      if (mPresenter.validateFields()) {
        // Turns the adapter's selected and removed sections into group codes; a null removed list
        // gives an empty removal list.
        ArrayList<String> selectedGroupCodes = new ArrayList<>();
        ArrayList<String> removedGroupCodes = new ArrayList<>();
        List<Section> selectedSectionList = getSelectedSectionList();
        List<Section> removedSectionList = mSelectClassSectionAdapter.getRemovedSection();
        for (int k = 0; k < selectedSectionList.size(); k++) {
          selectedGroupCodes.add(selectedSectionList.get(k).groupCode);
        }
        if (removedSectionList != null) {
          for (int k = 0; k < removedSectionList.size(); k++) {
            removedGroupCodes.add(removedSectionList.get(k).groupCode);
          }
        }

        // Sends SECT in class-teacher mode and SUBT otherwise, the same codes setSectionList
        // matches in existing roles.
        if (isForClassTeacher) {
          mPresenter.changeGroup("SECT", selectedGroupCodes, removedGroupCodes);
        } else {
          mPresenter.changeGroup("SUBT", selectedGroupCodes, removedGroupCodes);
        }
      } else {
        // When validation fails outside the edit screen, the user is asked to confirm moving on
        // with nothing selected; from the edit screen the fragment just closes.
        if (!UserAgent.isFromEditScreen) {
          dialog = new AreYouSureDialog(mActivity, this, "You are proceeding further without selecting any Section.\n\n Do you want to continue?");
          dialog.show();
        }else {
          removeFragment();
        }
      }
    } else if (view.getId() == R.id.btn_skip) {
      // Skip uses the dialog's default message; a yes still runs actionOnYesClick, which in this
      // mode leads to the home screen.
      dialog = new AreYouSureDialog(mActivity, this);
      dialog.show();

    }
  }

  /**
   * Reads mSectionList and alreadySelectedList, so setSectionList must run first for existing
   * roles to appear selected; the preselected list goes to the adapter as both the temporary and
   * the already-saved selection.
   */
  private void setRecyclerView() {
    layoutManager = new LinearLayoutManager(mActivity);
    mSelectClassSectionAdapter = new SelectClassSectionAdapter(mActivity, mSectionList, isForClassTeacher);
    if (alreadySelectedList!=null&&alreadySelectedList.size()>0){
      mSelectClassSectionAdapter.setTempSelected(alreadySelectedList);
      mSelectClassSectionAdapter.setAlreadySelectedSection(alreadySelectedList);
    }
    mItems.setLayoutManager(layoutManager);
    mItems.setAdapter(mSelectClassSectionAdapter);
  }

  @Override
  public void onStop() {
    super.onStop();
    // When a class-teacher instance outside edit mode stops, its header and buttons switch to the
    // subject-teacher look that onActivityCreated sets for that mode.
    if (!isFromEdit&&isForClassTeacher) {
      mTitle.setText(CLASS_SECTION_TITLE);
      imgLogo.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.class_sec));
      mSkipSaveLayout.setVisibility(View.GONE);
      next.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void actionOnYesClick() {
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
    }
    // Subject mode leads to a second step, a new class-teacher instance pushed on the stack.
    // Class-teacher mode ends the flow by opening home with NEW_TASK and CLEAR_TASK, so back does
    // not return here.
    if (!isForClassTeacher){
      SelectClassAndSubject newFrag = new SelectClassAndSubject();
      newFrag.setIsForClassTeacher(true);
      addFragmentToStack(newFrag);
    }else {
      Intent newHomeMainActivityIntent = DisplayUtils.getNewHomeIntent(mActivity);
      newHomeMainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(newHomeMainActivityIntent);
      mActivity.finish();
    }
  }

  @Override
  public void actionOnNoClick() {
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
    }
  }

  @Override
  public void setAdapter() {
    setRecyclerView();
  }

  @Override
  public List<Section> getSectionList() {
    return mSectionList;
  }

  @Override
  public void setSectionList(List<Section> sectionList) {
    // Keeps the list and, when roles were supplied, flags each section whose group code matches,
    // ignoring case, a role with this mode's code. The inner loop stops at the first match, so
    // each role adds at most one section. Example: in class-teacher mode, roles SECT/g1 and
    // SUBT/g2 mark only section g1.
    mSectionList = sectionList;
    if (userRoles != null && userRoles.size() > 0) {
      alreadySelectedList = new ArrayList<>();
      for (UserRoles userRole : userRoles) {
        for (int k = 0; k < mSectionList.size(); k++) {
          Section section = mSectionList.get(k);
          if (isForClassTeacher) {
            if (userRole.schoolRoleCode.equalsIgnoreCase("SECT")) {
              if (section.groupCode.equalsIgnoreCase(userRole.groupCode)) {
                section.isSelected = true;
                alreadySelectedList.add(section);
                break;
              }
            }
          } else {
            if (userRole.schoolRoleCode.equalsIgnoreCase("SUBT")) {
              if (section.groupCode.equalsIgnoreCase(userRole.groupCode)) {
                section.isSelected = true;
                alreadySelectedList.add(section);
                break;
              }
            }
          }
        }
      }
    }
  }

  @Override
  public List<Section> getSelectedSectionList() {
    // Returns null before the adapter exists, unlike getRemoveSectionList, which returns an empty
    // list.
    if (mSelectClassSectionAdapter != null) {
      return mSelectClassSectionAdapter.getSelectedSection();
    }
    return null;
  }

  @Override
  public boolean getIsForClassTeacher() {
    return isForClassTeacher;
  }

  public void setIsForClassTeacher(boolean isForClassTeacher) {
    this.isForClassTeacher = isForClassTeacher;
  }

  @Override
  public void setAlreadySelectedSectionList(List<Section> selectedSectionList) {
    // Has no effect until setAdapter has created the adapter.
    if (mSelectClassSectionAdapter != null) {
      mSelectClassSectionAdapter.setAlreadySelectedSection(selectedSectionList);
      mSelectClassSectionAdapter.setTempSelected(selectedSectionList);
    }
  }

  @Override
  public boolean isFromEdit() {
    return isFromEdit;
  }

  @Override
  public void removeFragment() {
    mActivity.onBackPressed();
  }

  @Override
  public RefreshCallBack getCallBack() {
    return callback;
  }

  public void setCallBack(RefreshCallBack callBack) {
    this.callback = callBack;
  }

  @Override
  public List<Section> getRemoveSectionList() {
    if (mSelectClassSectionAdapter != null) {
      return mSelectClassSectionAdapter.getRemovedSection();
    } else {
      return new ArrayList<>();
    }
  }

  @Override
  public void showMultipleRolesScreen(final ArrayList<UserRole> userRoles) {
    // Replaces the whole task with the role chooser and passes the roles under the user_roles
    // extra.
    Intent intent = new Intent(mActivity, LoginRoleSelectionActivity.class);
    intent.putParcelableArrayListExtra("user_roles", userRoles);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    mActivity.finish();
  }

  @Override
  public void showHomeScreen() {
    final Intent newHomeMainActivityIntent = DisplayUtils.getNewHomeIntent(mActivity);
    newHomeMainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    mActivity.startActivity(newHomeMainActivityIntent);
    mActivity.finish();
  }

  /**
   * Must be called before the sections load, since setSectionList reads these roles only at that
   * point.
   */
  public void setAlresdySectionList(ArrayList<UserRoles> userRoles) {
    this.userRoles = userRoles;
  }

  public void isFromEditProfile(boolean isFromEdit){
    this.isFromEdit = isFromEdit;
  }
}
