/*
 * Shows a two-card score comparison after a quiz challenge, with a heading that gives the win,
 * loss or tie margin and a "+N" figure capped by the user's quiz requirements. The boolean intent
 * extra fromNotification picks the input. The quiz path reads the challenge detail, the user's
 * result and the pre-quiz belt and chapter details. The notification path reads one
 * ChallengeReportCard that holds both players' reports. Only on the quiz path, one second after
 * setup, submitResponseOnServer copies the server's update ("serverResponse") into the Singleton
 * user and shows at most one stars, belt or level overlay. Each overlay's button hides it and
 * brings back the home music.
 */
package com.evvalor.educomp.gamification.GamificationCommon;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.base.QuizBaseActivity;
import com.evvalor.educomp.gamification.dashboard.models.user.User;
import com.evvalor.educomp.gamification.firstSplash.animation.SetOnAnimationComplete;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.notification.models.ChallengerBeltDetail;
import com.evvalor.educomp.gamification.notification.models.ChallengerChapterDetail;
import com.evvalor.educomp.gamification.questions.models.questions.QuizChallengeDetailModel;
import com.evvalor.educomp.gamification.results.results.models.reportcard.ChallengeReportCard;
import com.evvalor.educomp.gamification.results.results.models.reportcard.ResultReportCard;
import com.evvalor.educomp.gamification.results.results.models.response.QuizResponseWrapper;
import com.evvalor.educomp.gamification.results.results.models.response.ResponseUpdateModel;
import com.evvalor.educomp.gamification.utility.utils.CustomMediaPlayer;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.gamification.utility.utils.Utils;
import com.evvalor.educomp.util.DisplayUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ScoreCardsActivity extends QuizBaseActivity {

    /**
     * Filled from the challenge detail only on the quiz path; stays null when the screen opens
     * from a notification.
     */
    private String chapterId;

    private String challengeId;
    private String subjectId;


    @BindView(R.id.scoreDifference)
    TextViewPlus scoreDifference;

    @BindView(R.id.scorecard1_bonuspts)
    TextViewPlus scorecard1_bonuspts;
    @BindView(R.id.scorecard1_correct)
    TextViewPlus scorecard1_correct;
    @BindView(R.id.scorecard1_wrong)
    TextViewPlus scorecard1_wrong;
    @BindView(R.id.scorecard1_result_points)
    TextViewPlus scorecard1_result_points;
    @BindView(R.id.toolbar_title)
    TextViewPlus toolbarTitle;
    @BindView(R.id.result_activity)
    RelativeLayout resultActivity;
    @BindView(R.id.scorecard1_class)
    TextViewPlus scorecard1_class;
    @BindView(R.id.scorecard1_imageview)
    ImageView scorecard1_imageview;
    @BindView(R.id.scorecard1_name)
    TextViewPlus scorecard1_name;
    @BindView(R.id.scorecard1_timetaken)
    TextViewPlus scorecard1_timetaken;
    @BindView(R.id.scorecard2_bonuspts)
    TextViewPlus scorecard2_bonuspts;
    @BindView(R.id.scorecard2_correct)
    TextViewPlus scorecard2_correct;
    @BindView(R.id.scorecard2_wrong)
    TextViewPlus scorecard2_wrong;
    @BindView(R.id.scorecard2_result_points)
    TextViewPlus scorecard2_result_points;
    @BindView(R.id.scorecard2_class)
    TextViewPlus scorecard2_class;
    @BindView(R.id.scorecard2_imageview)
    ImageView scorecard2_imageview;
    @BindView(R.id.scorecard2_name)
    TextViewPlus scorecard2_name;
    @BindView(R.id.scorecard2_timetaken)
    TextViewPlus scorecard2_timetaken;
    @BindView(R.id.scorecard_head)
    TextViewPlus scoreCardhead;
    @BindView(R.id.scorecard_head_diff)
    TextViewPlus scoreCardHeadDiff;
    @BindView(R.id.transition_level_head_text)
    TextViewPlus transitionLevelHeadText;
    @BindView(R.id.transition_level_big_text)
    TextViewPlus transitionLevelBigText;
    @BindView(R.id.transition_level_left_text)
    TextViewPlus transitionLevelLeftText;
    @BindView(R.id.transition_level_center_text)
    TextViewPlus transitionLevelcenterText;
    @BindView(R.id.transition_level_right_text)
    TextViewPlus transitionLevelRightText;
    @BindView(R.id.level_bottom_text)
    TextViewPlus transitionLevelBottomText;
    @BindView(R.id.transition_stars_heading)
    TextViewPlus transitionStarsHeadText;
    @BindView(R.id.belt_layout_head_text)
    TextViewPlus transtionBeltHeadText;
    @BindView(R.id.belt_layout_bottom_text)
    TextViewPlus transtionBeltBottomText;
    @BindView(R.id.transition_level_rel_lay)
    RelativeLayout transitionLevelRelativeLayout;
    @BindView(R.id.transition_stars_rel_lay)
    RelativeLayout transitionStarRelativeLayout;
    @BindView(R.id.transition_belt_rel_lay)
    RelativeLayout transitionBeltRelativeLayout;
    @BindView(R.id.transition_stars_button)
    RelativeLayout transitionStarButton;
    @BindView(R.id.transition_level_button)
    TextViewPlus transitionLevelButton;
    @BindView(R.id.belt_rel_layout_button)
    RelativeLayout transitionBeltButton;
    @BindView(R.id.loader_layout)
    RelativeLayout loaderLayout;

    @BindView(R.id.unlock_yellow_belt)
    ImageView transitionYellowBelt;
    @BindView(R.id.unlock_orange_belt)
    ImageView transitionOrangeBelt;
    @BindView(R.id.unlock_green_belt)
    ImageView transitionGreenBelt;
    @BindView(R.id.unlock_blue_belt)
    ImageView transitionBlueBelt;
    @BindView(R.id.unlock_purple_belt)
    ImageView transitionPurpleBelt;
    @BindView(R.id.unlock_brown_belt)
    ImageView transitionBrownBelt;
    @BindView(R.id.unlock_red_belt)
    ImageView transitionRedBelt;
    @BindView(R.id.unlock_black_belt)
    ImageView transitionBlackBelt;

    @BindView(R.id.belt_layout_big_belt_image)
    ImageView transitionBigBeltImage;

    private User user;
    private ResponseUpdateModel responseUpdateModel;
    /**
     * Five star views for the stars overlay. They are looked up with findViewById in
     * initialization rather than bound by ButterKnife, so they are null until then.
     */
    private ImageView[] transitionStars = new ImageView[5];
    /**
     * Belt and chapter details from before the quiz. They are read from the intent only on the
     * quiz path and compared with the server's update to decide which overlay to show.
     */
    ChallengerBeltDetail responseBeltDetail;
    ChallengerChapterDetail responseChapterDetail;
    QuizResponseWrapper quizResponseWrapper;
    QuizChallengeDetailModel challengerDetail;
    /**
     * Points margin shown as "+N" on the score card. It is the absolute score difference, capped
     * at the user's maxChallengeBounsToChallenger and set to 0 on a tie.
     */
    int totScoreDifference;
    int isWon;
    String ChallengerImage;
    /**
     * Chooses which intent extras are read and whether the delayed server-update step runs at all.
     */
    private boolean fromNotification = false;

    /**
     * Layout resource id for this screen, supplied to QuizBaseActivity through this override.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_scorecard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initialization, because every step there writes to the bound
        // views.
        ButterKnife.bind(this);
        initialization();
    }

    private void initialization() {
        toolbarTitle.setText("Score Card");
        resultActivity.setVisibility(View.VISIBLE);

        transitionStars[0] = (ImageView) findViewById(R.id.transition_stars_1);
        transitionStars[1] = (ImageView) findViewById(R.id.transition_stars_2);
        transitionStars[2] = (ImageView) findViewById(R.id.transition_stars_3);
        transitionStars[3] = (ImageView) findViewById(R.id.transition_stars_4);
        transitionStars[4] = (ImageView) findViewById(R.id.transition_stars_5);

        // The cached user may be null. submitResponseOnServer checks it before touching stars and
        // scores.
        user = Singleton.getInstance().getUser();
        // Read on both paths, but only the quiz path uses it, in submitResponseOnServer, which
        // dereferences it without a null check.
        responseUpdateModel = (ResponseUpdateModel) getIntent().getSerializableExtra("serverResponse");
        fromNotification = getIntent().getBooleanExtra("fromNotification", false);
        // On the notification path these four fields stay null. That is why the delayed update
        // below is also skipped when fromNotification is true.
        if (!fromNotification) {

            challengerDetail = (QuizChallengeDetailModel) getIntent().getSerializableExtra("quizChallengDetailModel");
            quizResponseWrapper = (QuizResponseWrapper) getIntent().getSerializableExtra("quizResponseWrapper");
            responseBeltDetail = (ChallengerBeltDetail) getIntent().getSerializableExtra("userBeltDetail");
            responseChapterDetail = (ChallengerChapterDetail) getIntent().getSerializableExtra("userChapterDetail");
        }
        // Only the ids are guarded here. The score comparison below still dereferences
        // challengerDetail on the quiz path.
        if (challengerDetail != null) {
            challengerDetail.response.getQuiz().getChapter();
            chapterId = challengerDetail.response.getQuiz().getChapterId();
            subjectId = challengerDetail.response.getQuiz().getSubjectId();
        }

        if (!fromNotification) {

            // This path needs quizChallengDetailModel and quizResponseWrapper in the intent. The
            // challenger's score arrives as a string and is parsed; the user's points are the
            // total plus the streak bonus, as the user's card shows them.
            if (Integer.parseInt(challengerDetail.response.getUserTotalScore()) > quizResponseWrapper.response.getTotalScore() + quizResponseWrapper.response.getStreakBonus()) { //challenger wins
                // Example: the challenger has "120" and the user has total 90 plus streak 10,
                // which is 100. The difference is 20 and the heading reads "lost the challenge by
                // 20 points".
                int difference = Integer.parseInt(challengerDetail.response.getUserTotalScore()) - (quizResponseWrapper.response.getTotalScore() + quizResponseWrapper.response.getStreakBonus());
                scoreCardhead.setText("Sorry !");
                scoreCardHeadDiff.setText("You have lost the challenge by " + difference + " points");
                // Caps the shown margin. With a margin of 20 and a cap of "15", totScoreDifference
                // becomes 15. A margin of 12 stays 12, and a margin equal to the cap is kept as
                // is. Integer.parseInt throws NumberFormatException if the cap is not a whole
                // number.
                if (!(difference > Integer.parseInt(Singleton.getInstance().getUser().getQuizRequirements().response.getMaxChallengeBounsToChallenger()))) {
                    totScoreDifference = difference;
                } else {
                    totScoreDifference = Integer.parseInt(Singleton.getInstance().getUser().getQuizRequirements().response.getMaxChallengeBounsToChallenger());
                }
                Log.e("Challenger totScore", "more");
                // "challengerWon" puts the challenger on the first card, so the higher score is
                // listed first.
                displayWinnerFirst(challengerDetail, quizResponseWrapper, "challengerWon");
            } else if (Integer.parseInt(challengerDetail.response.getUserTotalScore()) < quizResponseWrapper.response.getTotalScore() + quizResponseWrapper.response.getStreakBonus()) {   //user wins
                // Same sum as the comparison, reversed: with a user total of 110 plus streak 5
                // against "100", the margin is 15.
                int difference = quizResponseWrapper.response.getTotalScore() + quizResponseWrapper.response.getStreakBonus() - Integer.parseInt(challengerDetail.response.getUserTotalScore());
                scoreCardhead.setText("Congratulations !");
                scoreCardHeadDiff.setText("You have won the challenge by " + difference + " points");
                if (!(difference > Integer.parseInt(Singleton.getInstance().getUser().getQuizRequirements().response.getMaxChallengeBounsToChallenger()))) {
                    totScoreDifference = difference;
                } else {
                    totScoreDifference = Integer.parseInt(Singleton.getInstance().getUser().getQuizRequirements().response.getMaxChallengeBounsToChallenger());
                }
                Log.e("user totScore", "more");
                displayWinnerFirst(challengerDetail, quizResponseWrapper, "targetWon");
            } else { //tie
                Log.e("It's a", " tie");
                scoreCardhead.setText("Congratulations !");
                scoreCardHeadDiff.setText("It's a Tie");
                totScoreDifference = 0;
                displayWinnerFirst(challengerDetail, quizResponseWrapper, "targetWon");
            }
        } else {
            // The notification path requires the challengeReportCard extra. Both totals arrive as
            // strings and are parsed for each comparison.
            ChallengeReportCard challengeReportCard = (ChallengeReportCard) getIntent().getSerializableExtra("challengeReportCard");
            ResultReportCard challengerReportCard = challengeReportCard.response.getChallengerReport();
            ResultReportCard targetReportCard = challengeReportCard.response.getTargetReport();

            // Here the viewing student is the owner of the challenger report. A lower challenger
            // total means a loss, and "challengerCard" then puts the target's higher score on the
            // first card.
            if (Integer.parseInt(challengerReportCard.getTotalScore()) < Integer.parseInt(targetReportCard.getTotalScore())) {
                int difference = Integer.parseInt(targetReportCard.getTotalScore()) - Integer.parseInt(challengerReportCard.getTotalScore());
                scoreCardHeadDiff.setText("You have Lost the challenge by " + difference + " points");
                if (!(difference > Integer.parseInt(Singleton.getInstance().getUser().getQuizRequirements().response.getMaxChallengeBounsToChallenger()))) {
                    totScoreDifference = difference;
                } else {
                    totScoreDifference = Integer.parseInt(Singleton.getInstance().getUser().getQuizRequirements().response.getMaxChallengeBounsToChallenger());
                }
                scoreCardhead.setText("Sorry !");
                showScoreCardOnNotificationCellTap(challengerReportCard, targetReportCard, "challengerCard");
            } else if (Integer.parseInt(challengerReportCard.getTotalScore()) == Integer.parseInt(targetReportCard.getTotalScore())) {
                scoreCardhead.setText("Congratulations !");
                scoreCardHeadDiff.setText("It's a Tie ");
                totScoreDifference = 0;
                showScoreCardOnNotificationCellTap(challengerReportCard, targetReportCard, "targetCard");
            } else {
                // Example: challenger "80" against target "65" gives a margin of 15, capped the
                // same way as the losses above.
                int difference = Integer.parseInt(challengerReportCard.getTotalScore()) - Integer.parseInt(targetReportCard.getTotalScore());
                scoreCardHeadDiff.setText("You have won the challenge by " + difference + " points");
                if (!(difference > Integer.parseInt(Singleton.getInstance().getUser().getQuizRequirements().response.getMaxChallengeBounsToChallenger()))) {
                    totScoreDifference = difference;
                } else {
                    totScoreDifference = Integer.parseInt(Singleton.getInstance().getUser().getQuizRequirements().response.getMaxChallengeBounsToChallenger());
                }
                scoreCardhead.setText("Congratulations !");
                showScoreCardOnNotificationCellTap(challengerReportCard, targetReportCard, "targetCard");
            }

        }
        if (!fromNotification) {
            // Runs the update one second after setup. TimerTask runs on the Timer's own thread, so
            // the work is handed to the UI thread because it changes views.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside the one-shot task lets the Timer's thread finish once it
                    // has fired.
                    timer.cancel();
                    ScoreCardsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitResponseOnServer();
                        }
                    });
                }
            }, 1000);
        }
    }

    @Optional
    @OnClick(R.id.belt_rel_layout_button)
    public void onTransitionBeltButtonClick() {
        transitionBeltRelativeLayout.setVisibility(View.GONE);
        mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);
        mediaPlayer.pause(CustomMediaPlayer.TRANSITION_EXCEPT_REWARD);
    }

    /**
     * Same dismissal as the belt button, for the level overlay. The sound calls come before the
     * view is hidden.
     */
    @Optional
    @OnClick(R.id.transition_level_button)
    public void onTransitionLevelButtonClick() {
        mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);
        mediaPlayer.pause(CustomMediaPlayer.TRANSITION_EXCEPT_REWARD);
        transitionLevelRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Same dismissal for the stars overlay.
     */
    @Optional
    @OnClick(R.id.transition_stars_button)
    public void onTransitionStarButtonClick() {
        mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);
        mediaPlayer.pause(CustomMediaPlayer.TRANSITION_EXCEPT_REWARD);
        transitionStarRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Fills both cards from two report cards. resultReportCard is the viewing student's report and
     * is shown with the student name from the app configuration. With "challengerCard" the target
     * goes on card 1 and the student on card 2; with "targetCard" they swap. Any other string
     * leaves both cards unchanged. Bonus points are speed plus streak, each parsed from a string,
     * so a non-numeric value throws NumberFormatException.
     */
    public void showScoreCardOnNotificationCellTap(ResultReportCard resultReportCard, ResultReportCard targetResultReportCard, String challenger) {
        if (challenger.equalsIgnoreCase("challengerCard")) {
            scorecard1_name.setText(targetResultReportCard.getName());
            scorecard1_class.setText(targetResultReportCard.getUserClass());
            // The empty-string prefix turns the value into text before it is set.
            scorecard1_result_points.setText("" + targetResultReportCard.getTotalScore());
            scorecard1_correct.setText("Correct : " + targetResultReportCard.getRightAnswersCount());
            scorecard1_wrong.setText("Wrong : " + targetResultReportCard.getWrongAnswersCount());
            scorecard1_bonuspts.setText("Bonus Points : " + (Integer.parseInt(targetResultReportCard.getSpeedBouns()) + Integer.parseInt(targetResultReportCard.getStreakBouns())) + " Points");
            scorecard1_timetaken.setText("Time Taken : " + Singleton.timeFormatter(targetResultReportCard.getTimeTakenInSec()));
            // Only the card-1 half writes the "+N" margin. Both branches write it, so it is always
            // set by this method.
            scoreDifference.setText("+" + totScoreDifference);
            DisplayUtils.loadImageIntoImageViewWithPlaceHolder(this, targetResultReportCard.getUserImage(), R.drawable.ic_image, scorecard1_imageview);

            scorecard2_name.setText(Singleton.getInstance().getAppConfiguration().getStudentName());
            scorecard2_class.setText(resultReportCard.getUserClass());
            scorecard2_result_points.setText(resultReportCard.getTotalScore());
            scorecard2_correct.setText("Correct Answers : " + resultReportCard.getRightAnswersCount());
            scorecard2_wrong.setText("Wrong Answers : " + resultReportCard.getWrongAnswersCount());
            scorecard2_bonuspts.setText("Bonus Points : " + (Integer.parseInt(resultReportCard.getStreakBouns()) + Integer.parseInt(resultReportCard.getSpeedBouns())) + " Points");
            scorecard2_timetaken.setText("Time Taken : " + Singleton.timeFormatter(resultReportCard.getTimeTakenInSec()));

            DisplayUtils.loadImageIntoImageViewWithPlaceHolder(this, resultReportCard.getUserImage(), R.drawable.ic_image, scorecard2_imageview);
        } else if (challenger.equalsIgnoreCase("targetCard")) {
            scorecard2_name.setText(targetResultReportCard.getName());
            scorecard2_class.setText(targetResultReportCard.getUserClass());
            scorecard2_result_points.setText("" + targetResultReportCard.getTotalScore());
            scorecard2_correct.setText("Correct Answers : " + targetResultReportCard.getRightAnswersCount());
            scorecard2_wrong.setText("Wrong  Answers : " + targetResultReportCard.getWrongAnswersCount());
            scorecard2_bonuspts.setText("Bonus Points : " + (Integer.parseInt(targetResultReportCard.getSpeedBouns()) + Integer.parseInt(targetResultReportCard.getStreakBouns())) + " Points");
            scorecard2_timetaken.setText("Time Taken : " + Singleton.timeFormatter(targetResultReportCard.getTimeTakenInSec()));
            scoreDifference.setText("+" + totScoreDifference);
            DisplayUtils.loadImageIntoImageViewWithPlaceHolder(this, targetResultReportCard.getUserImage(), R.drawable.ic_image, scorecard2_imageview);

            scorecard1_name.setText(Singleton.getInstance().getAppConfiguration().getStudentName());
            // Builds the class label from the configured class id and the static section name in
            // upper case. Class id 7 with section "b" gives "Class 7-B". A null section name would
            // throw here.
            scorecard1_class.setText("Class " + Singleton.getInstance().getAppConfiguration().getClassId() + "-" + AppConfiguration.sudentSectionName.toUpperCase());
            scorecard1_result_points.setText(resultReportCard.getTotalScore());
            scorecard1_correct.setText("Correct : " + resultReportCard.getRightAnswersCount());
            scorecard1_wrong.setText("Wrong : " + resultReportCard.getWrongAnswersCount());
            scorecard1_bonuspts.setText("Bonus Points : " + (Integer.parseInt(resultReportCard.getStreakBouns()) + Integer.parseInt(resultReportCard.getSpeedBouns())) + " Points");
            scorecard1_timetaken.setText("Time Taken : " + Singleton.timeFormatter(resultReportCard.getTimeTakenInSec()));

            DisplayUtils.loadImageIntoImageViewWithPlaceHolder(this, resultReportCard.getUserImage(), R.drawable.ic_image, scorecard1_imageview);
        }

    }


    /**
     * Fills both cards from the live quiz result. "challengerWon" puts the challenger on card 1
     * and the user on card 2, while "targetWon" does the reverse. The user's points are total plus
     * streak bonus, matching the comparison in initialization, and the challenger's fields come
     * from challengerDetail.response. Any other string leaves the cards unchanged.
     */
    public void displayWinnerFirst(QuizChallengeDetailModel challengerDetail, QuizResponseWrapper userResult, String challenger) {  // "challengerWon" or "targetWon"
        if (challenger.equalsIgnoreCase("challengerWon")) {
            scorecard1_name.setText(challengerDetail.response.getStudentName());
            scorecard1_class.setText(challengerDetail.response.getStudentClass());
            scorecard1_result_points.setText(challengerDetail.response.getUserTotalScore());
            scorecard1_correct.setText("Correct: " + challengerDetail.response.getRightAnswersCount());
            scorecard1_wrong.setText("Wrong: " + challengerDetail.response.getWrongAnswersCount());
            scorecard1_bonuspts.setText("Bonus Points : " + (Integer.parseInt(challengerDetail.response.getSpeedBouns()) + Integer.parseInt(challengerDetail.response.getStreakBouns())) + " Points");
            scorecard1_timetaken.setText("Time Taken : " + Singleton.timeFormatter(challengerDetail.response.getTimetaken()));
            scoreDifference.setText("+" + totScoreDifference);
            DisplayUtils.loadImageIntoImageViewWithPlaceHolder(this, challengerDetail.response.getStudentImage(), R.drawable.ic_image, scorecard1_imageview);

            scorecard2_name.setText(Singleton.getInstance().getAppConfiguration().getStudentName());
            scorecard2_class.setText("Class " + Singleton.getInstance().getAppConfiguration().getClassId() + "-" + AppConfiguration.sudentSectionName.toUpperCase());
            // Example: a total of 90 and a streak bonus of 10 show "100".
            scorecard2_result_points.setText("" + (userResult.response.getTotalScore() + userResult.response.getStreakBonus()));
            scorecard2_correct.setText("Correct Answers : " + userResult.response.getTotalCorrectQuestions());
            // Unattempted questions count as wrong. With 2 unattempted and 3 wrong, the card shows
            // 5. Both counts arrive as strings.
            int wrongAns = Integer.parseInt(userResult.response.getTotalUnAttemptedQuestions()) + Integer.parseInt(userResult.response.getTotalWrongAnswers());
            scorecard2_wrong.setText("Wrong Answers : " + wrongAns);
            // The user's bonus is speed plus streak, both already ints, so the streak bonus is
            // counted in both the points and the bonus line.
            scorecard2_bonuspts.setText("Bonus Points : " + (userResult.response.getSpeedBonus() + userResult.response.getStreakBonus()) + " Points");
            scorecard2_timetaken.setText("Time Taken : " + Singleton.timeFormatter(userResult.response.getTimetakenInSec()));
            DisplayUtils.loadImageIntoImageViewWithPlaceHolder(this, Singleton.getInstance().getAppConfiguration().getStudentProfilePic(), R.drawable.ic_image, scorecard2_imageview);
        } else if (challenger.equalsIgnoreCase("targetWon")) {
            DisplayUtils.loadImageIntoImageViewWithPlaceHolder(this, Singleton.getInstance().getAppConfiguration().getStudentProfilePic(), R.drawable.ic_image, scorecard1_imageview);
            scorecard1_name.setText(Singleton.getInstance().getAppConfiguration().getStudentName());
            scorecard1_class.setText("Class " + Singleton.getInstance().getAppConfiguration().getClassId() + "-" + AppConfiguration.sudentSectionName.toUpperCase());
            scorecard1_result_points.setText("" + (userResult.response.getTotalScore() + userResult.response.getStreakBonus()));
            scorecard1_correct.setText("Correct : " + userResult.response.getTotalCorrectQuestions());
            int wrongAns = Integer.parseInt(userResult.response.getTotalUnAttemptedQuestions()) + Integer.parseInt(userResult.response.getTotalWrongAnswers());
            scorecard1_wrong.setText("Wrong : " + wrongAns);
            scorecard1_bonuspts.setText("Bonus Points : " + (userResult.response.getSpeedBonus() + userResult.response.getStreakBonus()) + " Points");
            scorecard1_timetaken.setText("Time Taken : " + Singleton.timeFormatter(userResult.response.getTimetakenInSec()));
            scoreDifference.setText("+" + totScoreDifference);
            DisplayUtils.loadImageIntoImageViewWithPlaceHolder(this, Singleton.getInstance().getAppConfiguration().getStudentProfilePic(), R.drawable.ic_image, scorecard1_imageview);

            scorecard2_name.setText(challengerDetail.response.getStudentName());
            scorecard2_class.setText(challengerDetail.response.getStudentClass());
            scorecard2_result_points.setText("" + challengerDetail.response.getUserTotalScore());
            scorecard2_correct.setText("Correct Answers : " + challengerDetail.response.getRightAnswersCount());
            scorecard2_wrong.setText("Wrong Answers : " + challengerDetail.response.getWrongAnswersCount());
            scorecard2_bonuspts.setText("Bonus Points : " + (Integer.parseInt(challengerDetail.response.getStreakBouns()) + Integer.parseInt(challengerDetail.response.getSpeedBouns())) + " Points");
            scorecard2_timetaken.setText("Time Taken : " + Singleton.timeFormatter(challengerDetail.response.getTimetaken()));
            DisplayUtils.loadImageIntoImageViewWithPlaceHolder(this, challengerDetail.response.getStudentImage(), R.drawable.ic_image, scorecard2_imageview);
        }

    }

    /**
     * Hides the loader, copies the server's update from responseUpdateModel into the cached user,
     * and chooses at most one overlay. It then records the new belt pair and chapter level. The
     * last three steps run even when the user check fails, so responseBeltDetail must be non-null;
     * it is, only because this method is scheduled only on the quiz path.
     */
    private void submitResponseOnServer() {
        loaderLayout.setVisibility(View.GONE);

        // Each link of the cached user's chain is checked so that a missing profile skips the
        // star, score and overlay work instead of throwing.
        if (user != null && user.getStudentDetail() != null && user.getStudentDetail().getStarsAndScores() != null) {
            user.getStudentDetail().getStarsAndScores().response.setTotalScores(responseUpdateModel.response.getTotalScores());
            // At most one overlay is shown per visit, in this priority: more stars, then a new
            // belt, then a higher chapter level. With none of these, BONUS_DISPLAY plays and HOME_MUSIC
            // starts 4 seconds later. The comparison reads the cached star count before it is
            // overwritten.
            if (user.getStudentDetail().getStarsAndScores().response.getEarnedStars() < responseUpdateModel.response.getUserStars().getEarnedStars()) {
                if (user.getStudentDetail().getStarsAndScores().response.getEarnedStars() < responseUpdateModel.response.getUserStars().getEarnedStars()) {
                    user.getStudentDetail().getStarsAndScores().response.setEarnedStars(responseUpdateModel.response.getUserStars().getEarnedStars());
                    // The transition sound is started before the overlay is made visible. Each
                    // overlay's button later pauses it.
                    mediaPlayer.start(CustomMediaPlayer.TRANSITION_EXCEPT_REWARD, false);
                    showStarsLayout(responseUpdateModel.response.getUserStars().getEarnedStars(), responseUpdateModel);
                } else {
                    user.getStudentDetail().getStarsAndScores().response.setEarnedStars(responseUpdateModel.response.getUserStars().getEarnedStars());
                }
            } else {
                // Belts are compared by name, ignoring case. Any change of name, not only a
                // promotion, shows the belt overlay.
                if (!responseUpdateModel.response.getCurrentBelt().getBeltName().equalsIgnoreCase(responseBeltDetail.response.getCurrentBelt().getBeltName())) {
                    mediaPlayer.start(CustomMediaPlayer.TRANSITION_EXCEPT_REWARD, false);
                    showBeltLayout(responseUpdateModel);
                } else if (Integer.parseInt(responseUpdateModel.response.getCurrentChapterLevel()) > Integer.parseInt(responseChapterDetail.response.getChapterLevel())) {
                    mediaPlayer.start(CustomMediaPlayer.TRANSITION_EXCEPT_REWARD, false);
                    // Stores the new level before the overlay is built. The same value is written
                    // again at the end of the method.
                    Singleton.getInstance().setCurrentChapterLevel("" + responseUpdateModel.response.getCurrentChapterLevel());
                    showLevelLayout(Integer.parseInt(responseUpdateModel.response.getCurrentChapterLevel()), responseUpdateModel);
                } else {
                    // With no overlay, the bonus sound plays and this timer switches to home music
                    // after 4000 ms. The task runs on the Timer's own thread and cancels the Timer
                    // when it fires.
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

            // Runs after every branch so the cached star count ends up equal to the server's
            // value, including when a belt or level overlay was chosen instead of stars.
            user.getStudentDetail().getStarsAndScores().response.setEarnedStars(responseUpdateModel.response.getUserStars().getEarnedStars());

        }
        // Updates this activity's belt detail with the new current and next belt, so a later
        // comparison against it would see the new belt.
        responseBeltDetail.response.setCurrentBelt(responseUpdateModel.response.getCurrentBelt());
        responseBeltDetail.response.setNextBelt(responseUpdateModel.response.getNextBelt());
        Singleton.getInstance().setCurrentChapterLevel(responseUpdateModel.response.getCurrentChapterLevel());

    }

    /**
     * Requires currentStar between 1 and 5. It fills indices 0 to currentStar-1 and zooms the last
     * one. For example, 3 stars fill indices 0, 1 and 2 and zoom index 2. A value of 0 or above 5
     * would index outside the array.
     */
    private void showStarsLayout(int currentStar, ResponseUpdateModel response) {
        transitionStarRelativeLayout.setVisibility(View.VISIBLE);
        transitionStarsHeadText.setText("You have earned " + currentStar + " stars.");
        for (int i = 0; i < currentStar; i++) {
            transitionStars[i].setImageResource(R.drawable.smallstar_3x);
        }
        zoom(transitionStars[currentStar - 1], new SetOnAnimationComplete() {
            @Override
            public void onAnimationComplete() {

            }
        });

    }

    /**
     * Shows the big image and heading for the current belt and reveals the row of small belts up
     * to it. Belt names in the switch must match exactly, with the same case. An unknown name
     * reveals no small belts but still sets the texts and image. Example: "Blue Belt" reveals
     * blue, green, orange and yellow and zooms each of those four.
     */
    private void showBeltLayout(ResponseUpdateModel response) {

        transitionBeltRelativeLayout.setVisibility(View.VISIBLE);

        // Falls through on purpose: every belt up to the current one is shown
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
                break;
        }

        transtionBeltHeadText.setText("You have won " + response.response.getCurrentBelt().getBeltName());
        // getImage turns the belt's image name into a drawable resource id for setImageResource.
        transitionBigBeltImage.setImageResource(Singleton.getInstance().getImage(this, response.response.getCurrentBelt().getBeltImage()));
        // Every belt except "Black Belt" names the next belt, so for those belts getNextBelt must
        // be non-null.
        if (!response.response.getCurrentBelt().getBeltName().equalsIgnoreCase("Black Belt")) {
            transtionBeltBottomText.setText("Well Done, keep going take more quizzes and you will be a " + response.response.getNextBelt().getBeltName() + " Champion");
        } else {
            transtionBeltBottomText.setText("Well Done,you are a Champion");
        }

    }

    /**
     * Lays out a three-number strip around the new level. For level 3 it shows 2, 3 and 4, says
     * the next goal is level 4, and zooms the center number. For level 1 the left number is 0.
     */
    private void showLevelLayout(int currentLevel, ResponseUpdateModel response) {
        transitionLevelRelativeLayout.setVisibility(View.VISIBLE);
        transitionLevelHeadText.setText("You have reached level " + currentLevel);
        transitionLevelBigText.setText("Level " + currentLevel);
        transitionLevelLeftText.setText("" + (currentLevel - 1));
        transitionLevelcenterText.setText("" + currentLevel);
        transitionLevelRightText.setText("" + (currentLevel + 1));
        transitionLevelBottomText.setText("Not over yet, take more quizzes to reach level " + (currentLevel + 1));
        zoom(transitionLevelcenterText, new SetOnAnimationComplete() {
            @Override
            public void onAnimationComplete() {

            }
        });

    }

    /**
     * Zooms one small belt with a no-op completion callback. showBeltLayout calls it once for each
     * belt it reveals.
     */
    private void callBeltZoom(ImageView image) {
        zoomNormal(image, new SetOnAnimationComplete() {
            @Override
            public void onAnimationComplete() {

            }
        });

    }

    /**
     * Starts the base class's activity transition timer when the screen leaves the foreground;
     * onResume stops it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        startActivityTransitionTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopActivityTransitionTimer();
    }

    /**
     * Logs the "Quiz Page" / "Score Card" event with the inherited logEventRequest each time the
     * activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Utils.trackEvent(this, "Quiz Page", "Score Card", "", logEventRequest);
    }
}
