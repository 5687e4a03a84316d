/*
 * Role choice step of onboarding: shows only the roles a school allows and moves on once one is
 * picked. onActivityCreated hides all five options, then reveals those named in the shared
 * OnBoardingUtils.schoolDetails.role string. Tapping next stores the choice in
 * OnBoardingUtils.selectedRole; a user with no logged-in account goes on to mobile verification,
 * while a logged-in one has the account linked through RoleSelectionPresenter, whose results come
 * back through the RoleSelectionView callbacks. Those route to class setup, subject choice or the
 * multiple-roles screen, and the last also resets the shared onboarding state.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;
import com.evvalor.educomp.core.commonutilities.OptionRadioButton;
import com.evvalor.educomp.core.commonutilities.OptionRadioGroup;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.login.ui.LoginRoleSelectionFragment;
import com.evvalor.educomp.newonboarding.presenter.RoleSelectionPresenter;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.ArrayList;

public class RoleSectionFragment extends BaseFragment implements View.OnClickListener, RoleSelectionView {
    @BindView(R.id.next)
    TextView mNext;
    @BindView(R.id.radio_student)
    OptionRadioButton mRadioStudent;
    @BindView(R.id.radio_parent)
    OptionRadioButton mRadioParent;
    @BindView(R.id.radio_teacher)
    OptionRadioButton mRadioTeacher;
    @BindView(R.id.radio_principal)
    OptionRadioButton mRadioPrincipal;
    @BindView(R.id.radio_admin)
    OptionRadioButton mRadioAdmin;
    @BindView(R.id.radioGroup)
    OptionRadioGroup roleRadioGroup;
    @BindView(R.id.error_layout)
    NotificationLayout errorLayout;
    private RoleSelectionPresenter mPresenter;
    /**
     * Elapsed realtime of the last accepted tap on next; starting at 0 lets the first tap through.
     */
    private long mLastClickTime = 0;

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_role_section;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(mActivity);

        mNext.setOnClickListener(this);
        // Everything starts hidden so only roles named by the school show up.
        mRadioTeacher.setVisibility(View.GONE);
        mRadioStudent.setVisibility(View.GONE);
        mRadioParent.setVisibility(View.GONE);
        mRadioPrincipal.setVisibility(View.GONE);
        mRadioAdmin.setVisibility(View.GONE);
        if (OnBoardingUtils.schoolDetails != null && !DisplayUtils.isEmptyOrNull(OnBoardingUtils.schoolDetails.role)) {
            String role = OnBoardingUtils.schoolDetails.role;
            // Codes are joined by "-": "TEA-PAR" splits to TEA and PAR and shows teacher and
            // parent. Because setRoleSelection only ever reveals, each piece adds to what is
            // shown.
            if (role.contains("-")) {
                String[] roles = role.split("-");
                if (roles.length > 0) {
                    for (int i = 0; i < roles.length; i++) {
                        String iRole = roles[i];
                        if (iRole != null) {
                            setRoleSelection(iRole);
                        }
                    }

                }
            } else {
                setRoleSelection(role);

            }
        } else {
            // Without a role string every option stays hidden and only the snackbar explains it.
            DisplayUtils.showSnackBar(getView(), "No Role Found");
        }
        // Checking any option hides the error that next shows when nothing is checked.
        roleRadioGroup.setOnCheckedChangeListener(new OptionRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View radioGroup, View radioButton, boolean isChecked, int checkedId) {
                errorLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Reveals the option for one code, compared ignoring case; any other code, including an empty
     * piece from "TEA--PAR", reveals all five. The student restriction at the end runs after every
     * call, so a later piece cannot bring back options it hid, and it never hides the student
     * option itself.
     */
    private void setRoleSelection(String iRole) {
        if (iRole.equalsIgnoreCase("TEA")) {
            mRadioTeacher.setVisibility(View.VISIBLE);
        } else if (iRole.equalsIgnoreCase("STU")) {
            mRadioStudent.setVisibility(View.VISIBLE);
        } else if (iRole.equalsIgnoreCase("PAR")) {
            mRadioParent.setVisibility(View.VISIBLE);
        } else if (iRole.equalsIgnoreCase("PRI")) {
            mRadioPrincipal.setVisibility(View.VISIBLE);
        } else if (iRole.equalsIgnoreCase("SAD")) {
            mRadioAdmin.setVisibility(View.VISIBLE);
        }else{
            mRadioTeacher.setVisibility(View.VISIBLE);
            mRadioStudent.setVisibility(View.VISIBLE);
            mRadioParent.setVisibility(View.VISIBLE);
            mRadioPrincipal.setVisibility(View.VISIBLE);
            mRadioAdmin.setVisibility(View.VISIBLE);
        }

        // A logged-in student may only add another student role
        if(UserAgent.getInstance().getHasLoggedIn() && UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")){
            mRadioTeacher.setVisibility(View.GONE);
            mRadioParent.setVisibility(View.GONE);
            mRadioPrincipal.setVisibility(View.GONE);
            mRadioAdmin.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // Ignore repeated taps within one second
                if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                    return;
                }
                // Only accepted taps move the timestamp: taps at 0, 600 and 1100 ms give 0
                // accepted, 600 ignored and 1100 accepted, since 1100 is measured from 0.
                mLastClickTime = SystemClock.elapsedRealtime();
                // roleChosen stays true only when an option is checked, so linkAccount never runs without
                // a role.
                boolean roleChosen = true;
                // Options are tested in this fixed order and the first checked one wins.
                if (mRadioParent.isChecked()) {
                    OnBoardingUtils.selectedRole = "PAR";
                    // Navigation depends on getLoggedInUser being null, while the linking below
                    // depends on the separate getHasLoggedIn flag.
                    if(UserAgent.getInstance().getLoggedInUser() == null){
                        addFragmentToStack(new VerifyMobileNumberFragment());
                    }
                } else if (mRadioStudent.isChecked()) {
                    OnBoardingUtils.selectedRole = "STU";
                    if(UserAgent.getInstance().getLoggedInUser() == null){
                        addFragmentToStack(new VerifyMobileNumberFragment());
                    }

                } else if (mRadioTeacher.isChecked()) {
                    OnBoardingUtils.selectedRole = "TEA";
                    if(UserAgent.getInstance().getLoggedInUser() == null){
                        addFragmentToStack(new VerifyMobileNumberFragment());
                    }
                } else if (mRadioPrincipal.isChecked()) {
                    OnBoardingUtils.selectedRole = "PRI";
                    if(UserAgent.getInstance().getLoggedInUser() == null){
                        addFragmentToStack(new VerifyMobileNumberFragment());
                    }
                } else if (mRadioAdmin.isChecked()) {
                    OnBoardingUtils.selectedRole = "SAD";
                    if(UserAgent.getInstance().getLoggedInUser() == null){
                        addFragmentToStack(new VerifyMobileNumberFragment());
                    }
                } else {
                    // With nothing checked the error shows, selectedRole keeps its previous value
                    // and no navigation happens.
                    errorLayout.setVisibility(View.VISIBLE);
                    roleChosen = false;
                }
                if(UserAgent.getInstance().getHasLoggedIn()){
                    if(roleChosen){
                        // A new presenter is made for each accepted tap and holds this fragment as
                        // its view.
                        mPresenter = new RoleSelectionPresenter(this, mActivity);
                        mPresenter.linkAccount();
                    }
                }
                break;
        }

    }

    @Override
    public void setClassSectionScreen(ArrayList<UserRole> userRoles) {
        if (OnBoardingUtils.selectedRole.equalsIgnoreCase("PAR")) {
            addFragmentToStack(new CreateClassAndSectionFragment());
        } else if (OnBoardingUtils.selectedRole.equalsIgnoreCase("STU")) {
            addFragmentToStack(new CreateClassAndSectionFragment());
        } else if (OnBoardingUtils.selectedRole.equalsIgnoreCase("TEA")) {
            addFragmentToStack(new SelectSubjectFragment());
        } else {
            showMultipleRolesScreen(userRoles);
        }
    }

    @Override
    public void showMultipleRolesScreen(ArrayList<UserRole> userRoles) {
        Intent intent = new Intent(mActivity, LoginRoleSelectionActivity.class);
        intent.putParcelableArrayListExtra("user_roles", userRoles);
        intent.putExtra("IS_ADD_ACCOUNT", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        OnBoardingUtils.refresh();
        mActivity.finish();
        LoginRoleSelectionFragment.UserRolesExists = false;
        OnBoardingUtils.userRoles = null;
    }

}
