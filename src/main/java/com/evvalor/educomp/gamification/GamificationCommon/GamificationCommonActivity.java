/*
 * Shows one gamification screen inside the ToolBarActivity frame: the subject-performance fragment
 * when the launching intent's "from" extra equals "performance" ignoring case, otherwise the
 * notification quiz fragment, with the toolbar hidden, up navigation off and an empty title.
 */
package com.evvalor.educomp.gamification.GamificationCommon;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.dashboard.performancesubject.ui.PerformanceSubjectFragment;
import com.evvalor.educomp.gamification.notification.ui.NotificationQuizFragment;
import com.evvalor.educomp.home.ui.ToolBarActivity;

public class GamificationCommonActivity extends ToolBarActivity {

    public static final String TAG = GamificationCommonActivity.class.getName();

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // equalsIgnoreCase is called on the literal, so an absent "from" extra (null) falls to the
        // else branch instead of throwing.
        if (getIntent() != null && "performance".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            addFragment(new PerformanceSubjectFragment());
        }
        else {
            addFragment(new NotificationQuizFragment());
        }
        toolbar.setVisibility(View.GONE);

    }

    @Override
    public String setToolBarTitle() {
        return "";
    }

}
