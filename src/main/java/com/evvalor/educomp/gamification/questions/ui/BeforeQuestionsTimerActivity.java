/*
 * Shows a countdown before a quiz, taking the start timer length and the message from the cached
 * quiz requirements. A java.util.Timer decrements counter on its own thread once a second after a
 * two-second delay and posts setTime to the UI thread. setTime shows the remaining seconds until
 * counter reaches zero, then cancels the timer, shows Start and finishes the activity. Back
 * presses are ignored, and pause and resume start and stop the base activity's transition timer.
 */
package com.evvalor.educomp.gamification.questions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.MasterView;
import com.evvalor.educomp.gamification.base.QuizBaseActivity;
import com.evvalor.educomp.gamification.questions.presenter.BeforeQuizPresenter;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BeforeQuestionsTimerActivity extends QuizBaseActivity implements MasterView {


    private BeforeQuizPresenter mPresenter;
    @BindView(R.id.seconds_text)
    TextViewPlus secondsText;
    @BindView(R.id.before_question_bubble_text)
    TextViewPlus text;
    @BindView(R.id.first_page_time)
    TextViewPlus timer;
    /**
     * Seconds left. It is written by the timer thread and read on the UI thread.
     */
    private int counter = 0;
    private Timer myTimer = new Timer();
    private TimerTask task;

    @Override
    protected void onCreate(Bundle saveState) {
        super.onCreate(saveState);
        ButterKnife.bind(this);
        mPresenter = new BeforeQuizPresenter(this, this);
        try {

            if (Singleton.getInstance().getUser().getQuizRequirements() != null) {
                // A value that is not an integer leaves counter at 0 after the catch, so the first
                // tick takes it to -1 and ends the countdown.
                counter = Integer.parseInt(Singleton.getInstance().getUser().getQuizRequirements().response.getQuizStartTimerInSec());
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // Without cached requirements the message stays empty, as the counter stays 0.
        String quizStartTimerMessage = Singleton.getInstance().getUser().getQuizRequirements() != null ? Singleton.getInstance().getUser().getQuizRequirements().response.getQuizStartTimerMessage() : null;
        text.setText(DisplayUtils.ToString(quizStartTimerMessage));
        timer.setText(counter + "");
        task = new TimerTask() {
            @Override
            public void run() {
                counter--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTime(counter);
                    }
                });
            }
        };
        // The first tick comes after 2000 ms, then one every 1000 ms. With a start value of 3 the
        // ticks set counter to 2, 1 and 0, so the third tick, about 4 s in, ends the countdown.
        myTimer.scheduleAtFixedRate(task, 2000, 1000);
    }

    public void setTime(int secs) {
        // Branches on the field counter, not on the secs argument.
        if (counter > 0) {
            timer.setText("" + secs);
            secondsText.setVisibility(View.VISIBLE);
        } else if (counter <= 0) {
            // Cancelling both the task and the Timer stops further ticks and ends the timer's
            // thread.
            task.cancel();
            myTimer.cancel();
            secondsText.setVisibility(View.INVISIBLE);
            text.setVisibility(View.INVISIBLE);
            timer.setText("Start");
            Log.d("Timer else part", "Problem!!");
            Intent intent = new Intent(BeforeQuestionsTimerActivity.this , QuestionsQuizActivity.class);
            intent.putExtra("questionWrapper", getIntent().getSerializableExtra("questionWrapper"));
            intent.putExtra("challenge", getIntent().getBooleanExtra("challenge", false));
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The transition timer belongs to QuizBaseActivity. The countdown itself keeps running
        // while the activity is paused.
        startActivityTransitionTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopActivityTransitionTimer();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_before_questions_timer;
    }


    @Override
    public void showMessage(String message) {
    }

    /**
     * Left empty, so the back key does nothing while the countdown runs.
     */
    @Override
    public void onBackPressed(){

    }
}
