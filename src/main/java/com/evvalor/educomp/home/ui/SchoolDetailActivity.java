/*
 * Hosts SchoolDetailFragment under a toolbar with up navigation. It takes the school detail from
 * its launching intent before adding the fragment, which later reads it back through
 * getSchoolDetail().
 */
package com.evvalor.educomp.home.ui;

import android.os.Bundle;

import com.evvalor.educomp.core.model.io.response.SchoolDetail;

public class SchoolDetailActivity extends ToolBarActivity {

    public static final String TAG = SchoolDetailActivity.class.getName();
    /**
     * Filled in onCreate from the intent extra. It is null when the extra is missing, and the
     * fragment then shows nothing.
     */
    private SchoolDetail schoolDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read before the fragment is added so the detail is ready when the fragment's
        // onActivityCreated asks for it.
        schoolDetail = getIntent().getParcelableExtra("SCHOOL_DETAIL");
        addFragment(new SchoolDetailFragment());
    }

    public SchoolDetail getSchoolDetail() {
        return schoolDetail;
    }

    @Override
    public String setToolBarTitle() {
        // Fixed title supplied to the toolbar set up by ToolBarActivity.
        return "School Information";
    }

}
