/*
 * Hosts the settings screen: after the toolbar base sets up the action bar, it shows the up arrow
 * and adds SettingFragment, titled from title_settings.
 */
package com.evvalor.educomp.home.ui;

import android.os.Bundle;

import com.evvalor.educomp.R;

public class SettingActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFragment(new SettingFragment());
    }

    @Override
    public String setToolBarTitle() {
        return getString(R.string.title_settings);
    }
}
