/*
 * A screen that only inflates the settings layout when created and wires no views or behavior in
 * code.
 */
package com.evvalor.educomp.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvalor.educomp.R;

public class SettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }
}
