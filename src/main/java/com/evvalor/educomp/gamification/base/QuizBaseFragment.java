/*
 * Fragment counterpart of the quiz base screen, with its own static music player, background flag,
 * timer and device handles, separate from the fields of QuizBaseActivity. On create it stamps
 * access times, builds the player if no fragment has yet, makes wake-lock and keyguard handles,
 * and watches the home key to stop all music. Start and stop of the transition timer give the same
 * one-second window: start arms a task that silences music unless stop runs first, and stop
 * cancels it and resumes the home track. It also keeps its host when that host is a
 * QuizBaseActivity, and offers a few animations and the connection-error dialog.
 */
package com.evvalor.educomp.gamification.base;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.gamification.challange.models.LogEventRequest;
import com.evvalor.educomp.gamification.firstSplash.animation.SetOnAnimationComplete;
import com.evvalor.educomp.gamification.utility.utils.CustomMediaPlayer;
import com.evvalor.educomp.gamification.utility.utils.HomeWatcher;
import com.evvalor.educomp.gamification.utility.utils.LocalPreferenceManager;
import com.evvalor.educomp.gamification.utility.utils.OnHomePressedListener;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.gamification.utility.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class QuizBaseFragment extends BaseFragment {


    public static final String TAG = "MUSIC_CHECK";
    protected static final int FINISH = 4987;

    protected static KeyguardManager keyguardManager;
    protected static PowerManager.WakeLock wakeLock;
    protected static PowerManager powerManager;
    protected static KeyguardManager.KeyguardLock lock;
    private static Timer mActivityTransitionTimer;
    private static TimerTask mActivityTransitionTimerTask;

    protected final int IMAGE = 12345;
    /**
     * Set in onAttach only when the host is a QuizBaseActivity; otherwise it stays null.
     */
    public QuizBaseActivity mActivity;
    /**
     * A separate static from QuizBaseActivity.mediaPlayer. The first fragment created builds it,
     * and later fragments reuse it.
     */
    public static  CustomMediaPlayer mediaPlayer;
    /**
     * Separate from the activity class's flag. It is set by home presses or fired timers in
     * fragments and cleared by this class's stop call.
     */
    protected static boolean isAppInBackground;
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 1000;
    protected boolean wasInBackground;
    private HomeWatcher mHomeWatcher;

    protected LogEventRequest logEventRequest = new LogEventRequest();

    /**
     * Redeclared abstract so every concrete quiz fragment must supply its own layout.
     */
    @Override
    public abstract int getFragmentLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEventRequest.accessTime = Utils.getCurrentDateTime1();
        logEventRequest.accessStartTime = Utils.getCurrentDateTime1();
        // Uses the host activity as context, which is attached by the time onCreate runs.
        LocalPreferenceManager.getInstance().initialise(getActivity());
        if (mediaPlayer == null)
            mediaPlayer = new CustomMediaPlayer(getContext());

        powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);

        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");

        keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock(Context.KEYGUARD_SERVICE);

        mHomeWatcher = new HomeWatcher(getContext());
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                mediaPlayer.stopALl();
                isAppInBackground = true;
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();
    }

    @Override
    public void onDestroy() {
        if (mHomeWatcher != null)
            mHomeWatcher.stopWatch();
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof QuizBaseActivity) {
            mActivity = (QuizBaseActivity) context;
        }
    }

    /**
     * One-shot countdown of 1000 ms. Each call replaces the static timer and task, so only the
     * latest task passes the identity check in run.
     */
    public void startActivityTransitionTimer() {
        mActivityTransitionTimer = new Timer();
        mActivityTransitionTimerTask = new TimerTask() {
            public void run() {
                synchronized (QuizBaseFragment.class) {
                    // A cancelled or replaced task sees a different current task and returns
                    // without touching the music.
                    if (mActivityTransitionTimerTask != this)
                        return;
                    wasInBackground = true;
                    mediaPlayer.stopALl();
                    isAppInBackground = true;
                    Log.e(TAG, "TIMER_START_MUSIC_OFF");
                }
            }
        };

        mActivityTransitionTimer.schedule(mActivityTransitionTimerTask,
                MAX_ACTIVITY_TRANSITION_TIME_MS);
    }

    /**
     * Safe to repeat; cancelling twice does nothing. Track HOME_MUSIC restarts only if it is not already
     * playing.
     */
    public void stopActivityTransitionTimer() {
        synchronized (QuizBaseFragment.class) {
        if (mActivityTransitionTimerTask != null) {
            mActivityTransitionTimerTask.cancel();
        }
        // Nulling the field also disarms a run that has started but is waiting for the class lock.
        mActivityTransitionTimerTask = null;

        if (mActivityTransitionTimer != null) {
            mActivityTransitionTimer.cancel();
        }

        if (!mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC))
            mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);

        wasInBackground = false;
        isAppInBackground = false;
        Log.e(TAG, "TIMER STOP MUSIC START");
        }


    }

    /**
     * Plain fade animation with no completion callback.
     */
    public void fadeIn(final View view) {
        final Animation animation = AnimationUtils.loadAnimation(
                getContext(), R.anim.fade);
        view.startAnimation(animation);
    }

    public void fadeInImmediately(final View view) {
        final Animation animation = AnimationUtils
                .loadAnimation(getContext(),
                        R.anim.fade_in_immediately);
        view.startAnimation(animation);

    }

    /**
     * Runs zoom_in_out and calls back when the animation ends.
     */
    public void zoom(final View view,
                     final SetOnAnimationComplete setOnAnimationComplete) {

        final Animation animation = AnimationUtils
                .loadAnimation(getContext(), R.anim.zoom_in_out);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setOnAnimationComplete.onAnimationComplete();
            }
        });
    }

    public void move(View view) {
        final Animation animation = AnimationUtils
                .loadAnimation(getContext(), R.anim.move);
        view.startAnimation(animation);
    }

    protected void connectionErrorDialog(final int tag) {

        // Returns without showing when the fragment is detached (no activity) or its host is
        // finishing.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final AlertDialog dialog = builder.create();

        final View view = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.connection_error_dialog, null, false);
        dialog.setView(view);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // Shown before the lookups below, because the AlertDialog's content view exists only once
        // it has been shown.
        dialog.show();

        final TextViewPlus textViewConnectionLost = (TextViewPlus) dialog
                .findViewById(R.id.connection_lost_text);

        // Uses the server-supplied message when quiz requirements are loaded, otherwise the fixed
        // fallback text.
        if (Singleton.getInstance().getUser().getQuizRequirements() != null) {
            textViewConnectionLost.setText(Singleton.getInstance().getUser().getQuizRequirements().response.getInternetLostErrorMsg());
        } else {
            textViewConnectionLost.setText("Please try again!");
        }

        final TextViewPlus okButton = (TextViewPlus) dialog.findViewById(R.id.okay);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                onShowAlertOkPressed(tag);
            }
        });
    }

    /**
     * Tag 0 finishes the whole host activity, not only this fragment; other tags only close the
     * dialog.
     */
    protected void onShowAlertOkPressed(final int tag) {

        if (tag == 0) {

            getActivity().finish();
        }
    }

}
