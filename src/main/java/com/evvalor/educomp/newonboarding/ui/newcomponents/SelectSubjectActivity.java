/*
 * Hosts the subject selection step of onboarding. It starts with a SelectSubjectFragment and
 * titles the toolbar from the fragment on screen. Back presses pop the fragment back stack while
 * it has entries; once it is empty, the user is asked whether to log out through LogoutPresenter,
 * and the up arrow takes the same path. setDialogOnAddAccount, from UserRolesView, offers a
 * restart at role selection with the shared OnBoardingUtils.userRoles list and clears that list
 * afterwards.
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
import com.evvalor.educomp.newonboarding.presenter.LogoutPresenter;
import com.evvalor.educomp.newonboarding.ui.SelectClassAndSubject;
import com.evvalor.educomp.newonboarding.ui.SelectSubjectFragment;
import com.evvalor.educomp.util.Constants;

public class SelectSubjectActivity extends ToolBarActivity implements LogoutView,UserRolesView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.isFormEditUserProfile = false;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getToolBar();
        SelectSubjectFragment candidateFragment = new SelectSubjectFragment();
        addFragment(candidateFragment);
    }

    @Override
    public void onBackPressed() {
        // popBackStackImmediate completes before findFragmentById runs, so the title follows the
        // revealed fragment. For example, if SelectClassAndSubject had been pushed over
        // SelectSubjectFragment, going back restores "Select Subject(s)".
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
        // The cast is unchecked, so every fragment attached here must be a BaseFragment.
        updateTitle((BaseFragment) fragment);
    }

    /**
     * Titles here are literal strings rather than resources. A null fragment leaves the title as
     * it is, and unlisted types blank it.
     */
    private void updateTitle(BaseFragment fragment) {
        if (fragment != null) {
            if (fragment instanceof SelectSubjectFragment) {
                setTitle("Select Subject(s)");
            } else if (fragment instanceof SelectClassAndSubject) {
                setTitle("Select Class/Section");
            } else {
                setTitle("");
            }
        }
    }

    /**
     * The initial title matches the one updateTitle gives SelectSubjectFragment.
     */
    @Override
    public String setToolBarTitle() {
        return "Select Subject(s)";
    }


    @Override
    public void setDialogOnAddAccount() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(SelectSubjectActivity.this, LoginRoleSelectionActivity.class);
                intent.putParcelableArrayListExtra("user_roles", OnBoardingUtils.userRoles);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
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
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Only the positive button builds a LogoutPresenter, with this activity passed as both context
     * and LogoutView.
     */
    private void Logout() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                LogoutPresenter logoutPresenter = new LogoutPresenter(SelectSubjectActivity.this,SelectSubjectActivity.this);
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
     * Left empty, so the activity takes no action after logout.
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
