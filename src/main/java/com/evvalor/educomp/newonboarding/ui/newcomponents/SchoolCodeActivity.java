/*
 * Hosts the onboarding screens for entering or confirming a school. onCreate picks the first
 * fragment from the intent: a ConfirmSchoolFragment fed with OnBoardingUtils.schoolDetails when
 * IS_GUEST_LINK_SCHOOL is set, otherwise a SchoolCodeFragment told whether it is adding an
 * account. updateTitle maps each fragment type that may appear in the container to a toolbar
 * title. While OnBoardingUtils.userRoles holds roles, back presses and the up arrow open a dialog
 * offering a return to role selection instead of navigating back normally.
 */
package com.evvalor.educomp.newonboarding.ui.newcomponents;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.login.ui.LoginRoleSelectionFragment;
import com.evvalor.educomp.newonboarding.ui.ConfirmSchoolFragment;
import com.evvalor.educomp.newonboarding.ui.CongratulationChildLinkFragment;
import com.evvalor.educomp.newonboarding.ui.CongratulationsParentLinkFragment;
import com.evvalor.educomp.newonboarding.ui.CreateAccountFragment;
import com.evvalor.educomp.newonboarding.ui.CreateClassAndSectionFragment;
import com.evvalor.educomp.newonboarding.ui.LinkIdsFragment;
import com.evvalor.educomp.newonboarding.ui.RoleSectionFragment;
import com.evvalor.educomp.newonboarding.ui.SchoolCodeFragment;
import com.evvalor.educomp.newonboarding.ui.SelectClassAndSubject;
import com.evvalor.educomp.newonboarding.ui.SelectSubjectFragment;
import com.evvalor.educomp.newonboarding.ui.UserSelectionFragment;
import com.evvalor.educomp.newonboarding.ui.VerifyMobileNumberFragment;
import com.evvalor.educomp.util.Constants;

public class SchoolCodeActivity extends ToolBarActivity {

    @Override
    public String setToolBarTitle() {
        return getResources().getString(R.string.join_fliplearn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.isFormEditUserProfile = false;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The guest-link path depends on OnBoardingUtils.schoolDetails having been set before
        // launch, since OnBoardingUtils.refresh sets it to null.
        if (getIntent().getBooleanExtra("IS_GUEST_LINK_SCHOOL", false)) {
            ConfirmSchoolFragment candidateFragment = new ConfirmSchoolFragment();
            candidateFragment.setSchoolDetails(OnBoardingUtils.schoolDetails);
            addFragment(candidateFragment);
        } else {
            SchoolCodeFragment candidateFragment = new SchoolCodeFragment();
            // IS_ADD_ACCOUNT defaults to false when the extra is absent.
            candidateFragment.setIsAddAccount(getIntent().getBooleanExtra("IS_ADD_ACCOUNT", false));
            addFragment(candidateFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Any non-empty stored role list turns every back press into the leave dialog, whatever
        // the back stack holds. For example, one stored role means back from any fragment shows
        // the dialog. A null or empty list falls through to default handling.
        if(OnBoardingUtils.userRoles !=null && OnBoardingUtils.userRoles.size()>0){
            setDialogOnAddAccount();
        } else {
        // super.onBackPressed either pops the back stack or finishes the activity. The title is
        // then read from whatever fragment now fills the container; if none does, updateTitle gets
        // null and leaves the title unchanged.
        super.onBackPressed();
        updateTitle((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.activity_container));
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Play services' SMS retriever attaches a fragment of its own (as on VerifyMobileNumberActivity).
        if (fragment instanceof BaseFragment) updateTitle((BaseFragment) fragment);
    }

    /**
     * Checks run in order and stop at the first match. A fragment matching none gets an empty
     * title, and a null fragment leaves the title as it is.
     */
    private void updateTitle(BaseFragment fragment) {
        if (fragment != null) {
            if (fragment instanceof SchoolCodeFragment) {
                setTitle(getResources().getString(R.string.join_fliplearn));
            } else if (fragment instanceof ConfirmSchoolFragment) {
                setTitle(getResources().getString(R.string.title_confirm_your_school));
            } else if (fragment instanceof RoleSectionFragment) {
                setTitle(getResources().getString(R.string.title_select_role));
            } else if (fragment instanceof VerifyMobileNumberFragment) {
                setTitle(getResources().getString(R.string.title_verify_mobile_number));
            } else if (fragment instanceof LinkIdsFragment) {
                setTitle("Is this your Account?");
            } else if (fragment instanceof CreateAccountFragment) {
                setTitle(getResources().getString(R.string.title_create_account));
            } else if (fragment instanceof UserSelectionFragment) {
                setTitle("Select your Account");
            } else if (fragment instanceof SelectSubjectFragment) {
                setTitle("Select Subject");
            } else if (fragment instanceof SelectClassAndSubject) {
                setTitle("Select Class/Sections");
            } else if (fragment instanceof CreateClassAndSectionFragment) {
                setTitle(getString(R.string.title_choose_class_n_section));
            } else if (fragment instanceof CongratulationsParentLinkFragment) {
                setTitle(getString(R.string.title_congratulations));
            } else if (fragment instanceof CongratulationChildLinkFragment) {
                setTitle(getString(R.string.title_congratulations));
            } else {
                setTitle("");
            }
        }
    }

    /**
     * Works like the dialog in CreateClassAndSectionActivity and SelectSubjectActivity, but here
     * it is public without an interface. Yes starts LoginRoleSelectionActivity in a fresh task
     * with the stored roles; No dismisses.
     */
    public void setDialogOnAddAccount() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(SchoolCodeActivity.this, LoginRoleSelectionActivity.class);
                intent.putParcelableArrayListExtra("user_roles", OnBoardingUtils.userRoles);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                // The roles are cleared only after being put into the intent, so the extra still
                // carries them. Nulling the list also stops onBackPressed from reopening this
                // dialog.
                LoginRoleSelectionFragment.UserRolesExists=false;
                OnBoardingUtils.userRoles=null;
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setTitle("");
        builder.setMessage("If you go back now, you can complete your profile later.\n\nDo you want to continue?");
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Every menu item, including the up arrow, goes through onBackPressed, so the role-list check
     * applies to it as well.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
