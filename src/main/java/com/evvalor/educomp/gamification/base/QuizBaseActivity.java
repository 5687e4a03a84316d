/*
 * Shared base for quiz screens. On create it stamps access times, builds one process-wide music
 * player if none exists, makes wake-lock and keyguard handles, and watches the home key so music
 * stops when the user leaves. Screens pair startActivityTransitionTimer and
 * stopActivityTransitionTimer around navigation. If no stop comes within one second of a start, a
 * background task stops all music and marks the app as backgrounded. A stop cancels that task and
 * resumes the home track. The class also offers fade, zoom and move animations with completion
 * callbacks, quit and connection-error dialogs, and per-screen answer counters.
 */
package com.evvalor.educomp.gamification.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.ui.BaseActivity;
import com.evvalor.educomp.gamification.base.interfaces.DialogButtonPressed;
import com.evvalor.educomp.gamification.challange.models.LogEventRequest;
import com.evvalor.educomp.gamification.firstSplash.animation.SetOnAnimationComplete;
import com.evvalor.educomp.gamification.questions.ui.QuestionsQuizActivity;
import com.evvalor.educomp.gamification.utility.utils.CustomMediaPlayer;
import com.evvalor.educomp.gamification.utility.utils.HomeWatcher;
import com.evvalor.educomp.gamification.utility.utils.LocalPreferenceManager;
import com.evvalor.educomp.gamification.utility.utils.OnHomePressedListener;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.gamification.utility.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class QuizBaseActivity extends BaseActivity {

    public static final String TAG = "MUSIC_CHECK";
    protected static final int FINISH = 4987;
    /**
     * Static and volatile so that a value written by the Timer thread or the home listener is seen
     * by every screen. It is true while music has been stopped because the app left the
     * foreground.
     */
    protected static volatile boolean isAppInBackground;

    /**
     * One player for the process: the first screen's onCreate builds it and every later screen
     * reuses it, so a playing track carries over between screens.
     */
    public static CustomMediaPlayer mediaPlayer;
    /**
     * These handles are replaced on every onCreate. The wake lock and keyguard lock are only
     * created in this class, not acquired or released.
     */
    protected static PowerManager powerManager;
    protected static KeyguardManager keyguardManager;
    protected static PowerManager.WakeLock wakeLock;
    protected static KeyguardManager.KeyguardLock lock;

    /**
     * Grace window in milliseconds. Music keeps playing if the next screen calls
     * stopActivityTransitionTimer within 1000 ms of the start call.
     */
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 1000;

    /**
     * Type codes for fadeOutIn and fadeInOut. TEXT sets the value as text on a TextViewPlus. IMAGE
     * resolves the value to an image resource for an ImageView.
     */
    protected final int TEXT = 1234;
    protected final int IMAGE = 12345;
    protected final int CHALLENGE_RESULT_CODE = 147;
    protected final int CHALLENGE_REQUEST_CODE = 154;
    /**
     * Static so that a countdown started by the screen being left can be cancelled by the screen
     * that comes next. Read and written under the QuizBaseActivity.class lock.
     */
    private static Timer mActivityTransitionTimer;
    private static TimerTask mActivityTransitionTimerTask;
    /**
     * Set true only by a timer task that fires, and reset by stopActivityTransitionTimer.
     */
    protected boolean wasInBackground;

    protected boolean isDialogOpen = false;

    protected int scoreForQuestion = 0;

    /**
     * Analytics payload. Its access times are stamped in onCreate, and it is sent with the
     * question number when the user confirms quitting.
     */
    protected LogEventRequest logEventRequest = new LogEventRequest();

    private HomeWatcher mHomeWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logEventRequest.accessTime = Utils.getCurrentDateTime1();
        logEventRequest.accessStartTime = Utils.getCurrentDateTime1();
        LocalPreferenceManager.getInstance().initialise(this);
        // Only the first screen creates the player; later screens keep the existing one so a
        // running track is not interrupted.
        if (mediaPlayer == null)
            mediaPlayer = new CustomMediaPlayer(QuizBaseActivity.this);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        // A FULL_WAKE_LOCK handle tagged "DoNotDimScreen". It is created here but not acquired.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");

        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);

        // A home press stops every track at once and flags the app as backgrounded, without
        // waiting for the transition timer.
        mHomeWatcher = new HomeWatcher(this);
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
        // Watching starts here and stops in onDestroy, so the listener lives exactly as long as
        // the screen.
        mHomeWatcher.startWatch();


    }

    @Override
    protected void onDestroy() {
        if (mHomeWatcher != null)
            mHomeWatcher.stopWatch();
        super.onDestroy();
    }


    /**
     * Call when leaving a screen. Each call replaces the static timer and task, so only the most
     * recent task can act when it fires.
     */
    public void startActivityTransitionTimer() {
        // Start, stop and the task's run all take the same class lock, so a stop and a firing task
        // cannot interleave.
        synchronized (QuizBaseActivity.class) {
            mActivityTransitionTimer = new Timer();
            mActivityTransitionTimerTask = new TimerTask() {
                public void run() {
                    synchronized (QuizBaseActivity.class) {
                        // A task that was cancelled or replaced no longer matches the current
                        // field and returns. For example, with a start at 0 ms and a stop at 400
                        // ms, the field is already null, so even a run that had begun does
                        // nothing.
                        if (mActivityTransitionTimerTask != this)
                            return;
                        wasInBackground = true;
                        mediaPlayer.stopALl();
                        isAppInBackground = true;
                        Log.e(TAG, "TIMER_START_MUSIC_OFF");
                    }
                }
            };

            // The task runs once, on the Timer's own background thread, 1000 ms after scheduling.
            mActivityTransitionTimer.schedule(mActivityTransitionTimerTask,
                    MAX_ACTIVITY_TRANSITION_TIME_MS);
        }
    }

    /**
     * Call when a screen becomes visible. Whether or not a countdown was pending, it makes sure
     * the home track plays and clears both background flags.
     */
    public void stopActivityTransitionTimer() {
        synchronized (QuizBaseActivity.class) {
            if (mActivityTransitionTimerTask != null) {
                mActivityTransitionTimerTask.cancel();
                // Nulling the field also disarms a task whose run has started but is waiting for
                // the lock.
                mActivityTransitionTimerTask = null;
            }

            if (mActivityTransitionTimer != null) {
                // Cancelling ends the Timer's thread; the next start creates a fresh Timer.
                mActivityTransitionTimer.cancel();
            }

            // Starts track HOME_MUSIC only when it is not already playing, so moving between screens does not
            // restart it.
            if (!mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC))
                mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);

            wasInBackground = false;
            isAppInBackground = false;
            Log.e(TAG, "TIMER STOP MUSIC START");
        }


    }

    protected void setScoreForQuestionToZero() {
        scoreForQuestion = 0;
    }

    public void fadeOut(final View view) {
        final Animation animation = AnimationUtils
                .loadAnimation(getApplicationContext(), R.anim.fade_out);
        view.startAnimation(animation);
    }

    /**
     * Same fade_out animation as the one-argument form, but it calls back when the animation ends.
     * fadeOutIn uses this callback to swap content while the view is hidden.
     */
    public void fadeOut(final View view,
                        final SetOnAnimationComplete setOnAnimationComplete) {
        final Animation animation = AnimationUtils
                .loadAnimation(getApplicationContext(), R.anim.fade_out);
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

    public void fadeOutImmediately(final View view,
                                   final SetOnAnimationComplete setOnAnimationComplete) {
        final Animation animation = AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.fade_out_immediately);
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

    /**
     * Runs the fade_out_after_2_sec_in_0_5_sec resource. fadeInOut uses it as its closing step, so
     * its end fires the caller's callback.
     */
    public void fadeOut_after_2_sec(final View view,
                                    final SetOnAnimationComplete setOnAnimationComplete) {
        final Animation animation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.fade_out_after_2_sec_in_0_5_sec);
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

    /**
     * Shows the quit_dialog layout. Yes logs a quit event, closes the dialog, then calls
     * onOkPressed. No only closes it. Because the dialog is cancelable, back and outside taps also
     * close it without a callback.
     */
    protected void callQuitDialog(final Activity activity, final DialogButtonPressed dialogButtonPressed) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.quit_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.tranparent);

        dialog.setCancelable(true);

        dialog.findViewById(R.id.quit_yes_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the static question counter at the moment of the tap, so the event records
                // how far the user got.
                logEventRequest.questionNumber = QuestionsQuizActivity.questionNo;
                Utils.trackEvent(QuizBaseActivity.this, "Live Quiz", "Live Quiz", "Quitting a Quiz", logEventRequest);
                dialog.dismiss();
                // The dialog is dismissed before the callback, so it is gone even if the caller
                // finishes the screen.
                dialogButtonPressed.onOkPressed();
            }
        });

        dialog.findViewById(R.id.quit_no_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * This uses fade_in_immediately, while the one-argument fadeIn uses fade, so the callback and
     * plain forms run different animations.
     */
    public void fadeIn(final View view,
                       final SetOnAnimationComplete setOnAnimationComplete) {
        final Animation animation = AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.fade_in_immediately);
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

    public void fadeIn(final View view) {
        final Animation animation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.fade);
        view.startAnimation(animation);
    }

    /**
     * Loads the same fade_in_immediately resource and callback wiring as the two-argument fadeIn
     * and fadeInImmediately.
     */
    public void fadeInImmediately_1_5_sec(final View view,
                                          final SetOnAnimationComplete setOnAnimationComplete) {
        final Animation animation = AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.fade_in_immediately);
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

    public void fadeInImmediately(final View view) {
        final Animation animation = AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.fade_in_immediately);
        view.startAnimation(animation);

    }

    public void fadeInImmediately(final View view,
                                  final SetOnAnimationComplete setOnAnimationComplete) {
        final Animation animation = AnimationUtils
                .loadAnimation(getApplicationContext(),
                        R.anim.fade_in_immediately);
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

    public void zoom(final View view,
                     final SetOnAnimationComplete setOnAnimationComplete) {

        final Animation animation = AnimationUtils
                .loadAnimation(getApplicationContext(), R.anim.zoom_in_out);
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

    /**
     * Uses zoom_in_out_normal where zoom uses zoom_in_out. The callback runs when the animation
     * ends.
     */
    public void zoomNormal(final View view,
                     final SetOnAnimationComplete setOnAnimationComplete) {

        final Animation animation = AnimationUtils
                .loadAnimation(getApplicationContext(), R.anim.zoom_in_out_normal);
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
                .loadAnimation(getApplicationContext(), R.anim.move);
        view.startAnimation(animation);
    }

    /**
     * Shows a blocking connection-error alert. The tag is handed to onShowAlertOkPressed when OK
     * is tapped.
     */
    protected void connectionErrorDialog(final int tag) {

        // Returns early so no dialog is shown on a screen that is already closing.
        if (isFinishing())
            return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(QuizBaseActivity.this);

        final AlertDialog dialog = builder.create();

        final View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.connection_error_dialog, null, false);
        dialog.setView(view);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so OK is the only way out and onShowAlertOkPressed always runs on close.
        dialog.setCancelable(false);
        // show() comes before findViewById because an AlertDialog installs its content view,
        // including the set view, only when it is created and shown.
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
     * Tag 0 finishes this screen; any other tag only leaves the dialog closed. Subclasses can
     * override this to act on their own tags.
     */
    protected void onShowAlertOkPressed(final int tag) {

        if (tag == 0) {

            finish();
        }
    }

    /**
     * Fades out, swaps in the new text or image while the view is hidden, then fades back in with
     * the plain fade animation. A null value, or a type that is neither TEXT nor IMAGE, keeps the
     * old content but still runs both fades.
     */
    protected void fadeOutIn(final View view, final String value, final int type) {

        fadeOut(view, new SetOnAnimationComplete() {
            @Override
            public void onAnimationComplete() {

                if (type == TEXT) {

                    if (value != null) {
                        ((TextViewPlus) view).setText(value);
                    }

                } else if (type == IMAGE) {
                    // The value is a name that Singleton.getImage turns into a drawable resource
                    // id.
                    if (value != null)
                        ((ImageView) view).setImageResource(Singleton.getInstance().getImage(QuizBaseActivity.this, value));

                }

                fadeIn(view);

            }
        });


    }

    /**
     * Runs in the opposite order to fadeOutIn: fade in with fade_in_immediately, set the content,
     * then the delayed fade out. The caller's callback fires only after both animations have
     * ended.
     */
    protected void fadeInOut(final View view, final String value, final int type, final SetOnAnimationComplete setOnAnimationComplete) {

        fadeIn(view, new SetOnAnimationComplete() {
            @Override
            public void onAnimationComplete() {


                if (type == TEXT) {

                    if (value != null) {
                        ((TextViewPlus) view).setText(value);
                    }

                } else if (type == IMAGE) {

                    if (value != null)
                        ((ImageView) view).setImageResource(Singleton.getInstance().getImage(QuizBaseActivity.this, value));

                }

                fadeOut_after_2_sec(view, setOnAnimationComplete);

            }
        });


    }

    protected void addInTotalCorrectQuestions() {
        totalCurrectQuestions++;
    }

    protected void addInTotalWrongQuestions() {
        totalWrongQuestions++;
    }

    /**
     * The streak counts increments since its last reset; totals are not touched.
     */
    protected void setStreakCorrectQuestionsToZero() {
        streakCorrectQuestions = 0;
    }

    protected void addInStreakCorrectQuestions() {
        streakCorrectQuestions++;
    }

    protected void addInTotalUttamptedQuestions() {
        totalUttamptedQuestions++;
    }

    protected int getTotalCorrectQuestions() {
        return totalCurrectQuestions;
    }

    protected int getTotalWrongQuestions() {
        return totalWrongQuestions;
    }

    protected int getStreakCorrectQuestions() {
        return streakCorrectQuestions;
    }

    protected int getTotalUttamptedQuestions() {
        return totalUttamptedQuestions;
    }

    protected int getTotalTimeTakenForQuiz() {
        return totalTimeTakenForQiz;
    }

    /**
     * Adds to a running sum, so the caller decides the unit of value.
     */
    protected void addInTotalTimeTakenForQuiz(int value) {
        totalTimeTakenForQiz += value;
    }

    /**
     * Per-screen tallies. They are instance fields, so each screen starts at zero.
     * setAllScoreValuesToZero resets all five; scoreForQuestion is reset separately.
     */
    private int totalCurrectQuestions = 0;
    private int totalWrongQuestions = 0;
    private int streakCorrectQuestions = 0;
    private int totalUttamptedQuestions = 0;
    private int totalTimeTakenForQiz = 0;

    protected void setAllScoreValuesToZero() {
        streakCorrectQuestions = 0;
        totalCurrectQuestions = 0;
        totalWrongQuestions = 0;
        totalUttamptedQuestions = 0;
        totalTimeTakenForQiz = 0;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        // The power key is consumed: music stops, the app is flagged backgrounded and super never
        // sees the event. Other keys get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_POWER) {

            mediaPlayer.stopALl();
            isAppInBackground = true;

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
