/*
 * Hosts mobile-number verification. onCreate passes the IS_GUEST and IS_FORGET_ID extras, both
 * defaulting to false, into a new VerifyMobileNumberFragment before adding it. Back uses default
 * handling and then retitles the toolbar from the fragment left in the container. Attaching a
 * BaseFragment also retitles it, and the up arrow is routed through back.
 */
package com.evvalor.educomp.newonboarding.ui.newcomponents;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.newonboarding.ui.CreateAccountFragment;
import com.evvalor.educomp.newonboarding.ui.LinkIdsFragment;
import com.evvalor.educomp.newonboarding.ui.UserSelectionFragment;
import com.evvalor.educomp.newonboarding.ui.VerifyMobileNumberFragment;
import com.evvalor.educomp.util.Constants;

public class VerifyMobileNumberActivity extends ToolBarActivity {
    private boolean isGuest;
    private boolean isForgetID;

    @Override
    public String setToolBarTitle() {
        return getString(R.string.title_verify_mobile_number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.isFormEditUserProfile = false;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getToolBar();
        isGuest = getIntent().getBooleanExtra("IS_GUEST", false);
        isForgetID = getIntent().getBooleanExtra("IS_FORGET_ID", false);
        VerifyMobileNumberFragment candidateFragment = new VerifyMobileNumberFragment();
        // Both flags are set before addFragment so the fragment holds them once attached.
        candidateFragment.setGuestUser(isGuest);
        candidateFragment.setIsForgetID(isForgetID);
        addFragment(candidateFragment);
    }

    @Override
    public void onBackPressed() {
        // Default back pops the stack or finishes the activity. If the lookup below then finds no
        // fragment, updateTitle changes nothing.
        super.onBackPressed();
        updateTitle((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.activity_container));
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The instanceof guard lets fragments that are not BaseFragment attach without a failed
        // cast.
        if (fragment instanceof BaseFragment) updateTitle((BaseFragment) fragment);
    }

    /**
     * The first match wins, and unknown fragment types get an empty title.
     */
    private void updateTitle(BaseFragment fragment) {
        if (fragment != null) {
            if (fragment instanceof VerifyMobileNumberFragment) {
                setTitle(getResources().getString(R.string.title_verify_mobile_number));
            } else if (fragment instanceof LinkIdsFragment) {
                setTitle("Is this your Account?");
            } else if (fragment instanceof CreateAccountFragment) {
                setTitle(getResources().getString(R.string.title_create_account));
            } else if (fragment instanceof UserSelectionFragment) {
                setTitle("Select your Account");
            } else {
                setTitle("");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
