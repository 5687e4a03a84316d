/*
 * Keeps the toolbar title matched to whichever fragment fills the container. onCreate adds a
 * CreateClassAndSectionFragment, and both onAttachFragment and onBackPressed pass the current
 * fragment to updateTitle. Back presses pop the fragment back stack while it has entries; once it
 * is empty, a confirmation dialog offers logout through LogoutPresenter, with this activity acting
 * as both context and LogoutView. setDialogOnAddAccount, from UserRolesView, offers a restart at
 * role selection using the shared OnBoardingUtils.userRoles list and clears that list afterwards.
 */
package com.evvalor.educomp.newonboarding.ui.newcomponents;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.login.ui.LoginRoleSelectionActivity;
import com.evvalor.educomp.login.ui.LoginRoleSelectionFragment;
import com.evvalor.educomp.newonboarding.presenter.LogoutPresenter;
import com.evvalor.educomp.newonboarding.ui.CongratulationChildLinkFragment;
import com.evvalor.educomp.newonboarding.ui.CongratulationsParentLinkFragment;
import com.evvalor.educomp.newonboarding.ui.CreateClassAndSectionFragment;
import com.evvalor.educomp.util.Constants;

/**
 * Activity hosting the class and section selection step of onboarding.
 */

public class CreateClassAndSectionActivity extends ToolBarActivity implements LogoutView, UserRolesView {
    @Override
    public String setToolBarTitle() {
        return getString(R.string.title_choose_class_n_section);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.isFormEditUserProfile = false;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getToolBar();
        CreateClassAndSectionFragment candidateFragment = new CreateClassAndSectionFragment();
        addFragment(candidateFragment);
    }

    @Override
    public void onBackPressed() {
        // popBackStackImmediate runs synchronously, so findFragmentById already returns the
        // revealed fragment when the title is updated. With an empty stack, back never finishes
        // the activity directly and asks about logging out instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            updateTitle((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.activity_container));
        } else {
            Logout();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The cast is unchecked, so every fragment attached to this activity must be a
        // BaseFragment.
        updateTitle((BaseFragment) fragment);
    }

    /**
     * Chooses the title by the fragment's runtime type. A null fragment leaves the current title
     * unchanged, an unlisted type blanks it, and both congratulations fragments share one title.
     */
    private void updateTitle(BaseFragment fragment) {
        if (fragment != null) {
            if (fragment instanceof CreateClassAndSectionFragment) {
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


    @Override
    public void setDialogOnAddAccount() {
        // On Yes, the role list is put into the intent before it is cleared, and the new-task and
        // clear-task flags replace the whole task with LoginRoleSelectionActivity. No only
        // dismisses the dialog.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(CreateClassAndSectionActivity.this, LoginRoleSelectionActivity.class);
                intent.putParcelableArrayListExtra("user_roles", OnBoardingUtils.userRoles);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                // Static state is reset after finish(). Once userRoles is null,
                // SchoolCodeActivity's back handling no longer shows this dialog, and the intent
                // extra still carries the roles captured above.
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
     * Reached from back when the stack is empty. Only the Yes button creates a LogoutPresenter,
     * and this activity supplies both constructor arguments.
     */
    private void Logout() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                LogoutPresenter logoutPresenter = new LogoutPresenter(CreateClassAndSectionActivity.this,CreateClassAndSectionActivity.this);
                logoutPresenter.logout();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setTitle(getString(R.string.logout_title));
        builder.setMessage(getString(R.string.are_you_sure_logout));

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Left empty, so nothing runs in this activity after logout.
     */
    @Override
    public void logoutCallback() {

    }

    /**
     * Messages from the presenter appear as a snackbar.
     */
    @Override
    public void showMessage(String message) {
        showSnackBar(message);
    }
}
