/*
 * Decides on launch whether to show the first-time quiz splash or go straight to the subject list,
 * based on the "isFirstTime" boolean preference. It hides its toolbar either way, and it finishes
 * itself whenever paused, so it never stays beneath the screen it opens.
 */
package com.evvalor.educomp.gamification.firstSplash.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.subjects.subjects.ui.SubjectsQuizActivity;
import com.evvalor.educomp.gamification.utility.utils.LocalPreferenceManager;
import com.evvalor.educomp.home.ui.ToolBarActivity;

public class FirstTimeSplashForQuizActivity extends ToolBarActivity {

    public static final String TAG = FirstTimeSplashForQuizActivity.class.getName();
    LocalPreferenceManager localPreferenceManager = LocalPreferenceManager.getInstance();
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        localPreferenceManager.initialise(this);
        // A missing preference counts as true, so a fresh install gets the splash fragment; the
        // code here only reads this flag and never writes it.
        if (!localPreferenceManager.getBooleanPreference("isFirstTime", true)) {
            startActivity(new Intent(this, SubjectsQuizActivity.class));
        } else {
            addFragment(new FirstTimeSplashForQuizFragment());
        }
        toolbar.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on every pause also ends this activity when the app is merely sent to the
        // background.
        finish();
    }

    @Override
    public String setToolBarTitle() {
        return "";
    }
}
