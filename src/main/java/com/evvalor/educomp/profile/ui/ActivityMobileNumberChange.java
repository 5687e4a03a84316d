/*
 * Hosts the mobile-number verification fragment in a toolbar screen, passing it the parent phone
 * from the intent when one is given, and resets shared onboarding state first. When the
 * CALLING_FROM extra is true a skip item is shown; skipping stores the current date under
 * mobile_update_date and closes the screen. Any other menu item, including the Up arrow, acts as
 * back.
 */
package com.evvalor.educomp.profile.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.evvalor.educomp.R;
import com.evvalor.educomp.home.ui.ToolBarActivity;
import com.evvalor.educomp.newonboarding.ui.VerifyMobileNumberFragment;
import com.evvalor.educomp.newonboarding.ui.newcomponents.OnBoardingUtils;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

public class ActivityMobileNumberChange extends ToolBarActivity {

    private boolean isCallingFromHome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VerifyMobileNumberFragment verifyMobileNumberFragment = new VerifyMobileNumberFragment();
        addFragment(verifyMobileNumberFragment);

        // The parentPhone extra is forwarded only when it is non-empty, and only after the
        // fragment has been added.
        if (!DisplayUtils.isEmptyOrNull(getIntent().getStringExtra("parentPhone"))) {
            verifyMobileNumberFragment.setParent(getIntent().getStringExtra("parentPhone"));
        }

        // Clears the static onboarding state and its selected role before this verification
        // starts.
        OnBoardingUtils.refresh();
        OnBoardingUtils.selectedRole = null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The options menu is built after onCreate, so the flag is already set when
        // onCreateOptionsMenu reads it.
        isCallingFromHome = getIntent().getBooleanExtra("CALLING_FROM", false);
    }

    @Override
    public String setToolBarTitle() {
        return getString(R.string.title_verify_mobile_number);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       // Returning true keeps the menu, which stays empty when the screen was not opened from
       // home.
       if(isCallingFromHome)
        getMenuInflater().inflate(R.menu.verify_mobile_skip, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.skip_button) {
            PreferenceUtils.addToSharedPreferences("mobile_update_date", Utils.getCurrentDate());
            finish();
        } else {
            // Every item other than skip, including the Up arrow, is handled as a back press.
            onBackPressed();
        }
        return true;
    }
}
