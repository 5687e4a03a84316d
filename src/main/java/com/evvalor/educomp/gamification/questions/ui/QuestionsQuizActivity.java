/*
 * Runs one timed multiple-choice quiz round and reports the answers to the server. The round is
 * either a chapter quiz or a challenge against another player's score. Quiz rules come from the
 * user singleton or, when it has none, from a presenter request. Questions come from the launching
 * intent or, when only a chapter is given, from a presenter request, and both paths end in
 * callMore, which builds the pager. Each page waits a configured delay before showing its options
 * and starting a once-per-second countdown; an answer or a timeout fills a ResponseQuestion,
 * updates the shared score counters and moves on through showNextQuestion. After the last page the
 * collected QuizResponseWrapper goes to the presenter, whose callback opens the results or
 * score-card screen, or waits for onResume when the app is in the background.
 */
package com.evvalor.educomp.gamification.questions.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.GamificationCommon.ScoreCardsActivity;
import com.evvalor.educomp.gamification.base.QuizBaseActivity;
import com.evvalor.educomp.gamification.base.interfaces.DialogButtonPressed;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.firstSplash.animation.SetOnAnimationComplete;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.QuizRequirements;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.answers.RightAnswerMessage;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.bonus.SpeedBonusMarks;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.bonus.StreakBonusMarks;
import com.evvalor.educomp.gamification.notification.models.ChallengerBeltDetail;
import com.evvalor.educomp.gamification.notification.models.ChallengerChapterDetail;
import com.evvalor.educomp.gamification.notification.ui.NotificationQuizFragment;
import com.evvalor.educomp.gamification.questions.adapters.QuestionPagerAdapter;
import com.evvalor.educomp.gamification.questions.interfaces.OnOptionSelected;
import com.evvalor.educomp.gamification.questions.interfaces.OptionSelectionListener;
import com.evvalor.educomp.gamification.questions.models.options.OptionModel;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrappers;
import com.evvalor.educomp.gamification.questions.models.questions.QuizChallengeDetailModel;
import com.evvalor.educomp.gamification.questions.presenter.QuestionQuizPresenter;
import com.evvalor.educomp.gamification.results.results.models.response.QuizResponseWrapper;
import com.evvalor.educomp.gamification.results.results.models.response.ResponseQuestion;
import com.evvalor.educomp.gamification.results.results.models.response.ResponseUpdateModel;
import com.evvalor.educomp.gamification.results.results.ui.ResultsQuizActivity;
import com.evvalor.educomp.gamification.utility.utils.CustomMediaPlayer;
import com.evvalor.educomp.gamification.utility.utils.CustomViewPager;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.gamification.utility.utils.Utils;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements QuestionQuizView so the presenter can hand back rules, questions and submission
 * results through the callbacks at the end of the class. scoreForQuestion, the score counters,
 * mediaPlayer, wakeLock, lock and isAppInBackground come from QuizBaseActivity.
 */
public class QuestionsQuizActivity extends QuizBaseActivity implements QuestionQuizView {
    /**
     * Static, so it holds the index of the last selected pager page across instances; only
     * onPageSelected writes it.
     */
    public static int questionNo;
    /**
     * Challenge-only details read from the intent and passed on unchanged to ScoreCardsActivity.
     */
    ChallengerChapterDetail chapterDetail;
    ChallengerBeltDetail challengerBeltDetail;
    @BindView(R.id.patla_ninja_relativeLayout)
    RelativeLayout patlaNinjaRelativeLayout;
    @BindView(R.id.patla_ninja_top_text)
    TextViewPlus patlaNinjaTopText;
    @BindView(R.id.patla_ninja_bottom_text)
    TextViewPlus patlaNinjaBottomText;
    @BindView(R.id.mota_ninja_relativeLayout)
    RelativeLayout motaNinjaRelativeLayout;
    @BindView(R.id.mota_ninja_top_text)
    TextViewPlus motaNinjaTopText;
    @BindView(R.id.mota_ninja_bottom_text)
    TextViewPlus motaNinjaBottomText;
    @BindView(R.id.questions_view_pager)
    CustomViewPager customViewPager;
    @BindView(R.id.fullscreen_transparent)
    Button fullScreenTransparent;
    @BindView(R.id.question_screen_points)
    TextViewPlus points;
    @BindView(R.id.question_screen_questionno)
    TextViewPlus questionNumber;
    @BindView(R.id.question_screen_time)
    TextViewPlus timer;
    @BindView(R.id.activity_questions_rel_layout)
    TextView activityLayout;
    @BindView(R.id.exit_quiz)
    RelativeLayout quitQuiz;
    @BindView(R.id.loader_layout)
    RelativeLayout layoutLoader;
    @BindView(R.id.question_local_top)
    RelativeLayout question_local_top;
    /**
     * Lets another screen interrupt a running quiz through a local broadcast, after the user
     * confirms in the quit dialog. On OK the quiz is dropped (timers stopped, scores zeroed, clock
     * sound paused) and the Intent carried in EXTRA_INTENT is started. Without that extra the
     * activity stays open.
     */
    BroadcastReceiver gameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            Log.e("data", "data=======In Local Broadcast Receiver");
            if (intent.getAction().equals("game_switch_filter")) {

                QuestionsQuizActivity.this.callQuitDialog(QuestionsQuizActivity.this, new DialogButtonPressed() {
                    @Override
                    public void onOkPressed() {
                        cancelTimer();
                        setAllScoreValuesToZero();
                        setScoreForQuestionToZero();
                        if (mediaPlayer.isPlaying(CustomMediaPlayer.CLOCK_TIMER)) {
                            mediaPlayer.pause(CustomMediaPlayer.CLOCK_TIMER);
                        }
                        // The layout is hidden in both dialog branches, on OK and on cancel.
                        activityLayout.setVisibility(View.GONE);

                        Intent nextIntent = (Intent) intent.getExtras().get(Intent.EXTRA_INTENT);
                        if (nextIntent != null) {
                            startActivity(nextIntent);
                            finish();
                        }
                    }

                    @Override
                    public void onCancelPressed() {
                        activityLayout.setVisibility(View.GONE);
                    }
                });
            }

        }
    };
    /**
     * Scoring and timing rules. They are assigned in onCreate when the singleton already has them,
     * otherwise in onQuizRequirementsResponse.
     */
    private QuizRequirements quizRequirementsAndRules;
    private QuizResponseWrapper quizResponseWrapper;
    /**
     * Seconds left on the current question. The timer thread decrements it, setTime reads it on
     * the UI thread, and it is reset to timeFromServer after every answer or timeout.
     */
    private int counter = 0;
    /**
     * Full countdown per question, parsed from the rules. It stays 0 when the rules give no
     * countdown.
     */
    private int timeFromServer = 0;
    /**
     * Answer record for the page being shown. showNextQuestion stores it in the response list and
     * replaces it with a fresh one.
     */
    private ResponseQuestion responseQuestion;
    private QuestionQuizPresenter mPresenter;
    /**
     * The timers and tasks are static, so cancelTimer reaches the ones created last by any
     * instance. optionTimer delays the options, and myTimer drives the countdown.
     */
    private static TimerTask optiontask;
    private static TimerTask task;
    private static Timer optionTimer;
    private static Timer myTimer;
    private int totScoreDifference;
    /**
     * 1 when the player wins or ties the challenge, 0 when the challenge model's score is higher.
     */
    private int isWon;
    /**
     * Set when a server result arrives while the activity is in the background; onResume then
     * delivers it.
     */
    private boolean isResultReadyToGo = false;
    private ResponseUpdateModel responseUpdateModel;
    /**
     * FROM_NOTIFICATION here keeps callMore from taking the chapter out of the question wrapper.
     */
    private int receivedFrom = NotificationQuizFragment.FROM_HOME;
    /**
     * For a chapter quiz questionsWrapper holds the questions; for a challenge questionsWrappers
     * is taken from the challenge model. Code picks between them by testing questionsWrapper !=
     * null first.
     */
    public QuestionWrapper questionsWrapper;
    public QuestionWrappers questionsWrappers;
    private Chapter chapter;
    private QuizChallengeDetailModel questionChallengeModel;
    /**
     * Set only when the questions came from callQuestionsApi.
     */
    private boolean isFromPrime = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_questions;
    }

    /**
     * initialization reads the countdown from the rules. When the singleton has no rules yet, the
     * presenter fetches them first and initialization runs from onQuizRequirementsResponse
     * instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The screen is kept on and the keyguard disabled while the quiz runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wakeLock.acquire();
        lock.disableKeyguard();
        // Cleared again in onDestroy, together with unregistering the receiver.
        AppConfiguration.quizRunningStatus = true;
        LocalBroadcastManager.getInstance(this).registerReceiver(gameReceiver,
                new IntentFilter("game_switch_filter"));
        mPresenter = new QuestionQuizPresenter(this, this);
        if (Singleton.getInstance().getUser().getQuizRequirements() == null) {
            mPresenter.CallQuizRequirements();
        } else {
            quizRequirementsAndRules = Singleton.getInstance().getUser().getQuizRequirements();
            initialization();
        }
    }

    /**
     * Chooses the question source. With a "questionWrapper" extra, the "challenge" flag decides
     * its type and callMore runs at once. Without that extra only a chapter is expected, and the
     * questions arrive later through onQuestionServiseApiResponse.
     */
    private void initialization() {
        if (Singleton.getInstance().getUser().getQuizRequirements() != null) {
            if (Singleton.getInstance().getUser().getQuizRequirements().response.getCountdownTimerForEachQuestionInSec() != null) {
                // Example: a rule of "20" sets both counter and timeFromServer to 20. parseInt
                // throws on a string that is not a number.
                counter = Integer.parseInt(Singleton.getInstance().getUser().getQuizRequirements().response.getCountdownTimerForEachQuestionInSec());
                timeFromServer = Integer.parseInt(Singleton.getInstance().getUser().getQuizRequirements().response.getCountdownTimerForEachQuestionInSec());
            }
        }

        if (getIntent().getSerializableExtra("questionWrapper") != null) {
            if (!getIntent().getBooleanExtra("challenge", false)) {
                questionsWrapper = (QuestionWrapper) getIntent().getSerializableExtra("questionWrapper");
            } else {
                receivedFrom = getIntent().getIntExtra("receivedFrom", NotificationQuizFragment.FROM_HOME);
                questionChallengeModel = (QuizChallengeDetailModel) getIntent().getSerializableExtra("questionWrapper");
                questionsWrappers = questionChallengeModel.response.getQuiz();
                challengerBeltDetail = (ChallengerBeltDetail) getIntent().getSerializableExtra("challengerBeltDetail");
                chapterDetail = (ChallengerChapterDetail) getIntent().getSerializableExtra("challengerChapterDetail");
            }
            callMore();
        } else {
            chapter = (Chapter) getIntent().getExtras().get("chapter"); // only chapter will be send in bundle when quiz started from prime
            // The subject id comes from shared preferences under Constants.Quiz_Sub_Id.
            mPresenter.callQuestionsApi(chapter.getChapterId(), PreferenceUtils.getFromSharedPreferences(Constants.Quiz_Sub_Id));
        }

    }

    /**
     * Runs once the questions are known. It opens BeforeQuestionsTimerActivity on top of this
     * screen and starts an empty QuizResponseWrapper with the quiz id. It then settles the chapter
     * and builds the pager.
     */
    private void callMore() {
        Intent intent = new Intent(this, BeforeQuestionsTimerActivity.class);
        intent.putExtra("questionWrapper", questionsWrapper != null ? questionsWrapper : questionsWrappers);
        intent.putExtra("challenge", getIntent().getBooleanExtra("challenge", false));
        startActivity(intent);
        quizResponseWrapper = new QuizResponseWrapper();
        quizResponseWrapper.response = new QuizResponseWrapper.QuizResponseWrapperResponse();
        quizResponseWrapper.response.setQuizId(questionsWrapper != null ? questionsWrapper.response.getQuizId() : questionsWrappers.getQuizId());
        // First step: the chapter comes from the wrapper when there is no "from" extra and the
        // quiz was not opened from a notification.
        if (getIntent().getExtras().get("from") == null && receivedFrom != NotificationQuizFragment.FROM_NOTIFICATION) {
            chapter = questionsWrapper != null ? questionsWrapper.response.getChapter() : questionsWrappers.getChapter();
        }
        // This second step sets the final value. A prime quiz with no chapter yet takes the
        // wrapper's chapter; otherwise the "chapter" extra is used, replacing whatever the first
        // step set.
        if (chapter == null && isFromPrime) {
            chapter = questionsWrapper.response.getChapter();
        } else {
            chapter = (Chapter) getIntent().getExtras().get("chapter");
        }
        // The points view starts at "0" because animateTextView parses its text as the value to
        // count up from.
        points.setText("0");
        timer.setText(counter + " Sec");
        callQuestionsAdapter();
    }

    /**
     * Quit button. After confirmation it discards the scores, stops the timers and clock sound,
     * and finishes without sending anything to the server.
     */
    @OnClick(R.id.exit_quiz)
    @Optional
    public void onQuitQuizClick() {
        callQuitDialog(QuestionsQuizActivity.this, new DialogButtonPressed() {
            @Override
            public void onOkPressed() {
                setAllScoreValuesToZero();
                setScoreForQuestionToZero();
                cancelTimer();
                if (mediaPlayer.isPlaying(CustomMediaPlayer.CLOCK_TIMER)) {
                    mediaPlayer.pause(CustomMediaPlayer.CLOCK_TIMER);
                }
                activityLayout.setVisibility(View.GONE);
                QuestionsQuizActivity.this.finish();
            }

            @Override
            public void onCancelPressed() {
                activityLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Starts the per-question countdown. After one second, and then every second, counter drops by
     * one on the timer thread. setTime then runs on the UI thread with whatever value counter has
     * when that runnable executes.
     */
    private void createScheduledTimer() {
        myTimer = getTimer(); // Create Timer
        task = new TimerTask() {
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
        myTimer.scheduleAtFixedRate(task, 1000, 1000);
    }


    /**
     * Each call creates a new daemon Timer with its own thread. cancelTimer stops only the ones
     * kept in the static fields.
     */
    private Timer getTimer() {
        return new Timer(true); // Set Timer

    }

    /**
     * Handles one countdown tick. Above zero it updates the label and, at exactly 4 seconds left,
     * starts the clock sound if the app is in the foreground. At zero the question counts as
     * skipped: timers stop, the full countdown is recorded, the streak resets and showNextQuestion
     * moves on. Below zero it only stops the sound and the timers.
     */
    public void setTime(int secs) {

        if (counter > 0)
        {
            timer.setText(secs + " Sec");
            if (secs == 4) {
                if (!isAppInBackground) {
                    mediaPlayer.start(CustomMediaPlayer.CLOCK_TIMER, false);
                }
                Log.d("TIKTIK", "ON");
            }
        } else if (counter == 0) {
            mediaPlayer.pause(CustomMediaPlayer.CLOCK_TIMER);

            if (!isAppInBackground) {
                mediaPlayer.start(CustomMediaPlayer.WRONG_QUESTION_MUSIC, false);
            }
            cancelTimer();
            // counter is reset before the record is written, so the recorded time is the full
            // countdown: with a 20 second rule, a skipped question logs 20.
            counter = timeFromServer;

            responseQuestion.setTimetakenInSec(String.valueOf(counter));
            responseQuestion.setIsCorrect("false");
            // Option id "0" with status "skipped" marks a timeout in the submitted response.
            responseQuestion.setAttemptedOptionId("0");
            responseQuestion.setStatus("skipped");
            addInTotalUttamptedQuestions();
            if (quizRequirementsAndRules.response.getCountdownTimerForEachQuestionInSec() != null)
                addInTotalTimeTakenForQuiz(Integer.valueOf(quizRequirementsAndRules.response.getCountdownTimerForEachQuestionInSec()));
            setStreakCorrectQuestionsToZero();
            Log.d("Timer else part", "Problem!!");
            showNextQuestion();
        } else if (counter < 0) {
            mediaPlayer.pause(CustomMediaPlayer.CLOCK_TIMER);
            cancelTimer();
        }
    }

    /**
     * Stops both the countdown and any pending option reveal. Answers, timeouts and quits call it,
     * so an old countdown cannot keep ticking into the next question.
     */
    private void cancelTimer() {
        if (myTimer != null) {
            myTimer.cancel();
            myTimer.purge();
        }
        if (task != null) {
            task.cancel();
        }
        if (optionTimer != null) {
            optionTimer.cancel();
            optionTimer.purge();
        }
        if (optiontask != null) {
            optiontask.cancel();
        }
    }


    /**
     * Closes the current question and either advances the pager or ends the quiz. The per-question
     * score is written into the record before the record joins the response list. On a middle page
     * the score is then added to the total and zeroed. On the last page it is added and the totals
     * are filled in before submission.
     */
    private void showNextQuestion() {
        fullScreenTransparent.setVisibility(View.GONE);
        responseQuestion.setScore(String.valueOf(getScoreForQuestion()));
        quizResponseWrapper.response.getResponseList().add(responseQuestion);
        responseQuestion = new ResponseQuestion();
        // Example: with 10 questions, pages 0 to 8 advance. Page 9 is the last and takes the else
        // branch.
        if (customViewPager.getCurrentItem() < (questionsWrapper != null ? questionsWrapper.response.getQuestionsArrayList().size() : questionsWrappers.getQuestionsArrayList().size()) - 1) {
            // Changing the page fires onPageSelected, which schedules the option reveal and,
            // through it, the next countdown.
            customViewPager.setCurrentItem(customViewPager.getCurrentItem() + 1, true);
            responseQuestion.setQuestionId(questionsWrapper != null ? questionsWrapper.response.getQuestionsArrayList().get(customViewPager.getCurrentItem()).getQuestionId() : questionsWrappers.getQuestionsArrayList().get(customViewPager.getCurrentItem()).getQuestionId());
            // The label is reset by hand because the next countdown does not start until the
            // options appear.
            timer.setText(timeFromServer + " Sec");
            questionNumber.setText("Question " + (customViewPager.getCurrentItem() + 1));
            quizResponseWrapper.response.addInTotalScore(getScoreForQuestion());
            Log.d("final score", quizResponseWrapper.response.getTotalScore() + " " + getScoreForQuestion());
            setScoreForQuestionToZero();
        } else {
            quizResponseWrapper.response.setTimetakenInSec(String.valueOf(getTotalTimeTakenForQuiz()));
            quizResponseWrapper.response.addInTotalScore(getScoreForQuestion());
            quizResponseWrapper.response.setTotalCorrectQuestions(String.valueOf(getTotalCorrectQuestions()));
            quizResponseWrapper.response.setTotalWrongAnswers(String.valueOf(getTotalWrongQuestions()));
            quizResponseWrapper.response.setTotalUnAttemptedQuestions(String.valueOf(getTotalUttamptedQuestions()));
            Log.d("final score", getTotalTimeTakenForQuiz() + " " + getScoreForQuestion());
            callResultActivity();
        }
    }

    /**
     * Submits the quiz. A chapter quiz sends the whole response through callSendServiceResponseApi
     * and ends in onQuizResponce. A challenge compares totals and ends in onSendScoreCardResponse.
     */
    private void callResultActivity() {
        if (myTimer != null)
            cancelTimer();
        layoutLoader.setVisibility(View.VISIBLE);
        if (!getIntent().getBooleanExtra("challenge", false)) {
            mPresenter.callSendServiceResponseApi(questionsWrapper, chapter, quizResponseWrapper);
        } else {
            // Example: a challenge score of 30 against the player's 25 gives a difference of 5 and
            // isWon 0. 25 against 25 gives 0 and isWon 1, so a tie counts as a win.
            int OpponentScore = Integer.parseInt(questionChallengeModel.response.getUserTotalScore());
            if (OpponentScore > quizResponseWrapper.response.getTotalScore()) {
                totScoreDifference = OpponentScore - quizResponseWrapper.response.getTotalScore();
                isWon = 0;
            } else if (OpponentScore < quizResponseWrapper.response.getTotalScore()) {
                totScoreDifference = quizResponseWrapper.response.getTotalScore() - OpponentScore;
                isWon = 1;
            } else {
                totScoreDifference = 0;
                isWon = 1;
            }
            layoutLoader.setVisibility(View.VISIBLE);
            mPresenter.callSendScoreCardApi(totScoreDifference, isWon, questionChallengeModel, quizResponseWrapper);
        }
    }

    /**
     * Builds the pager over the question list and wires answer handling into each page. It also
     * schedules the first reveal of the pager, whose task starts the option delay and then the
     * countdown.
     */
    private void callQuestionsAdapter() {
        responseQuestion = new ResponseQuestion();
        // The adapter is built only when questionsWrapper (or, for a challenge, questionsWrappers)
        // holds at least one question. Otherwise a toast is shown and no timer starts.
        if (questionsWrapper != null && questionsWrapper.response != null && questionsWrapper.response.getQuestionsArrayList().size() > 0
                || questionsWrapper == null && questionsWrappers != null && questionsWrappers.getQuestionsArrayList().size() > 0) {
            // The first record is tied to question 0. Later records get their id in
            // showNextQuestion.
            responseQuestion.setQuestionId(questionsWrapper != null ? questionsWrapper.response.getQuestionsArrayList().get(0).getQuestionId() : questionsWrappers.getQuestionsArrayList().get(0).getQuestionId());
            QuestionPagerAdapter adapter = new QuestionPagerAdapter(QuestionsQuizActivity.this, questionsWrapper != null ? questionsWrapper.response.getQuestionsArrayList() : questionsWrappers.getQuestionsArrayList(), new OptionSelectionListener() {
                @Override
                public void onOptionSelection(final OptionModel model, OnOptionSelected selected) {

                    fullScreenTransparent.setVisibility(View.VISIBLE);
                    // Lets the page mark the chosen option as right or wrong.
                    selected.onResponse(model.getIsCorrect());

                            mediaPlayer.pause(CustomMediaPlayer.CLOCK_TIMER);
                            cancelTimer();
                            counter = timeFromServer;
                            responseQuestion.setAttemptedOptionId(model.getOptionid());
                            responseQuestion.setStatus("attempted");

                            // Time taken is the rule minus the first two characters of the label.
                            // With a 20 second rule, "7 Sec" gives "7 ", trimmed to 7, so 13
                            // seconds; "15 Sec" gives 5.
                            if (quizRequirementsAndRules.response.getCountdownTimerForEachQuestionInSec() != null)
                                responseQuestion.setTimetakenInSec(String.valueOf(Integer.valueOf(quizRequirementsAndRules.response.getCountdownTimerForEachQuestionInSec()) - Integer.valueOf(timer.getText().toString().substring(0, 2).trim())));
                            if (model.getIsCorrect()) {
                                responseQuestion.setIsCorrect("true");
                                mediaPlayer.start(CustomMediaPlayer.CORRECT_QUESTION_MUSIC, false);
                                addInTotalCorrectQuestions();
                                addInStreakCorrectQuestions();
                                // The speed bonus goes to the quiz-wide bonus total here. The
                                // banner later adds the same bonus to the per-question score as
                                // well.
                                quizResponseWrapper.response.addInSpeedBonus(Integer.parseInt(
                                        getTimeBonus(quizRequirementsAndRules.response.getSpeedBonusMarks()).getScore()));

                                // getTotalCorrectQuestions was just incremented, so the message
                                // index is the count minus one: the third correct answer shows
                                // message 2. When the list is shorter, its last message is shown
                                // again. For an answer, the page only advances from a banner's
                                // completion callback.
                                if (quizRequirementsAndRules.response.getRightAnswerMessages().size() > 0)
                                    showCorrectQuestionBanner(quizRequirementsAndRules.response.getRightAnswerMessages().get(Math.min(getTotalCorrectQuestions(), quizRequirementsAndRules.response.getRightAnswerMessages().size()) - 1), quizRequirementsAndRules.response.getCorrectQuestionFixedPoints());
                                // Fixed points go to the per-question score, which
                                // showNextQuestion later adds to the total.
                                addInScoreForQuestion(Integer.parseInt(quizRequirementsAndRules.response.getCorrectQuestionFixedPoints()));

                            } else {
                                mediaPlayer.start(CustomMediaPlayer.WRONG_QUESTION_MUSIC, false);
                                responseQuestion.setIsCorrect("false");
                                // A wrong answer breaks the streak, so the next correct answer
                                // starts counting again from one.
                                setStreakCorrectQuestionsToZero();
                                addInTotalWrongQuestions();
                                try {
                                    // Same indexing for wrong answers, also showing the last
                                    // message again once the list is used up.
                                    if (quizRequirementsAndRules.response.getWrongAnswerMessages().size() > 0) {
                                        showWrongQuestionBanner(quizRequirementsAndRules.response.getWrongAnswerMessages().get(Math.min(getTotalWrongQuestions(), quizRequirementsAndRules.response.getWrongAnswerMessages().size()) - 1).getMessage());
                                    }
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Total quiz time gains this answer's time. A timeout adds the full
                            // countdown instead, in setTime.
                            addInTotalTimeTakenForQuiz(Integer.valueOf(responseQuestion.getTimetakenInSec()));

                }

                @Override
                public void onOptionLoadCompleted() {
                }
            });

            customViewPager.setAdapter(adapter);
            customViewPager.setCurrentItem(0);
            // The pager and its top bar stay hidden until this task runs. The task shows them and
            // starts the reveal chain that leads to the first countdown.
            Timer timer = getTimer(); // Create Timer
            TimerTask task = new TimerTask() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            customViewPager.setVisibility(View.VISIBLE);
                            showOptionsAfterQuestion();
                            question_local_top.setVisibility(View.VISIBLE);
                        }
                    });
                }
            };
            if (customViewPager.getCurrentItem() == 0)
                timer.schedule(task, 4100);
            else
                timer.schedule(task, 100);
            // Swiping is off, so pages change only through setCurrentItem in showNextQuestion.
            customViewPager.setPagingEnabled(false);
            customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int position) {
                    Log.e("addOnPageChange", "3");
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    Log.e("addOnPageChange", "1");

                }

                @Override
                public void onPageSelected(int position) {
                    Log.e("addOnPageChange", "2");
                    questionNo = position;
                    showOptionsAfterQuestion();
                }
            });
        } else {
            Toast.makeText(this, "Please go back and try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * After the configured wait, reveals the focused page's option layout with a fade and starts
     * the countdown. When no page has focus the countdown still starts, but this call reveals no
     * options.
     */
    private void showOptionsAfterQuestion() {
        optionTimer = getTimer();
        optiontask = new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        View view = customViewPager.getFocusedChild();
                        if (view != null) {
                            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.option_layout);
                            layout.setVisibility(View.VISIBLE);
                            fadeInImmediately(layout);
                            createScheduledTimer();
                        } else {
                            createScheduledTimer();
                        }
                    }
                });
            }
        };
        // Example: a wait of "3" schedules the reveal 3000 ms after the page appears.
        optionTimer.schedule(optiontask, Integer.parseInt(Singleton.getInstance().getUser().getQuizRequirements().response.getWaitTimeToShowAnswerOnceQuestionAppearInSec()) * 1000);
    }

    /**
     * Points earned on the current question so far. showNextQuestion stores them, adds them to the
     * total and zeroes them.
     */
    public int getScoreForQuestion() {
        return scoreForQuestion;
    }

    /**
     * Adds to the per-question score and counts the on-screen total up by the same amount,
     * starting from whatever the view shows now.
     */
    private void addInScoreForQuestion(int points) {
        scoreForQuestion += points;
        Log.e("Score for question", " " + points);
        animateTextView(Integer.parseInt(this.points.getText().toString()), points, this.points);
    }

    /**
     * Returns the entry whose count equals the current streak, compared as text: a streak of 3
     * returns the entry for "3". With no match it returns a new StreakBonusMarks.
     */
    private StreakBonusMarks getStreakBonus(ArrayList<StreakBonusMarks> listStreak) {
        for (StreakBonusMarks streakBonus : listStreak) {
            if (streakBonus.getNumberCorrectAnswerInARow().equalsIgnoreCase("" + getStreakCorrectQuestions()))
                return streakBonus;
        }
        return new StreakBonusMarks();
    }

    /**
     * Returns the entry whose seconds equal the time taken, worked out from the label as in the
     * answer handler. With a 20 second rule and "17 Sec" showing, it looks for "3". With no
     * countdown rule or no match it returns a new SpeedBonusMarks.
     */
    private SpeedBonusMarks getTimeBonus(ArrayList<SpeedBonusMarks> listSpeed) {
        for (SpeedBonusMarks speedBonusMarks : listSpeed) {
            if (quizRequirementsAndRules.response.getCountdownTimerForEachQuestionInSec() != null)
                if (speedBonusMarks.getSeconds().equalsIgnoreCase("" + (Integer.valueOf(quizRequirementsAndRules.response.getCountdownTimerForEachQuestionInSec()) - Integer.valueOf(timer.getText().toString().substring(0, 2).trim()))))
                    return speedBonusMarks;
        }
        return new SpeedBonusMarks();
    }

    /**
     * Shows the correct-answer banner with the message, fixed points and speed bonus. After the
     * fade-in the speed bonus joins the per-question score and, from the third correct answer in a
     * row, the streak bonus joins the quiz total. After the fade-out, showNextQuestion advances.
     */
    private void showCorrectQuestionBanner(RightAnswerMessage rightAnswerMessage, String fixedPoint) {
        motaNinjaRelativeLayout.setVisibility(View.VISIBLE);
        patlaNinjaRelativeLayout.setVisibility(View.GONE);
        motaNinjaTopText.setText(rightAnswerMessage.getMessage());
        motaNinjaBottomText.setVisibility(View.VISIBLE);
        motaNinjaBottomText.setText(fixedPoint + " points\nSpeed Bonus " + getTimeBonus(quizRequirementsAndRules.response.getSpeedBonusMarks()).getScore());
        fadeIn(motaNinjaRelativeLayout, new SetOnAnimationComplete() {
            @Override
            public void onAnimationComplete() {
                addInScoreForQuestion(Integer.parseInt(getTimeBonus(quizRequirementsAndRules.response.getSpeedBonusMarks()).getScore()));
                // Example: streaks of 1 and 2 earn nothing, and a streak of 3 looks up the entry
                // for "3".
                if (getStreakCorrectQuestions() > 2) {
                    quizResponseWrapper.response.addInStreakBonus(Integer.parseInt(
                            getStreakBonus(quizRequirementsAndRules.response.getStreakBonusMarks()).getScore()));
                }
                fadeOut_after_2_sec(motaNinjaRelativeLayout, new SetOnAnimationComplete() {
                    @Override
                    public void onAnimationComplete() {
                        motaNinjaRelativeLayout.setVisibility(View.GONE);
                        motaNinjaBottomText.setVisibility(View.GONE);

                        showNextQuestion();
                    }
                });
            }
        });

    }

    /**
     * Wrong answers reuse the same banner without the points line and advance once fadeInOut
     * completes.
     */
    private void showWrongQuestionBanner(String messages) {
        motaNinjaRelativeLayout.setVisibility(View.VISIBLE);
        patlaNinjaRelativeLayout.setVisibility(View.GONE);
        motaNinjaTopText.setText(messages);
        motaNinjaBottomText.setVisibility(View.GONE);
        fadeInOut(motaNinjaRelativeLayout, null, IMAGE, new SetOnAnimationComplete() {
            @Override
            public void onAnimationComplete() {
                motaNinjaRelativeLayout.setVisibility(View.GONE);
                showNextQuestion();
            }
        });
    }

    public void animateTextView(int initialValue, int increment, final TextView textview) {

        final int start = initialValue;
        // Counting stops one past end, at initial + increment, one step per tick. From 10 with an
        // increment of 5 the view shows 11, 12, 13, 14, 15, and with an increment of 1 it shows
        // 11. An increment of 0 or less leaves the text unchanged, because start is then above end.
        final int end = initialValue + increment - 1;
        final int[] pointsFinal = {start};
        Log.e("Score for animation", pointsFinal[0] + " " + end);
        if (pointsFinal[0] <= end) {

            // Short counts tick every 40 ms and longer ones every 20 ms. After the first 50 ms, 10
            // points take about 0.4 s and 100 points about 2 s.
            int interval = 20;
            if (end - pointsFinal[0] < 40) {
                interval = 40;
            }
            // One non-daemon Timer per count. It is cancelled on the UI thread once the count
            // passes end.
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Counted and checked on the UI thread together, so no step passes
                            // unseen, and ticks already posted add nothing once it is done.
                            // Each step adds one to what the view shows, so a count that starts
                            // while another still runs (the speed bonus after the answer's
                            // points) adds its points to the other's.
                            if (pointsFinal[0] <= end) {
                                pointsFinal[0]++;
                                textview.setText("" + (Integer.parseInt(textview.getText().toString()) + 1));
                            }
                            if (pointsFinal[0] > end) {
                                Log.e("in the end", " " + pointsFinal[0]);
                                timer.cancel();
                            }
                        }
                    });
                }
            }, 50, interval);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The base transition timer starts on pause and is stopped again in onResume.
        startActivityTransitionTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.trackEvent(QuestionsQuizActivity.this, "Quiz Page", "Quiz Page", "End", logEventRequest);
        // isAppInBackground stays true from onStop until onResume. While it is set, the clock and
        // timeout sounds are skipped and server results wait in isResultReadyToGo.
        isAppInBackground = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAppInBackground = false;
        stopActivityTransitionTimer();
        // Restarts the looping home music if it is not already playing.
        if (!mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC)) {
            mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);
        }
        // A result that arrived while the app was in the background is delivered here. A null
        // response opens error dialog FINISH, whose OK finishes the activity.
        if (isResultReadyToGo) {
            if (responseUpdateModel != null) {
                if (!getIntent().getBooleanExtra("challenge", false)) {
                    Intent intent = new Intent(this, ResultsQuizActivity.class);
                    intent.putExtra("resultWrapper", quizResponseWrapper);
                    intent.putExtra("chapter", chapter);
                    intent.putExtra("serverResponse", responseUpdateModel);
                    intent.putExtra("subId", questionsWrapper != null ? questionsWrapper.response.getSubjectId() : questionsWrappers.getSubjectId());
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, ScoreCardsActivity.class);
                    intent.putExtra("serverResponse", responseUpdateModel);
                    intent.putExtra("quizChallengDetailModel", questionChallengeModel);
                    intent.putExtra("quizResponseWrapper", quizResponseWrapper);
                    intent.putExtra("userBeltDetail", challengerBeltDetail);
                    intent.putExtra("userChapterDetail", chapterDetail);
                    intent.putExtra("fromNotification", false);

                    startActivity(intent);
                    finish();
                }
            } else {
                try {
                    connectionErrorDialog(FINISH);
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Start and End events bracket each visible period, from onStart and onStop.
        Utils.trackEvent(QuestionsQuizActivity.this, "Quiz Page", "Quiz Page", "Start", logEventRequest);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation and cleanup as the quit button.
        callQuitDialog(QuestionsQuizActivity.this, new DialogButtonPressed() {
            @Override
            public void onOkPressed() {
                cancelTimer();
                setAllScoreValuesToZero();
                setScoreForQuestionToZero();
                if (mediaPlayer.isPlaying(CustomMediaPlayer.CLOCK_TIMER)) {
                    mediaPlayer.pause(CustomMediaPlayer.CLOCK_TIMER);
                }
                activityLayout.setVisibility(View.GONE);
                QuestionsQuizActivity.this.finish();
            }

            @Override
            public void onCancelPressed() {
                activityLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppConfiguration.quizRunningStatus = false;
        // Pairs with the registration in onCreate, so broadcasts stop once the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(gameReceiver);
    }

    @Override
    protected void onShowAlertOkPressed(int requestCode) {
        super.onShowAlertOkPressed(requestCode);
        // FINISH is the request code of the connection error dialogs in this class.
        if (requestCode == FINISH) {
            finish();
        }
    }

    /**
     * Challenge submission result. In the foreground, a non-null result opens ScoreCardsActivity
     * with the challenge details at once; in the background it is kept for onResume. A null result
     * shows the error dialog and, in the background, also sets the flag so onResume shows the
     * dialog again.
     */
    @Override
    public void onSendScoreCardResponse(ResponseUpdateModel responseUpdateModel) {
        this.responseUpdateModel = responseUpdateModel;
        layoutLoader.setVisibility(View.GONE);
        if (responseUpdateModel != null) {
            if (!isAppInBackground) {
                Intent intent = new Intent(this, ScoreCardsActivity.class);
                intent.putExtra("serverResponse", responseUpdateModel);
                intent.putExtra("quizChallengDetailModel", questionChallengeModel);
                intent.putExtra("quizResponseWrapper", quizResponseWrapper);
                intent.putExtra("userBeltDetail", challengerBeltDetail);
                intent.putExtra("userChapterDetail", chapterDetail);
                intent.putExtra("fromNotification", false);

                startActivity(intent);
                finish();
            } else {
                isResultReadyToGo = true;
            }
        } else {
            try {
                connectionErrorDialog(FINISH);
            } catch (Exception e) {
            }
            if (isAppInBackground) {
                isResultReadyToGo = true;
            }
        }
    }

    @Override
    public void onQuizResponce(ResponseUpdateModel responseUpdateModel) {
        this.responseUpdateModel = responseUpdateModel;

        if (responseUpdateModel != null) {
            if (!isAppInBackground) {
                Intent intent = new Intent(this, ResultsQuizActivity.class);
                chapter.setQuestionWrapper(questionsWrapper);
                intent.putExtra("chapter", chapter);
                intent.putExtra("resultWrapper", quizResponseWrapper);
                intent.putExtra("subId", questionsWrapper.response.getSubjectId());
                intent.putExtra("serverResponse", this.responseUpdateModel);
                this.startActivity(intent);
                finish();
            } else {
                isResultReadyToGo = true;
            }
        } else {
            try {
                connectionErrorDialog(FINISH);
            } catch (Exception e) {
            }
            if (isAppInBackground) {
                isResultReadyToGo = true;
            }
        }
        // The loader is hidden after the branch in every case, including the background one.
        layoutLoader.setVisibility(View.GONE);
    }

    @Override
    public void onQuestionServiseApiResponse(QuestionWrapper response) {
        questionsWrapper = response;
        isFromPrime = true;
        callMore();
    }

    @Override
    public void onQuizRequirementsResponse(QuizRequirements quizRequirements) {
        initialization();
        quizRequirementsAndRules = quizRequirements;
    }

    @Override
    public void showMessage(String message) {
        layoutLoader.setVisibility(View.GONE);
    }
}
