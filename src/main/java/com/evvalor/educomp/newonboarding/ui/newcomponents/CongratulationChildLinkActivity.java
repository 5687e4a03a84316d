/*
 * Hosts the student-link congratulations screen. onCreate reads two boolean extras from the
 * launching intent, hands them to a new CongratulationChildLinkFragment and adds it, and the
 * toolbar up arrow is routed to back navigation.
 */
package com.evvalor.educomp.newonboarding.ui.newcomponents;

import android.os.Bundle;
import android.view.MenuItem;

import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.newonboarding.ui.CongratulationChildLinkFragment;
import com.evvalor.educomp.util.Constants;

public class CongratulationChildLinkActivity extends ToolBarActivity {
    private boolean isAddAccount;
    private boolean isParentLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.isFormEditUserProfile = false;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getToolBar();
        // Both extras default to false when the caller leaves them out.
        isAddAccount = getIntent().getBooleanExtra("IS_ADD_ACCOUNT", false);
        isParentLink = getIntent().getBooleanExtra("IS_PARENT_LINK", false);
        CongratulationChildLinkFragment candidateFragment = new CongratulationChildLinkFragment();
        // The flags are set before addFragment so the fragment already holds them when it is
        // attached.
        candidateFragment.setIsParentLink(isParentLink);
        candidateFragment.isFromAddAccount(isAddAccount);
        addFragment(candidateFragment);
    }

    /**
     * Every menu item, including the up arrow enabled above, is handled as a back press and
     * reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    @Override
    public String setToolBarTitle() {
        return "Link Student";
    }
}
