/*
 * Hosts the fee payment flow, starting with SchoolSelectionFragment, and keeps the toolbar title
 * in step with whichever step fragment is shown. The title is updated both when a fragment
 * attaches and after back navigation.
 */
package com.evvalor.educomp.feepayment.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;

public class FeePaymentActivity extends ToolBarActivity {
    public static final String TAG=FeePaymentActivity.class.getName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFragment(new SchoolSelectionFragment());
    }

    @Override
    public String setToolBarTitle() {
        return "Fee Payment";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the back stack is popped, the fragment now in activity_container decides the
        // title; a null result leaves the title as it was.
        BaseFragment fragment=(BaseFragment) getSupportFragmentManager().findFragmentById(R.id.activity_container);
        updateTitle(fragment);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        updateTitle((BaseFragment) fragment);
    }

    /**
     * Maps each of the three step fragments to its title string; any other fragment type leaves
     * the title unchanged.
     */
    private void updateTitle(BaseFragment fragment) {
        if (fragment!=null){
            if (fragment instanceof SchoolSelectionFragment){
                setTitle(getResources().getString(R.string.select_school_title));
            } else if (fragment instanceof ConfirmFeeDetailsFragment){
                setTitle(getResources().getString(R.string.confirm_fee_title));
            } else if (fragment instanceof ParentDetailsFragment){
                setTitle(getResources().getString(R.string.parent_detail_title));
            }

        }

    }
}
