/*
 * Shows the scores from a finished quiz. From there the user can switch to a review panel, go
 * home, challenge a friend or start the next quiz. onCreate reads the quiz result, subject id,
 * chapter and server update from the Intent and looks up the matching subject on the Singleton
 * user. initialization then fills the score texts and, 1.5 s later on the UI thread, runs
 * submitResponseOnServer. That method compares the server update with the cached stars, belt and
 * chapter level, shows at most one reward overlay, and writes the new values into the cache. The
 * next-quiz request goes through ResultsQuizPresenter, which answers through onQuestionResponse or
 * showMessage.
 */
package com.evvalor.educomp.gamification.results.results.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.challange.models.FriendWrapper;
import com.evvalor.educomp.gamification.challange.models.UserWrapper;
import com.evvalor.educomp.gamification.challange.ui.ChallengeActivity;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.dashboard.models.user.User;
import com.evvalor.educomp.gamification.firstSplash.animation.SetOnAnimationComplete;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;
import com.evvalor.educomp.gamification.questions.ui.QuestionsQuizActivity;
import com.evvalor.educomp.gamification.results.results.models.response.QuizResponseWrapper;
import com.evvalor.educomp.gamification.results.results.models.response.ResponseUpdateModel;
import com.evvalor.educomp.gamification.results.results.presenter.ResultsQuizPresenter;
import com.evvalor.educomp.gamification.subjects.subjects.ui.SubjectsQuizActivity;
import com.evvalor.educomp.gamification.utility.utils.CustomMediaPlayer;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.gamification.utility.utils.Utils;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Results screen built on ReviewQuizActivity, which gets its layout from getContentView. The
 * screen also acts as the ResultsQuizView that ResultsQuizPresenter calls back.
 */
public class ResultsQuizActivity extends ReviewQuizActivity implements ResultsQuizView {

    @BindView(R.id.result_points)
    TextViewPlus resultPoints;
    @BindView(R.id.result_bonusPoints)
    TextViewPlus resultBonusPoints;
    @BindView(R.id.result_correctAnswers)
    TextViewPlus resultCorrectAnswer;
    @BindView(R.id.result_wrongAnswer)
    TextViewPlus resultWrongAnswer;
    @BindView(R.id.time_taken)
    TextViewPlus resultTimeTaken;
    @BindView(R.id.result_review)
    LinearLayout resultReview;
    @BindView(R.id.result_home)
    LinearLayout resultHome;
    @BindView(R.id.result_challenge)
    LinearLayout resultChallenge;
    @BindView(R.id.result_nextQuiz)
    LinearLayout resultNextQuiz;
    @BindView(R.id.loader_layout)
    RelativeLayout loader;
    /**
     * Set true only when ChallengeActivity reports a sent challenge back through onActivityResult.
     */
    private boolean challengeSent = false;
    /**
     * Dialog id that showMessage passes to connectionErrorDialog, so pressing OK on that dialog
     * finishes the screen.
     */
    private static final int FINISH = 1234;
    private static final int OKH = 345;
    /**
     * Stays false until submitResponseOnServer runs, about 1.5 s after creation. Until then
     * onBackPressed does not leave the screen.
     */
    private boolean backAvailable = false;
    @BindView(R.id.result_activity_inc)
    RelativeLayout resultActivityLayout;
    @BindView(R.id.review_activity_inc)
    RelativeLayout reviewActivityLayout;
    /**
     * True while the results panel is shown and false while the review panel is shown. It guards
     * the review click and decides what back does.
     */
    private boolean isResultActivityVisible = true;
    /**
     * Blocks repeat next-quiz requests while one is in flight. onQuestionResponse and showMessage
     * clear it.
     */
    private boolean isClickedOnce = false;
    /**
     * Quiz result taken from the Intent; initialization reads it without a null check.
     */
    private QuizResponseWrapper resultWrapper;
    @BindView(R.id.belt_rel_layout_button)
    RelativeLayout transitionBeltButton;
    @BindView(R.id.transition_belt_rel_lay)
    RelativeLayout transitionBeltRelativeLayout;
    @BindView(R.id.unlock_green_belt)
    ImageView transitionGreenBelt;
    @BindView(R.id.unlock_blue_belt)
    ImageView transitionBlueBelt;
    @BindView(R.id.unlock_purple_belt)
    ImageView transitionPurpleBelt;
    @BindView(R.id.unlock_yellow_belt)
    ImageView transitionYellowBelt;
    @BindView(R.id.unlock_red_belt)
    ImageView transitionRedBelt;
    @BindView(R.id.unlock_orange_belt)
    ImageView transitionOrangeBelt;
    @BindView(R.id.unlock_brown_belt)
    ImageView transitionBrownBelt;
    @BindView(R.id.unlock_black_belt)
    ImageView transitionBlackBelt;
    @BindView(R.id.belt_layout_big_belt_image)
    ImageView transitionBigBeltImage;
    private ResultsQuizPresenter mPresenter;
    @BindView(R.id.transition_stars_button)
    RelativeLayout transitionStarButton;
    @BindView(R.id.transition_stars_rel_lay)
    RelativeLayout transitionStarRelativeLayout;
    @BindView(R.id.transition_level_button)
    TextViewPlus transitionLevelButton;
    @BindView(R.id.transition_level_rel_lay)
    RelativeLayout transitionLevelRelativeLayout;
    @BindView(R.id.transition_level_center_text)
    TextViewPlus transitionLevelcenterText;
    @BindView(R.id.transition_level_head_text)
    TextViewPlus transitionLevelHeadText;
    @BindView(R.id.transition_level_big_text)
    TextViewPlus transitionLevelBigText;
    @BindView(R.id.transition_stars_heading)
    TextViewPlus transitionStarsHeadText;
    @BindView(R.id.belt_layout_head_text)
    TextViewPlus transtionBeltHeadText;
    @BindView(R.id.belt_layout_bottom_text)
    TextViewPlus transtionBeltBottomText;
    @BindView(R.id.bonus_up_lay)
    RelativeLayout bonusRelLayout;
    @BindView(R.id.speed_bonus_points)
    TextViewPlus speedBonusPoints;
    @BindView(R.id.streak_bonus_points)
    TextViewPlus streakBonusPoints;
    @BindView(R.id.transition_level_left_text)
    TextViewPlus transitionLevelLeftText;
    @BindView(R.id.transition_level_right_text)
    TextViewPlus transitionLevelRightText;
    @BindView(R.id.level_bottom_text)
    TextViewPlus transitionLevelBottomText;

    /**
     * Server's updated stars, belt and chapter level, which submitResponseOnServer compares with
     * the cached values.
     */
    private ResponseUpdateModel responseUpdateModel;
    /**
     * Five star slots filled in initialization; showStarsLayout indexes them by star count.
     */
    private ImageView[] transitionStars = new ImageView[5];
    /**
     * Singleton user captured at creation; its stars and scores are changed in place, so the
     * change is seen wherever that user object is shared.
     */
    private User user;
    /**
     * Left null when the "subId" extra is empty or null, which also leaves subject null.
     */
    private String subId;
    private Subject subject;
    private FriendWrapper friendWrapperSingleton;
    /**
     * Request code for ChallengeActivity. onActivityResult reads the returned friend list under
     * this code.
     */
    public static int CHALLENGE_FRIENDLIST = 5000;
    private UserWrapper friendWrapper;
    private Chapter chapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are filled before super.onCreate. The presenter and initialization are set
        // up only after it returns.
        resultWrapper = (QuizResponseWrapper) getIntent().getSerializableExtra("resultWrapper");
        if (!DisplayUtils.isEmptyOrNull(getIntent().getStringExtra("subId")))
            subId = getIntent().getStringExtra("subId");

        chapter = (Chapter) getIntent().getSerializableExtra("chapter");

        responseUpdateModel = (ResponseUpdateModel) getIntent().getSerializableExtra("serverResponse");
        user = Singleton.getInstance().getUser();
        // Each level of the user's subject data is checked because the lookup needs the subject
        // list. If any level is missing, subject stays null, and the belt comparison and belt
        // update are skipped.
        if (user != null && user.getSubjectWrapper().response != null && user.getSubjectWrapper().response.getSubjects() != null && subId != null) {
            subject = Singleton.getSubjectById(user.getSubjectWrapper().response.getSubjects(), subId);
        }
        super.onCreate(savedInstanceState);
        mPresenter = new ResultsQuizPresenter(this, this);
        initialization();
    }

    /**
     * Hides the belt overlay that showBeltLayout opened.
     */
    @Optional
    @OnClick(R.id.belt_rel_layout_button)
    public void ontransitionBeltButtonClick() {
        transitionBeltRelativeLayout.setVisibility(View.GONE);
        mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);
        mediaPlayer.pause(CustomMediaPlayer.TRANSITION_EXCEPT_REWARD);
    }

    /**
     * Hides the stars overlay that showStarsLayout opened.
     */
    @Optional
    @OnClick(R.id.transition_stars_button)
    public void ontransitionStarButtonClick() {
        mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);
        mediaPlayer.pause(CustomMediaPlayer.TRANSITION_EXCEPT_REWARD);
        transitionStarRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the level overlay that showLevelLayout opened.
     */
    @Optional
    @OnClick(R.id.transition_level_button)
    public void ontransitionLevelButtonClick() {
        mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);
        mediaPlayer.pause(CustomMediaPlayer.TRANSITION_EXCEPT_REWARD);
        transitionLevelRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Fades the results panel out, swaps visibility, then fades the review panel in. The flag is
     * cleared before the animation starts, so taps during the fade do nothing. onBackPressed runs
     * the reverse.
     */
    @Optional
    @OnClick(R.id.result_review)
    public void onresultReviewClick() {
        Utils.trackEvent(this, "Quiz Result", "Quiz Result", "Clicking on Review Icon", logEventRequest);
        if (isResultActivityVisible) {
            isResultActivityVisible = false;
            fadeOutImmediately(resultActivityLayout, new SetOnAnimationComplete() {
                @Override
                public void onAnimationComplete() {
                    resultActivityLayout.setVisibility(View.GONE);
                    reviewActivityLayout.setVisibility(View.VISIBLE);
                    fadeInImmediately(reviewActivityLayout, new SetOnAnimationComplete() {
                        @Override
                        public void onAnimationComplete() {
                            // Pins full opacity once the fade-in ends.
                            reviewActivityLayout.setAlpha(1.0f);
                        }
                    });
                }
            });
        }
    }

    /**
     * Clears friend data on both the field and the Singleton user before leaving. With
     * FLAG_ACTIVITY_CLEAR_TOP, if SubjectsQuizActivity is already in the task, the activities
     * above it are closed instead of stacking a new copy.
     */
    @Optional
    @OnClick(R.id.result_home)
    public void onresultHomeClick() {
        Singleton.getInstance().isFriendListRecieved = true;
        friendWrapper = null;
        Singleton.getInstance().getUser().setFriendWrapper(null);
        Intent intent = new Intent(this, SubjectsQuizActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Passes chapter and subject to ChallengeActivity; subject may be null when no subject id
     * arrived. onActivityResult handles the reply under CHALLENGE_FRIENDLIST.
     */
    @Optional
    @OnClick(R.id.result_challenge)
    public void onresultChallengeClick() {
        Utils.trackEvent(this, "Quiz Result", "Quiz Result", "Clicking on ChallengeActivity Icon", logEventRequest);

        Intent intent = new Intent(this, ChallengeActivity.class);
        intent.putExtra("chapter", chapter);
        intent.putExtra("subject", subject);
        startActivityForResult(intent, CHALLENGE_FRIENDLIST);

    }

    /**
     * Friend data is cleared on every tap. The question request, however, starts only when
     * isClickedOnce is false, and the loader stays visible until the presenter answers.
     */
    @Optional
    @OnClick(R.id.result_nextQuiz)
    public void onresultNextQuizClick() {

        Singleton.getInstance().getUser().setFriendWrapper(null);
        friendWrapper = null;
        Singleton.getInstance().isFriendListRecieved = true;
        if (!isClickedOnce) {
            isClickedOnce = true;
            loader.setVisibility(View.VISIBLE);
            mPresenter.callQuestionApi(chapter, subId);
        }
    }

    private void initialization() {
        // Background track HOME_MUSIC stays paused while results are shown. onRestart resumes it when the
        // screen returns.
        if (mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC)) {
            mediaPlayer.pause(CustomMediaPlayer.HOME_MUSIC);
        }

        // The star slots are looked up by id here rather than through field binding.
        transitionStars[0] = (ImageView) findViewById(R.id.transition_stars_1);
        transitionStars[1] = (ImageView) findViewById(R.id.transition_stars_2);
        transitionStars[2] = (ImageView) findViewById(R.id.transition_stars_3);
        transitionStars[3] = (ImageView) findViewById(R.id.transition_stars_4);
        transitionStars[4] = (ImageView) findViewById(R.id.transition_stars_5);
        // One-shot 1500 ms timer. Its task cancels the timer thread, then posts
        // submitResponseOnServer to the UI thread, because that method changes views.
        try {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitResponseOnServer();
                        }
                    });
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The headline points combine getTotalScore and getStreakBonus. The speed bonus appears
        // only in the bonus line below, which adds speed and streak bonuses.
        resultPoints.setText(resultWrapper.response.getTotalScore() + resultWrapper.response.getStreakBonus() + "");
        resultBonusPoints.setText("Bonus points: " + (resultWrapper.response.getSpeedBonus() + resultWrapper.response.getStreakBonus()) + " Points");
        resultCorrectAnswer.setText("Correct Answers: " + resultWrapper.response.getTotalCorrectQuestions());
        // Unattempted questions count as wrong. For example, 3 wrong and 2 unattempted show "Wrong
        // Answers: 5". Both strings must parse as integers.
        int wrongAnswers = Integer.parseInt(resultWrapper.response.getTotalWrongAnswers()) + Integer.parseInt(resultWrapper.response.getTotalUnAttemptedQuestions());
        resultWrongAnswer.setText("Wrong Answers: " + wrongAnswers);
        resultTimeTaken.setText("Time Taken: " + resultWrapper.response.getTimetakenInSec() + " sec");
    }

    /**
     * Runs once from the initialization timer. It makes back available, hides the loader and then
     * applies the server update.
     */
    private void submitResponseOnServer() {
        backAvailable = true;
        loader.setVisibility(View.GONE);

        try {
            // Total scores are copied only when the whole chain down to the server value is
            // non-null.
            if (user != null && user.getStudentDetail() != null && user.getStudentDetail().getStarsAndScores() != null && responseUpdateModel != null && responseUpdateModel.response.getTotalScores() != null) {
                user.getStudentDetail().getStarsAndScores().response.setTotalScores(responseUpdateModel.response.getTotalScores());
            }


            // The stars overlay wins when the server reports more earned stars than cached. For
            // example, with 2 cached and 3 from the server, the cache becomes 3 and three stars
            // light up. Belt and level overlays are considered only when stars did not rise.
            if (user != null && responseUpdateModel != null) {
                if (user.getStudentDetail().getStarsAndScores().response.getEarnedStars() < responseUpdateModel.response.getUserStars().getEarnedStars()) {
                    if (user.getStudentDetail().getStarsAndScores().response.getEarnedStars() < responseUpdateModel.response.getUserStars().getEarnedStars()) {

                        user.getStudentDetail().getStarsAndScores().response.setEarnedStars(responseUpdateModel.response.getUserStars().getEarnedStars());

                        // Sound TRANSITION_EXCEPT_REWARD plays under the overlay. Each overlay's dismiss button restarts
                        // looping track HOME_MUSIC and pauses TRANSITION_EXCEPT_REWARD.
                        mediaPlayer.start(CustomMediaPlayer.TRANSITION_EXCEPT_REWARD, false);

                        showStarsLayout(responseUpdateModel.response.getUserStars().getEarnedStars(), responseUpdateModel);
                    } else {
                        user.getStudentDetail().getStarsAndScores().response.setEarnedStars(responseUpdateModel.response.getUserStars().getEarnedStars());
                    }
            } else if (subject != null && !responseUpdateModel.response.getCurrentBelt().getBeltName().equalsIgnoreCase(subject.getCurrentBelt().getBeltName())) {
                mediaPlayer.start(CustomMediaPlayer.TRANSITION_EXCEPT_REWARD, false);
                showBeltLayout(responseUpdateModel);
            } else if (Singleton.getInstance().getCurrentChapterLevel() != null
                    && Integer.parseInt(responseUpdateModel.response.getCurrentChapterLevel()) > Integer.parseInt(Singleton.getInstance().getCurrentChapterLevel())) {
                mediaPlayer.start(CustomMediaPlayer.TRANSITION_EXCEPT_REWARD, false);
                Singleton.getInstance().setCurrentChapterLevel(responseUpdateModel.response.getCurrentChapterLevel() + "");
                showLevelLayout(Integer.parseInt(responseUpdateModel.response.getCurrentChapterLevel()), responseUpdateModel);
            } else {
                // Without a transition, sound BONUS_DISPLAY plays and looping track HOME_MUSIC resumes 4 s later. The
                // timer callback runs off the UI thread.
                final Timer timer = new Timer();
                mediaPlayer.start(CustomMediaPlayer.BONUS_DISPLAY, false);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);
                    }
                }, 4000);
            }
            }
            // After whichever branch ran, stars, belt, next belt and chapter level are written
            // into the cache. The next results screen then compares against these values.
            user.getStudentDetail().getStarsAndScores().response.setEarnedStars(responseUpdateModel.response.getUserStars().getEarnedStars());
            if (subject != null) {
                subject.setCurrentBelt(responseUpdateModel.response.getCurrentBelt());
                subject.setNextBelt(responseUpdateModel.response.getNextBelt());
            }
            Singleton.getInstance().setCurrentChapterLevel(responseUpdateModel.response.getCurrentChapterLevel());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the level before, at and after the new one. For example, levelNo 3 gives "2", "3",
     * "4", and the bottom text names level 4. Only the center number is zoomed, with an empty
     * completion callback.
     */
    private void showLevelLayout(int levelNo, ResponseUpdateModel response) {
        transitionLevelRelativeLayout.setVisibility(View.VISIBLE);
        transitionLevelHeadText.setText("You have reached level " + levelNo);
        transitionLevelBigText.setText("Level " + levelNo);
        transitionLevelLeftText.setText("" + (levelNo - 1));
        transitionLevelcenterText.setText("" + (levelNo));
        transitionLevelRightText.setText("" + (levelNo + 1));
        transitionLevelBottomText.setText("Not over yet, take more quizzes to reach level " + (levelNo + 1));
        zoom(transitionLevelcenterText, new SetOnAnimationComplete() {
            @Override
            public void onAnimationComplete() {
            }
        });
    }


    /**
     * Lights the first stars slots and zooms the last lit one. For example, stars 3 lights indices
     * 0–2 and zooms index 2, so stars must be between 1 and 5 for the array indexes.
     */
    private void showStarsLayout(int stars, ResponseUpdateModel response) {
        transitionStarRelativeLayout.setVisibility(View.VISIBLE);
        transitionStarsHeadText.setText("You have earned " + stars + " stars.");
        for (int i = 0; i < stars; i++) {
            transitionStars[i].setImageResource(R.drawable.smallstar_3x);
        }
        zoom(transitionStars[stars - 1], new SetOnAnimationComplete() {
            @Override
            public void onAnimationComplete() {
            }
        });
    }

    /**
     * For example, "Blue Belt" makes the blue, green, orange and yellow images visible and zooms
     * each. A name matching no case shows no small belt images, but the texts and big image are
     * still set.
     */
    private void showBeltLayout(ResponseUpdateModel response) {
        transitionBeltRelativeLayout.setVisibility(View.VISIBLE);
        // Falls through so that every belt below the current one is shown as well
        switch (response.response.getCurrentBelt().getBeltName()) {
            case "Black Belt":
                transitionBlackBelt.setVisibility(View.VISIBLE);
                callBeltZoom(transitionBlackBelt);
            case "Red Belt":
                transitionRedBelt.setVisibility(View.VISIBLE);
                callBeltZoom(transitionRedBelt);
            case "Brown Belt":
                transitionBrownBelt.setVisibility(View.VISIBLE);
                callBeltZoom(transitionBrownBelt);
            case "Purple Belt":
                transitionPurpleBelt.setVisibility(View.VISIBLE);
                callBeltZoom(transitionPurpleBelt);
            case "Blue Belt":
                transitionBlueBelt.setVisibility(View.VISIBLE);
                callBeltZoom(transitionBlueBelt);
            case "Green Belt":
                transitionGreenBelt.setVisibility(View.VISIBLE);
                callBeltZoom(transitionGreenBelt);
            case "Orange Belt":
                transitionOrangeBelt.setVisibility(View.VISIBLE);
                callBeltZoom(transitionOrangeBelt);
            case "Yellow Belt":
                transitionYellowBelt.setVisibility(View.VISIBLE);
                callBeltZoom(transitionYellowBelt);
        }

        transtionBeltHeadText.setText("You have won " + response.response.getCurrentBelt().getBeltName());
        // The big belt drawable is resolved from the belt's image name through Singleton.getImage.
        transitionBigBeltImage.setImageResource(Singleton.getInstance().getImage(this, response.response.getCurrentBelt().getBeltImage()));
        // Every belt but "Black Belt" gets a line naming the next belt from the server update;
        // "Black Belt" is the first case in the switch order.
        if (!response.response.getCurrentBelt().getBeltName().equalsIgnoreCase("Black Belt")) {
            transtionBeltBottomText.setText("Well Done, keep going take more quizzes and you will be a " + response.response.getNextBelt().getBeltName() + " Champion");
        } else {
            transtionBeltBottomText.setText("Well Done,you are a Champion");
        }

    }


    /**
     * Runs zoomNormal on one belt image with an empty completion callback.
     */
    private void callBeltZoom(ImageView image) {
        zoomNormal(image, new SetOnAnimationComplete() {
            @Override
            public void onAnimationComplete() {
            }
        });
    }

    /**
     * Checks isPlaying first so a track that is already playing is not started again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC)) {
            mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);
        }
    }

    @Override
    protected int getContentView() {
        // Layout the parent inflates for this screen.
        return R.layout.result_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHALLENGE_REQUEST_CODE and CHALLENGE_RESULT_CODE come from the parent class. A sent
        // challenge dims the challenge button to 0.7 alpha and sets challengeSent.
        if (requestCode == CHALLENGE_REQUEST_CODE && resultCode == CHALLENGE_RESULT_CODE) {
            if (data.getBooleanExtra("challengeSent", false)) {
                resultChallenge.setAlpha((float) 0.7);
                challengeSent = true;
            }
        } else if (requestCode == CHALLENGE_FRIENDLIST && resultCode == 0) {
            try {
                friendWrapper = (UserWrapper) data.getSerializableExtra("firendWrapper");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Default back, which leaves the screen, runs only once backAvailable is set and the results
     * panel is showing; friend data is then cleared. From the review panel, back fades back to
     * results instead. Before backAvailable is set, back on the results panel does nothing.
     */
    @Override
    public void onBackPressed() {
        if (backAvailable && isResultActivityVisible) {
            super.onBackPressed();
            Singleton.getInstance().getUser().setFriendWrapper(null);
            friendWrapper = null;
            if (Singleton.getInstance().getUser().getFriendWrapper() != null)
                Singleton.getInstance().getUser().getFriendWrapper().getFriendList().clear();

        } else {
            if (!isResultActivityVisible) {
                isResultActivityVisible = true;
                fadeOutImmediately(reviewActivityLayout, new SetOnAnimationComplete() {
                    @Override
                    public void onAnimationComplete() {
                        resultActivityLayout.setVisibility(View.VISIBLE);
                        reviewActivityLayout.setVisibility(View.GONE);
                        fadeInImmediately(resultActivityLayout);
                    }
                });
            }
        }
        // The friend-list flag is reset on every back press, whichever branch ran.
        Singleton.getInstance().isFriendListRecieved = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records a result-page event each time the screen stops.
        Utils.trackEvent(this, "Quiz Page", "Result", "", logEventRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops the parent's transition timer on resume; onPause starts it again, so the two calls
        // always come in pairs.
        stopActivityTransitionTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        startActivityTransitionTimer();
    }

    /**
     * Only the FINISH dialog closes the screen; other ids get just the parent handling.
     */
    @Override
    protected void onShowAlertOkPressed(int dialogId) {
        super.onShowAlertOkPressed(dialogId);
        if (dialogId == FINISH) {
            finish();
        }
    }

    /**
     * Presenter error path. It hides the loader and shows a connection dialog that finishes the
     * screen on OK. Clearing isClickedOnce allows another next-quiz attempt.
     */
    @Override
    public void showMessage(String err) {
        loader.setVisibility(View.GONE);
        connectionErrorDialog(FINISH);
        isClickedOnce = false;
    }

    /**
     * Stores the fetched questions on the chapter and opens QuestionsQuizActivity as a
     * non-challenge quiz. It then finishes this screen so back does not return here.
     */
    @Override
    public void onQuestionResponse(QuestionWrapper questionWrapper) {
        loader.setVisibility(View.GONE);
        Singleton.getInstance().isFriendListRecieved = false;
        chapter.setQuestionWrapper(questionWrapper);

        Intent intent = new Intent(this, QuestionsQuizActivity.class);
        intent.putExtra("questionWrapper", questionWrapper);
        intent.putExtra("challenge", false);
        intent.putExtra("chapter", chapter);
        startActivity(intent);
        finish();
        isClickedOnce = false;
    }
}
