/*
 * Asks the user to confirm their school, and for a single role, that they hold that role there,
 * then routes onboarding onward. onActivityCreated reads the role from the shared
 * OnBoardingUtils.schoolDetails and sets hasMultipleRoles; the prompt text needs mSchoolDetails,
 * which setSchoolDetails must supply first. On Next, a yes answer leads to role selection when
 * there are several roles, and otherwise to mobile verification for a guest or an account link for
 * a logged-in user. A no answer pops the back stack. As a RoleSelectionView, the fragment receives
 * the presenter's result and opens the next step for the chosen role.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.NotificationLayout;
import com.evvalor.educomp.core.commonutilities.OptionRadioButton;
import com.evvalor.educomp.core.commonutilities.OptionRadioGroup;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.feepayment.model.School;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.login.ui.LoginRoleSelectionFragment;
import com.evvalor.educomp.newonboarding.presenter.RoleSelectionPresenter;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

public class ConfirmSchoolFragment extends BaseFragment implements View.OnClickListener, RoleSelectionView {

    @BindView(R.id.radioGroup1)
    OptionRadioGroup mRadioGroup;

    @BindView(R.id.radio_yes)
    OptionRadioButton mRadioYes;

    @BindView(R.id.radio_no)
    OptionRadioButton mRadioNo;

    @BindView(R.id.next)
    TextView mNext;

    @BindView(R.id.school_name)
    TextView mSchoolName;

    @BindView(R.id.error_layout)
    NotificationLayout errorLayout;

    private School mSchoolDetails;

    private String currentRole;
    private boolean hasMultipleRoles;
    private RoleSelectionPresenter mPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mNext.setOnClickListener(this);
        mRadioGroup.setOnClickListener(this);
        mRadioNo.setOnClickListener(this);
        mRadioYes.setOnClickListener(this);

        // A new presenter is created each time the activity is created, with this fragment as its
        // view.
        mPresenter = new RoleSelectionPresenter(this, mActivity);
        if (OnBoardingUtils.schoolDetails != null && !DisplayUtils.isEmptyOrNull(OnBoardingUtils.schoolDetails.role)) {
            currentRole = OnBoardingUtils.schoolDetails.role;

            // A hyphen marks several roles in the string. For a logged-in user whose roles include
            // PAR, the string is narrowed to PAR alone; for example, "TEA-PAR" becomes "PAR" and
            // is then treated as a single role.
            if (UserAgent.getInstance().getLoggedInUser() != null && currentRole.contains("-") && currentRole.contains("PAR")) {
                currentRole = "PAR";
            }
            if (currentRole != null && currentRole.contains("-")) {
                hasMultipleRoles = true;
                if (mSchoolDetails != null) {
                    mSchoolName.setText("Is your school\n" + mSchoolDetails.school.name + ", " + mSchoolDetails.school.address + "?");
                }

            } else {
                hasMultipleRoles = false;
                // Without mSchoolDetails, no prompt text is set, although the role is still
                // evaluated.
                if (mSchoolDetails != null) {
                    mSchoolName.setText("Are you " + Utils.getRoleToDisplay(currentRole) + " in\n" + mSchoolDetails.school.name + ", " + mSchoolDetails.school.address + "?");
                }
            }
        } else {
            // No Role Found
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.setMainText("No Role Found");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mNext.getId()) {
            // If neither radio button is checked, Next only shows the error layout.
            if (mRadioYes.isChecked()) {
                if (hasMultipleRoles) {
                    addFragmentToStack(new RoleSectionFragment());
                } else {
                    // Stores the single role in shared state before either path is taken;
                    // setClassSectionScreen reads it later.
                    OnBoardingUtils.selectedRole = currentRole;
                    if(UserAgent.getInstance().getLoggedInUser()==null){
                        addFragmentToStack(new VerifyMobileNumberFragment());
                    } else {
                        mPresenter.linkAccount();
                    }
                }
            } else if (mRadioNo.isChecked()) {
                // No returns to the previous screen at once.
                mActivity.getSupportFragmentManager().popBackStackImmediate();
            } else {
                errorLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == mRadioGroup.getId()) {
            // Tapping the group or either radio button hides the error prompt.
            errorLayout.setVisibility(View.GONE);
        } else if (v.getId() == mRadioNo.getId()) {
            errorLayout.setVisibility(View.GONE);
        } else if (v.getId() == mRadioYes.getId()) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void setSchoolDetails(School schoolDetails) {
        mSchoolDetails = schoolDetails;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_confirm_school;
    }

    @Override
    public void setClassSectionScreen(ArrayList<UserRole> userRoles) {
        // selectedRole must be non-null here. PAR and STU both go to class-and-section creation,
        // TEA goes to subject selection, and any other value reopens role selection.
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
    public void showMultipleRolesScreen(final ArrayList<UserRole> userRoles) {
        // Launches role selection as a new task that clears the old one, passing the roles and
        // flagging add-account mode. The shared onboarding state is then reset and this activity
        // finishes.
        Intent intent = new Intent(mActivity, LoginRoleSelectionActivity.class);
        intent.putParcelableArrayListExtra("user_roles", userRoles);
        intent.putExtra("IS_ADD_ACCOUNT", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        OnBoardingUtils.refresh();
        mActivity.finish();
        LoginRoleSelectionFragment.UserRolesExists = false;
        OnBoardingUtils.userRoles=null;
    }
}
