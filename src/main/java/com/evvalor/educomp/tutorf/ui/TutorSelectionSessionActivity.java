/*
 * Screen where the user picks a subject, a chapter and a session from three FlipCustomSpinners,
 * then continues or buys. init wires the toolbar, finds the views and registers this activity as
 * the listener for all three spinners and both buttons. onClick opens TutorOnGoingCallActivity
 * when the continue button is tapped.
 */
package com.evvalor.educomp.tutorf.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.ChapterListItemData;
import com.evvalor.educomp.content.model.SubjectListDataItem;
import com.evvalor.educomp.core.commonutilities.FlipCustomSpinner;
import com.evvalor.educomp.core.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TutorSelectionSessionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    FlipCustomSpinner spinner_subject_tutor, spinner_chapter_tutor, spinner_session_tutor;
    Button btn_tutor_cont, btn_tutor_buy;
    List<SubjectListDataItem> tsubData;
    List<ChapterListItemData> tChapData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_selection_session);

        // Both lists are created before init, so they exist by the time any listener registered
        // there can run.
        tsubData = new ArrayList<>();
        tChapData = new ArrayList<>();
        init();
    }

    void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Tutor");
        toolbar.setTitleTextColor(Color.WHITE);
        spinner_subject_tutor = findViewById(R.id.spinner_subject_tutor);
        spinner_chapter_tutor = findViewById(R.id.spinner_chapter_tutor);
        spinner_session_tutor = findViewById(R.id.spinner_session_tutor);
        btn_tutor_cont = findViewById(R.id.btn_tutor_cont);
        btn_tutor_buy = findViewById(R.id.btn_tutor_buy);

        // A single listener object serves all three spinners, so onItemSelected has to tell them
        // apart by its spinner argument.
        spinner_subject_tutor.setOnItemSelectedListener(this);
        spinner_chapter_tutor.setOnItemSelectedListener(this);
        spinner_session_tutor.setOnItemSelectedListener(this);
        btn_tutor_cont.setOnClickListener(this);
        btn_tutor_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Both buttons share this handler, so the action is chosen by the id of the clicked view.
        switch (view.getId()) {
            case R.id.btn_tutor_cont:
                Intent intent = new Intent(TutorSelectionSessionActivity.this, TutorOnGoingCallActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Called for each of the three spinners; spinner says which one changed and position is the
     * chosen row.
     */
    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long l) {
    }


    /**
     * AdapterView calls this when a spinner's selection vanishes, for example when its adapter
     * becomes empty.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
