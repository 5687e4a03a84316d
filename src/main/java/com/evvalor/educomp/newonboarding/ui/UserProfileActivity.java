/*
 * Hosts the profile flow, starting from a UserProfileFragment with a back arrow in the toolbar. It
 * keeps the toolbar title matched to whichever BaseFragment is attached or left on top after a
 * back press. Each known screen type maps to a fixed title. Both congratulations screens share one
 * title, and any other BaseFragment blanks the title.
 */
package com.evvalor.educomp.newonboarding.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.profile.ui.UserProfileFragment;

public class UserProfileActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(UserProfileFragment.newInstance(null, null));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public String setToolBarTitle() {
        return "Your Profile";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the back stack is popped, reads the fragment now in activity_container. The cast
        // expects that fragment to be a BaseFragment.
        updateTitle((BaseFragment) getSupportFragmentManager().findFragmentById(R.id.activity_container));
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof BaseFragment) {
            updateTitle((BaseFragment) fragment);
        }
    }

    private void updateTitle(BaseFragment baseFragment) {

        // A null fragment, such as an empty container, leaves the current title unchanged.
        if (baseFragment != null) {
            if (baseFragment instanceof UserProfileFragment) {
                setTitle("Your Profile");
            } else if (baseFragment instanceof SelectSubjectFragment) {
                setTitle("Select Subject");
            } else if (baseFragment instanceof SelectClassAndSubject) {
                setTitle("Select Class/Sections");
            } else if (baseFragment instanceof CreateClassAndSectionFragment) {
                setTitle(getString(R.string.title_choose_class_n_section));
            } else if (baseFragment instanceof CongratulationsParentLinkFragment) {
                setTitle(getString(R.string.title_congratulations));
            } else if (baseFragment instanceof CongratulationChildLinkFragment) {
                setTitle(getString(R.string.title_congratulations));
            } else {
                // Fragments not listed above get an empty title rather than keeping the previous
                // one.
                setTitle("");
            }

        }
    }
}
