/*
 * Shows a review of a chapter's questions, one per page, with a row of numbered indicators that
 * mark each answer as right or wrong. onCreate reads the chapter from the intent, fills a pager
 * from its question list, builds the indicators, and keeps the content hidden behind a loader for
 * four seconds. The pager and the radio group drive each other: checking an indicator moves the
 * pager, and selecting a page checks its indicator. After each move, showPageIndicator restyles
 * the indicators. currentPosition is shared by the check listener and the arrow handlers and
 * records which question is current.
 */
package com.evvalor.educomp.gamification.results.results.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.base.QuizBaseActivity;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionModel;
import com.evvalor.educomp.gamification.results.results.adapters.ReviewAdapter;
import com.evvalor.educomp.gamification.utility.utils.CustomMediaPlayer;
import com.evvalor.educomp.gamification.utility.utils.CustomViewPager;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.gamification.utility.utils.Utils;

import java.util.ArrayList;

/**
 * mediaPlayer and logEventRequest, used below, are inherited from QuizBaseActivity.
 */
public class ReviewQuizActivity extends QuizBaseActivity {

    @BindView(R.id.review_activity_lay)
    RelativeLayout ReviewQuizActivityLay;
    @BindView(R.id.toolbar_title)
    TextViewPlus toolbarTitle;
    @BindView(R.id.loader_layout)
    RelativeLayout loaderLayout;
    @BindView(R.id.question_text_id)
    TextViewPlus questionText;

    @BindView(R.id.review_prev)
    ImageView prev;
    @BindView(R.id.review_next)
    ImageView next;

    @BindView(R.id.review_viewPager)
    CustomViewPager reviewViewPager;
    @BindView(R.id.review_pageIndicatorLayout)
    LinearLayout pageIndicatorLayout;
    @BindView(R.id.review_next_layout)
    LinearLayout review_next_layout;
    @BindView(R.id.review_previous_layout)
    LinearLayout review_previous_layout;
    /**
     * rg is looked up by hand in onCreate. rb holds one indicator per question, indexed by
     * question position, and addPageIndicator builds it.
     */
    RadioGroup rg;
    RadioButton[] rb;

    private ReviewAdapter adapter;
    /**
     * Index of the checked indicator. The check listener sets it, or showPageIndicator sets it to
     * 0 before anything is checked, and the arrow handlers step from it.
     */
    private int currentPosition;
    ArrayList<QuestionModel> questionList;
    Chapter chapter;
    private java.util.Timer loaderTimer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // Show the review screen only after the loader has been visible for a while
        loaderTimer = new java.util.Timer();
        // The task runs on the Timer's own thread after 4000 ms, so its view changes are posted
        // back to the UI thread through runOnUiThread.
        loaderTimer.schedule(
                new java.util.TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ReviewQuizActivityLay.setAlpha(1);
                                loaderLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                },
                4000
        );

        // These lines run at once, before the timer fires: alpha 0 hides the content while the
        // loader is shown.
        ReviewQuizActivityLay.setAlpha(0);
        loaderLayout.setVisibility(View.VISIBLE);
        toolbarTitle.setText("Review");

        rg = (RadioGroup) findViewById(R.id.review_radioGroup);

        // The chapter extra must be present; if it is missing, getSerializableExtra returns null
        // and the next line throws.
        chapter = (Chapter) getIntent().getSerializableExtra("chapter");
        questionList = chapter.getQuestionWrapper().response.getQuestionsArrayList();

        mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC);
        adapter = new ReviewAdapter(this, questionList);

        reviewViewPager.setCurrentItem(0);
        reviewViewPager.setPagingEnabled(true);
        reviewViewPager.setAdapter(adapter);
        // Setting the limit to the question count makes the pager keep every page alive rather
        // than rebuild pages as the user swipes.
        reviewViewPager.setOffscreenPageLimit(questionList.size());

        // The label counts from 1: with 10 questions and item 0 it reads Question 1 / 10.
        questionText.setText("Question " + (reviewViewPager.getCurrentItem() + 1) + " / " + questionList.size());
        // The indicators must exist before the page listener below is added, because that listener
        // indexes rb.
        addPageIndicator(questionList);

        reviewViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("addOnPageChange", "1");
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("addOnPageChange", "2");
                if (rg != null) {
                    // Checking the indicator fires the group's listener, which sets
                    // currentPosition and moves the pager to this same page. Because the button is
                    // already checked, the repeated check raises no further event.
                    rb[position].setChecked(true);
                    showPageIndicator(questionList);
                    questionText.setText("Question " + (reviewViewPager.getCurrentItem() + 1) + " / " + questionList.size());

                    // The last-page test comes first, so with a single question Previous shows and
                    // Next hides. On the first page Previous is hidden, and middle pages show
                    // both.
                    if (position == questionList.size() - 1) {
                        review_previous_layout.setVisibility(View.VISIBLE);
                        review_next_layout.setVisibility(View.INVISIBLE);
                    } else if (position == 0) {
                        review_next_layout.setVisibility(View.VISIBLE);
                        review_previous_layout.setVisibility(View.INVISIBLE);
                    } else {
                        review_next_layout.setVisibility(View.VISIBLE);
                        review_previous_layout.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("addOnPageChange", "3");
            }
        });

    }

    @OnClick(R.id.review_next)
    @Optional
    public void onNextClick() {
        // The arrows never move the pager directly. They check the neighbouring indicator, and the
        // group's listener then updates currentPosition and the page. At the last question a tap
        // does nothing.
        if (currentPosition < questionList.size() - 1)
            rb[currentPosition + 1].setChecked(true);
    }

    @OnClick(R.id.review_prev)
    @Optional
    public void onPrevClick() {
        if (currentPosition > 0)
            rb[currentPosition - 1].setChecked(true);
    }

    private void addPageIndicator(final ArrayList<QuestionModel> questionList) {

        rb = new RadioButton[questionList.size()];


        for (int i = 0; i < questionList.size(); i++) {

            // Buttons are built only while the group is not yet full. On the first call the group
            // is empty, so one button is made for each question.
            if (rg.getChildCount() < questionList.size()) {

                rb[i] = new RadioButton(this);
                rb[i].setText("" + (i + 1));
                // For the third question, i = 2 gives text 3, id 102 and tag 2. The check listener
                // reads the tag, not the id, as the page index.
                rb[i].setId(i + 100);
                rb[i].setTag(i);

                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(this, null);
                params.setMargins(Singleton.dpToPx(6, this), 0, Singleton.dpToPx(6, this), 0);

                rb[i].setLayoutParams(params);
                rb[i].setGravity(Gravity.CENTER);
                rb[i].setButtonDrawable(R.color.tranparent);
                rb[i].setPadding(Singleton.dpToPx(20, this), Singleton.dpToPx(9, this), Singleton.dpToPx(20, this), Singleton.dpToPx(9, this));
                rb[i].setTextSize(15);

                rb[i].setTypeface(Typeface.createFromAsset(getAssets(), "HoboStd.otf"));
            }
        }
        // showPageIndicator attaches the new buttons to the group and the group to the layout, so
        // it must run after the loop.
        showPageIndicator(questionList);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // getTag returns the Integer set in the loop, unboxed here into the zero-based
                // page index.
                int position = (int) ((RadioButton) group.findViewById(checkId)).getTag();
                currentPosition = position;
                if (reviewViewPager != null) {
                    // The indicators are restyled before the page changes, so they already show
                    // the new selection when the pager moves.
                    showPageIndicator(questionList);
                    reviewViewPager.setCurrentItem(position, true);
                }
            }
        });
    }

    /**
     * Each run recolours every indicator from its answer, then lays the selected style over the
     * checked one. The first run also attaches the buttons and the group.
     */
    public void showPageIndicator(ArrayList<QuestionModel> questionList) {

        for (int i = 0; i < questionList.size(); i++) {
            // -1 is treated as no answer, and a non-numeric string makes parseInt throw
            // NumberFormatException.
            final int SelectedOptionNo = Integer.parseInt(questionList.get(i).getSelectedOption());

            // A question counts as right only if it was answered and the chosen option is marked
            // correct. Selected option 2 with option 2 correct gives green; -1 or a wrong option
            // gives red.
            if (SelectedOptionNo != -1 && questionList.get(i).getOptions().get(SelectedOptionNo).getIsCorrect()) {
                rb[i].setBackground(getResources().getDrawable(R.drawable.radiobtn_show_correct));
                rb[i].setTextColor(getResources().getColor(R.color.green));
            } else {
                rb[i].setBackground(getResources().getDrawable(R.drawable.radiobtn_show_wrong));
                rb[i].setTextColor(getResources().getColor(R.color.red));
            }

            // Buttons are appended in index order only until the group is full, so later calls add
            // no duplicates.
            if (rg.getChildCount() < questionList.size()) {
                rg.addView(rb[i]);
            }

            // The checked indicator gets the selected drawable with white text, which replaces the
            // green or red set just above.
            if (rb[i].isChecked()) {
                if (SelectedOptionNo != -1 && questionList.get(i).getOptions().get(SelectedOptionNo).getIsCorrect()) {
                    rb[i].setBackground(getResources().getDrawable(R.drawable.radiobtn_selected_correct));
                    rb[i].setTextColor(getResources().getColor(R.color.white));
                } else {
                    rb[i].setBackground(getResources().getDrawable(R.drawable.radiobtn_selected_wrong));
                    rb[i].setTextColor(getResources().getColor(R.color.white));
                }
            }
            // The group joins the layout only on the first pass, while the layout is still empty.
            if (pageIndicatorLayout.getChildCount() == 0) {
                pageIndicatorLayout.addView(rg);
            }
        }


        // Nothing checked yet: highlight the first indicator as the current one
        if (rg.getCheckedRadioButtonId() < 0 && rg.getChildCount() == questionList.size()) {

            // currentPosition is set from the first indicator's tag, 0, so the Next arrow first
            // goes to question 2.
            int SelectedOptionNo = Integer.parseInt(questionList.get(0).getSelectedOption());
            if (SelectedOptionNo != -1 && questionList.get(0).getOptions().get(SelectedOptionNo).getIsCorrect()) {
                rb[0].setBackground(getResources().getDrawable(R.drawable.radiobtn_selected_correct));
                rb[0].setTextColor(getResources().getColor(R.color.white));
                currentPosition = (int) rb[0].getTag();
            } else {
                rb[0].setBackground(getResources().getDrawable(R.drawable.radiobtn_selected_wrong));
                rb[0].setTextColor(getResources().getColor(R.color.white));
                currentPosition = (int) rb[0].getTag();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The home-music call from onCreate is repeated each time the screen resumes.
        mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A review event is logged each time the screen stops, using the inherited
        // logEventRequest.
        Utils.trackEvent(this, "Quiz Page", "Review", "", logEventRequest);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops the pending loader task, so it cannot touch views after the
        // activity is destroyed.
        if (loaderTimer != null) {
            loaderTimer.cancel();
        }
        super.onDestroy();
    }
}
