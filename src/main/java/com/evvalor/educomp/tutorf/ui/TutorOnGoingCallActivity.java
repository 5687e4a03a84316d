/*
 * Shows a running seconds counter during an ongoing call. A Timer thread fires once a second and
 * posts to a main-thread Handler. The posted code increments starttime, moves the progress bar
 * (max 60), writes an m:ss label and wraps the count at 60. onDestroy cancels the timer and clears
 * the handler queue, so no tick touches views after the activity is gone.
 */
package com.evvalor.educomp.tutorf.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class TutorOnGoingCallActivity extends BaseActivity {
    @BindView(R.id.tv_tu_sub_send_res)
    TextView tv_tu_sub_send_res;
    @BindView(R.id.tv_pro)
    TextView textView;
    private ProgressBar progressBar;
    /**
     * Seconds counted in the current minute; it is only changed inside handler posts, so always on
     * the main thread.
     */
    long starttime = 0;
    private int progressStatus = 0;
    /**
     * A Handler built with no Looper uses the looper of the creating thread, here the main thread,
     * which is what lets the ticks update views.
     */
    private Handler handler = new Handler();
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_on_going_call);

        init();

    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        // Cancelling the timer stops future ticks, but a Runnable already posted could still run;
        // removing all callbacks drops those as well.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void init() {

        progressBar = (ProgressBar) findViewById(R.id.progress_bar_tutor);
        // Binding has to happen before doProgressBar, since each tick writes to textView, which
        // stays null until ButterKnife assigns it.
        ButterKnife.bind(this);
        doProgressBar();
    }

    private void doProgressBar() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            starttime++;
                            TutorOnGoingCallActivity.this.progressBar.setProgress((int) starttime);

                            // Whole minutes, so starttime 75 would read 1:15. Because the count
                            // wraps at 60, only 0 or 1 ever shows here.
                            int minutes = (int) (starttime / 60);
                            int secs = (int) (starttime % 60);
                            TutorOnGoingCallActivity.this.progressBar.setMax(60);
                            textView.setText(String.format("%d:%02d", minutes, secs));

                            // Trace: the tick that makes starttime 60 sets progress 60 and text
                            // "1:00", then resets the count and the bar to 0; the next tick shows
                            // "0:01".
                            if (starttime == 60) {
                                starttime = 0;
                                progressBar.setProgress(0);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // The task runs on the Timer's own background thread, which is why it only posts to the
        // handler instead of touching views.
        timer.schedule(timerTask, 0, 1000); //execute in every 1000 ms

    }
}
