/*
 * Tutor landing screen: it sets the toolbar as an up-enabled action bar with a white "Tutor"
 * title, and its contact button opens TutorSelectionSessionActivity.
 */
package com.evvalor.educomp.tutorf.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseActivity;

public class TutorFActivity extends BaseActivity {
    Button btn_tutor_contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_f);
        // init has to run after setContentView, because every findViewById inside it searches that
        // layout.
        init();

    }

    void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns non-null here only because setSupportActionBar ran on the
        // line before; swapping the two lines would throw a NullPointerException.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Tutor");
        toolbar.setTitleTextColor(Color.WHITE);

        btn_tutor_contact = findViewById(R.id.btn_tutor_contact);

        btn_tutor_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TutorFActivity.this, TutorSelectionSessionActivity.class);
                startActivity(intent);
            }
        });

    }
}
