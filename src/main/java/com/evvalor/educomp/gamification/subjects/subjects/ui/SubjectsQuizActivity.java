/*
 * Shows a student's quiz home screen: a profile header with points, stars and notification badges,
 * a horizontal snapping carousel of subjects, and the current and next belt for the subject near
 * the centre. Setup in onCreate may first route a notification deeplink to other screens, then
 * asks the presenter for scores and stars. That response triggers the subject and quiz-requirement
 * requests, and the subject response rebuilds the carousel and its belt listener. The subject list
 * is kept on the shared Singleton user object, and the score request is repeated on restart and on
 * a local "game_filter" broadcast, which is only received between onResume and onPause.
 */
package com.evvalor.educomp.gamification.subjects.subjects.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.GamificationCommon.GamificationCommonActivity;
import com.evvalor.educomp.gamification.base.QuizBaseActivity;
import com.evvalor.educomp.gamification.dashboard.adapters.subjects.SubjectsActivityAdapter;
import com.evvalor.educomp.gamification.dashboard.interfaces.subject.SubjectItemClickListener;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.dashboard.models.subjects.SubjectWrapper;
import com.evvalor.educomp.gamification.dashboard.models.user.StarsAndScores;
import com.evvalor.educomp.gamification.dashboard.performancechapter.ui.PerformanceChapterQuizActivity;
import com.evvalor.educomp.gamification.firstSplash.animation.SetOnAnimationComplete;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.firstSplash.models.StudentDetail;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.QuizRequirements;
import com.evvalor.educomp.gamification.notification.ui.NotificationQuizFragment;
import com.evvalor.educomp.gamification.subjects.subjects.presenter.SubjectQuizPresenter;
import com.evvalor.educomp.gamification.utility.utils.CustomMediaPlayer;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.gamification.utility.utils.LocalPreferenceManager;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.gamification.utility.utils.Utils;
import com.evvalor.educomp.util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements SubjectQuizView so that the presenter's results come back through the overridden
 * onGetStarsScore, onSubjectResponce, quizRequirementResponse and showMessage methods further
 * down.
 */
public class SubjectsQuizActivity extends QuizBaseActivity implements SubjectQuizView {

    /**
     * Shown while a request is pending; hidden again in onGetStarsScore, onSubjectResponce and
     * showMessage.
     */
    @BindView(R.id.loader_layout)
    RelativeLayout loader;

    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.profile_name)
    TextViewPlus profileName;
    @BindView(R.id.profile_points_earned)
    TextViewPlus profilePointsEarned;
    @BindView(R.id.profile_starts_earned)
    TextViewPlus profileStarsEarned;

    @BindView(R.id.select_subject_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.currentBelt)
    ImageView currentbelt;
    @BindView(R.id.nextBelt)
    ImageView nextbelt;
    @BindView(R.id.curr_belt_text)
    TextView txtCurentBelt;
    @BindView(R.id.next_belt_text)
    TextView txtNextBelt;

    @BindView(R.id.next_btn)
    ImageView nextBtn;

    @BindView(R.id.bottom_line_text)
    TextViewPlus bottomLineText;



    @BindView(R.id.notification_button)
    ImageView notificationButton;

    /**
     * Badge for unseen notifications, filled from the score response and hidden as soon as the
     * notification button is tapped.
     */
    @BindView(R.id.notification_count)
    TextViewPlus notificationCount;

    @BindView(R.id.history_notification_button)
    ImageView historyNotificationButton;


    /**
     * Badge for unattended challenges, filled from the score response and hidden as soon as the
     * pending button is tapped.
     */
    @BindView(R.id.history_notification_count)
    TextViewPlus historyNotificationCount;
    @BindView(R.id.progress_button)
    ImageView progressButton;

    @BindView(R.id.toolbar_title)
    TextViewPlus toolbarTitle;

    /**
     * Horizontal manager whose first visible position the belt listener reads to pick the centred
     * subject.
     */
    private LinearLayoutManager layoutManager;

    private SubjectsActivityAdapter adapter;
    private LinearSnapHelper snapHelper;
    /**
     * Kept so that callAdapters can remove the previous listener before adding a new one.
     */
    private RecyclerView.OnScrollListener beltScrollListener;
    /**
     * Assigned only in initialization; callAdapters and its listener use their own parameter of
     * the same name, which shadows this field.
     */
    private SubjectWrapper subjectWrapper;

    private StudentDetail studentDetail;


    /**
     * Created in initialization, so every lifecycle callback that uses it assumes onCreate got
     * that far.
     */
    SubjectQuizPresenter subjectQuizPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // An exception thrown anywhere in initialization is printed and the activity carries on
        // with whatever setup completed before it.
        try {
            initialization();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialization() {
        // The presenter receives this activity as both arguments; its replies arrive through the
        // SubjectQuizView methods below.
        subjectQuizPresenter = new SubjectQuizPresenter(this, this);
        // The deeplink is handled before the profile label is filled, so a class level id taken
        // from the notification already shows in the name line.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getParcelable("deeplink_data") != null) {
                handleDeeplinkFlow(getIntent().getExtras());
            }
        }
        // The preference manager is initialised with this context before the flag is written; the
        // "isFirstTime" flag is set to false on every creation.
        LocalPreferenceManager.getInstance().initialise(this);
        LocalPreferenceManager.getInstance().setPreference("isFirstTime", false);

        toolbarTitle.setText(R.string.select_subject);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // snapHelper is only assigned here, so the snap helper is attached once for the life of
        // this activity.
        if (snapHelper == null) {
            snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }
        // This centring listener is added once here, whereas the belt listener is swapped each
        // time the adapter is rebuilt.
        recyclerView.addOnScrollListener(new CenterScrollListener());
        profileName.setText(AppConfiguration.studentName + ", Class: " + AppConfiguration.classId);
        // An empty or null picture URL falls back to the default user icon instead of attempting a
        // load.
        if (!TextUtils.isEmpty(AppConfiguration.studentProfilePic)) {
            DisplayUtils.loadImageIntoImageViewWithPlaceHolder(this,
                    AppConfiguration.studentProfilePic, R.drawable.ic_user, profileImage);
        } else {
            profileImage.setImageResource(R.drawable.ic_user);
        }

        studentDetail = Singleton.getInstance().getUser().getStudentDetail();
        loader.setVisibility(View.VISIBLE);
        // The response arrives in onGetStarsScore, which then requests the subject list and quiz
        // requirements in turn.
        subjectQuizPresenter.callScoreStarsApi();

        // Reads whatever subject list the Singleton holds now; the carousel itself is built from
        // the fresh list passed to onSubjectResponce.
        subjectWrapper = Singleton.getInstance().getUser().getSubjectWrapper();
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_subjects;
    }

    /**
     * Nothing happens unless the payload carries a non-empty classLevelId, which then overwrites
     * the global class id. The event type is compared case-insensitively, so "Quiz_Dashboard"
     * takes the first branch; a null or unknown type falls to the last branch. Each subject screen
     * gets a Subject holding only its id.
     */
    private void handleDeeplinkFlow(Bundle bundle) {
        FcmNotificationResponse fcmNotificationResponse = bundle.getParcelable("deeplink_data");
        if (fcmNotificationResponse != null && fcmNotificationResponse.classLevelId != null && !TextUtils.isEmpty(fcmNotificationResponse.classLevelId)) {
            AppConfiguration.classId = fcmNotificationResponse.classLevelId;
            if ("quiz_dashboard".equalsIgnoreCase(fcmNotificationResponse.eventType)) {
                Intent intent = new Intent(this, GamificationCommonActivity.class);
                intent.putExtra("from", "performance");
                startActivity(intent);
                // Started after the dashboard, so the chapter performance screen sits above it and
                // back navigation returns to the dashboard.
                if (fcmNotificationResponse.subjectId != null && !TextUtils.isEmpty(fcmNotificationResponse.subjectId)) {
                    Subject subject = new Subject();
                    subject.setSubjectId(fcmNotificationResponse.subjectId);
                    Intent subjectIntent = new Intent(this, PerformanceChapterQuizActivity.class);
                    subjectIntent.putExtra("deeplink_data", fcmNotificationResponse);
                    subjectIntent.putExtra("subject", subject);
                    startActivity(subjectIntent);
                }
            } else if ("quiz_challenge".equalsIgnoreCase(fcmNotificationResponse.eventType)) {
                Intent intent = new Intent(this, GamificationCommonActivity.class);
                intent.putExtra("deeplink_data", fcmNotificationResponse);
                intent.putExtra("type", NotificationQuizFragment.UNATTEMPTED_CHALLENGE_NOTIFICATION);
                // An empty "from" extra is sent here, unlike the dashboard branch, which sends
                // "performance".
                intent.putExtra("from", "");
                startActivity(intent);
            } else {
                // Any other event type opens the chapter list for the subject, and only when a
                // subject id is present.
                if (fcmNotificationResponse.subjectId != null && !TextUtils.isEmpty(fcmNotificationResponse.subjectId)) {
                    Subject subject = new Subject();
                    subject.setSubjectId(fcmNotificationResponse.subjectId);
                    Intent subjectIntent = new Intent(this, ChaptersQuizActivity.class);
                    subjectIntent.putExtra("deeplink_data", fcmNotificationResponse);
                    subjectIntent.putExtra("subject", subject);
                    startActivity(subjectIntent);
                }
            }
        }
    }


    /**
     * Builds the carousel adapter from the given wrapper and attaches a new belt listener. It is
     * called from onSubjectResponce, which can run more than once after restarts and broadcasts.
     */
    private void callAdapters(SubjectWrapper subjectWrapper) {
        adapter = new SubjectsActivityAdapter(this, subjectWrapper.response.getSubjects(), new SubjectItemClickListener() {
            @Override
            public void onItemClickListener(Subject subject) {
                // Tapping a subject card opens its chapter list, carrying the whole Subject
                // object.
                Intent intent = new Intent(SubjectsQuizActivity.this, ChaptersQuizActivity.class);
                intent.putExtra("subject", subject);
                startActivity(intent);
            }

            @Override
            public void detailsAvailable() {

            }
        });
        // Scrolls to a fixed start position before the adapter is attached; the listeners below
        // reduce whatever first-visible position results modulo the subject count.
        layoutManager.scrollToPosition(6172839);
        recyclerView.setAdapter(adapter);

        // Removing the old listener stops listeners piling up when the list is rebuilt, each one
        // updating the belts on every scroll.
        if (beltScrollListener != null) {
            recyclerView.removeOnScrollListener(beltScrollListener);
        }
        beltScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The item after the first visible one is treated as the centred subject. For
                // example, with first visible 9 and 4 subjects, (9 + 1) % 4 = 2. An empty subject
                // list has no centred subject, so nothing is done.
                if (subjectWrapper.response.getSubjects().size() == 0) {
                    return;
                }
                int midPos = (layoutManager.findFirstVisibleItemPosition() + 1) % subjectWrapper.response.getSubjects().size();
                Log.d("state1", recyclerView.isLayoutFrozen() + " " + recyclerView.isAnimating());

                // isFirstScroll is private, starts true, and is only ever set to false here. So this branch
                // fills the belt views on the first scroll callback only; later changes come from
                // onScrollStateChanged.
                if (isFirstScroll) {
                    // callAdapters never resets this flag, so after a rebuild only the idle-state
                    // handler refreshes the belts.
                    isFirstScroll = false;

                    // A null next belt means the subject is at its last belt, so both belt slots
                    // show the current belt and the master message.
                    if (subjectWrapper.response.getSubjects().get(midPos).getNextBelt() == null) {
                        txtCurentBelt.setText(subjectWrapper.response.getSubjects().get(midPos).getCurrentBelt().getBeltName());
                        txtNextBelt.setText(subjectWrapper.response.getSubjects().get(midPos).getCurrentBelt().getBeltName());
                        nextbelt.setVisibility(View.VISIBLE);
                        nextBtn.setVisibility(View.VISIBLE);
                        currentbelt.setVisibility(View.VISIBLE);
                        currentbelt.setImageResource(Singleton.getInstance().getImage(SubjectsQuizActivity.this, subjectWrapper.response.getSubjects().get(midPos).getCurrentBelt().getBeltImage()));
                        fadeInImmediately(currentbelt);
                        nextbelt.setImageResource(Singleton.getInstance().getImage(SubjectsQuizActivity.this, subjectWrapper.response.getSubjects().get(midPos).getCurrentBelt().getBeltImage()));
                        fadeInImmediately(nextbelt);
                        fadeOutIn(bottomLineText, "You are a master now", TEXT);
                    } else {
                        nextbelt.setVisibility(View.VISIBLE);
                        nextBtn.setVisibility(View.VISIBLE);
                        currentbelt.setVisibility(View.VISIBLE);
                        txtCurentBelt.setText(subjectWrapper.response.getSubjects().get(midPos).getCurrentBelt().getBeltName());
                        txtNextBelt.setText(subjectWrapper.response.getSubjects().get(midPos).getNextBelt().getBeltName());
                        currentbelt.setImageResource(Singleton.getInstance().getImage(SubjectsQuizActivity.this, subjectWrapper.response.getSubjects().get(midPos).getCurrentBelt().getBeltImage()));
                        fadeInImmediately(currentbelt);
                        nextbelt.setImageResource(Singleton.getInstance().getImage(SubjectsQuizActivity.this, subjectWrapper.response.getSubjects().get(midPos).getNextBelt().getBeltImage()));
                        fadeInImmediately(nextbelt);
                        fadeOutIn(bottomLineText, "Take more quizzes to win " + subjectWrapper.response.getSubjects().get(midPos).getNextBelt().getBeltName(), TEXT);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("state", newState + " " + recyclerView.isLayoutFrozen() + " " + recyclerView.isAnimating());
                // Belts are redrawn only when scrolling comes to rest, no redraw is in progress
                // and the list is non-empty. For example, with first visible 13 and 5 subjects,
                // midPos is (13 + 1) % 5 = 4.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canUpdateBelts && subjectWrapper.response.getSubjects().size() > 0) {
                    // Cleared for the duration of the update so that a second idle event cannot
                    // start another fade sequence.
                    canUpdateBelts = false;
                    int midPos = (layoutManager.findFirstVisibleItemPosition() + 1) % subjectWrapper.response.getSubjects().size();
                    Log.d("midPositions2", "" + midPos);

                    if (subjectWrapper.response.getSubjects().get(midPos).getNextBelt() == null) {
                        // Views are changed in the fade-out callback, so the new belt images and
                        // text appear only after the old ones are hidden.
                        fadeOut(currentbelt, new SetOnAnimationComplete() {
                            @Override
                            public void onAnimationComplete() {
                                // midPos is captured when the scroll stops, so the callback shows
                                // that subject even if the carousel has moved again since.
                                nextbelt.setVisibility(View.VISIBLE);
                                nextBtn.setVisibility(View.VISIBLE);
                                currentbelt.setVisibility(View.VISIBLE);
                                txtCurentBelt.setText(subjectWrapper.response.getSubjects().get(midPos).getCurrentBelt().getBeltName());
                                txtNextBelt.setText(subjectWrapper.response.getSubjects().get(midPos).getCurrentBelt().getBeltName());
                                currentbelt.setImageResource(Singleton.getInstance().getImage(SubjectsQuizActivity.this, subjectWrapper.response.getSubjects().get(midPos).getCurrentBelt().getBeltImage()));
                                fadeIn(currentbelt);
                                nextbelt.setImageResource(Singleton.getInstance().getImage(SubjectsQuizActivity.this, subjectWrapper.response.getSubjects().get(midPos).getCurrentBelt().getBeltImage()));
                                fadeIn(nextbelt);
                                fadeIn(nextBtn);
                                bottomLineText.setText(getString(R.string.you_are_master_now));
                                fadeIn(bottomLineText);
                                canUpdateBelts = true;
                            }
                        });
                        fadeOut(nextbelt);
                        fadeOut(nextBtn);
                        fadeOut(bottomLineText);
                    } else {
                        nextbelt.setVisibility(View.VISIBLE);
                        nextBtn.setVisibility(View.VISIBLE);
                        fadeOut(nextbelt);
                        fadeOut(nextBtn);
                        fadeOut(bottomLineText);
                        // In this branch the other views start fading before the current belt,
                        // whose completion callback draws the next belt.
                        fadeOut(currentbelt, new SetOnAnimationComplete() {
                            @Override
                            public void onAnimationComplete() {
                                canUpdateBelts = true;
                                currentbelt.setVisibility(View.VISIBLE);
                                currentbelt.setImageResource(Singleton.getInstance().getImage(SubjectsQuizActivity.this, subjectWrapper.response.getSubjects().get(midPos).getCurrentBelt().getBeltImage()));
                                nextbelt.setVisibility(View.VISIBLE);
                                nextBtn.setVisibility(View.VISIBLE);
                                txtCurentBelt.setText(subjectWrapper.response.getSubjects().get(midPos).getCurrentBelt().getBeltName());
                                txtNextBelt.setText(subjectWrapper.response.getSubjects().get(midPos).getNextBelt().getBeltName());
                                fadeIn(currentbelt);
                                nextbelt.setImageResource(Singleton.getInstance().getImage(SubjectsQuizActivity.this, subjectWrapper.response.getSubjects().get(midPos).getNextBelt().getBeltImage()));
                                fadeIn(nextbelt);
                                fadeIn(nextBtn);
                                bottomLineText.setText(getString(R.string.take_more_quiz) + subjectWrapper.response.getSubjects().get(midPos).getNextBelt().getBeltName());
                                fadeIn(bottomLineText);
                            }
                        });
                    }
                    // canUpdateBelts is reset here as well as in the completion callbacks.
                    canUpdateBelts = true;
                }
            }
        };
        recyclerView.addOnScrollListener(beltScrollListener);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loader.setVisibility(View.VISIBLE);
        if (!mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC)) {
            mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);
        }
        subjectQuizPresenter.callSubjectApi();
        loader.setVisibility(View.VISIBLE);
        subjectQuizPresenter.callScoreStarsApi();
    }

    @Override
    public void onStart() {
        // Logs a landing event each time the screen becomes visible, not only on first creation.
        super.onStart();
        Utils.trackEvent(this, "Quiz Page", "Quiz Page", "Landing on Quiz Page", logEventRequest);
    }

    /**
     * A "game_filter" broadcast refreshes the scores, and through onGetStarsScore the subject list
     * as well.
     */
    BroadcastReceiver gameReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("data", "data=======In Local Broadcast Receiver");
            // getAction is compared with the literal as the receiver, so a broadcast whose action
            // is null would throw here.
            if (intent.getAction().equals("game_filter")) {
                subjectQuizPresenter.callScoreStarsApi();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means the receiver is active only while
        // the screen is in the foreground.
        LocalBroadcastManager.getInstance(SubjectsQuizActivity.this).registerReceiver(gameReceiver,
                new IntentFilter("game_filter"));
        // Paired with startActivityTransitionTimer in onPause.
        stopActivityTransitionTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops all sounds, then stops home music separately if it still reports playing.
        mediaPlayer.stopALl();
        if (mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC))
            mediaPlayer.stop(CustomMediaPlayer.HOME_MUSIC);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(SubjectsQuizActivity.this).unregisterReceiver(gameReceiver);
        startActivityTransitionTimer();
    }

    @Override
    protected void onShowAlertOkPressed(int requestCode) {
        super.onShowAlertOkPressed(requestCode);
        // FINISH is the request code passed to connectionErrorDialog in showMessage. Clearing
        // isDialogOpen lets a later error open a new dialog before the activity finishes.
        if (requestCode == FINISH) {
            isDialogOpen = false;
            finish();
        }
    }


    @OnClick(R.id.notification_button)
    public void onNotificationButtonClick() {
        Utils.trackEvent(this, "Quiz Page", "Quiz Page", "Clicking on Notification Icon", logEventRequest);
        // The badge is hidden at once; it reappears only when a later score response has a count
        // above zero.
        notificationCount.setVisibility(View.GONE);
        Intent intent = new Intent(this, GamificationCommonActivity.class);
        // The notification button and the pending button both open the same host activity and
        // differ only in the type and "from" extras.
        intent.putExtra("type", NotificationQuizFragment.CHALLENGE_NOTIFICATION);
        intent.putExtra("receivedFrom", NotificationQuizFragment.FROM_HOME);
        intent.putExtra("from", "notification");
        startActivity(intent);
    }

    @OnClick(R.id.history_notification_button)
    public void onHistoryNotificationButtonClick() {
        Utils.trackEvent(this, "Quiz Page", "Quiz Page", "Clicking on Pending Icon", logEventRequest);
        historyNotificationCount.setVisibility(View.GONE);
        Intent intent = new Intent(this, GamificationCommonActivity.class);
        intent.putExtra("type", NotificationQuizFragment.UNATTEMPTED_CHALLENGE_NOTIFICATION);
        intent.putExtra("receivedFrom", NotificationQuizFragment.FROM_HOME);
        intent.putExtra("from", "historynotification");
        startActivity(intent);
    }

    @OnClick(R.id.progress_button)
    public void onProgressButtonClick() {
        // Opens the same performance dashboard as the "quiz_dashboard" deeplink branch.
        Utils.trackEvent(this, "Quiz Page", "Quiz Page", "Clicking on Dashboard Icon", logEventRequest);
        Intent intent = new Intent(this, GamificationCommonActivity.class);
        intent.putExtra("from", "performance");
        startActivity(intent);
    }

    /**
     * Shared by the belt listener's callbacks; isFirstScroll governs the one-time fill in
     * onScrolled and canUpdateBelts gates the idle-state redraw.
     */
    private boolean isFirstScroll = true;
    private boolean canUpdateBelts = true;

    @Override
    public void onGetStarsScore(StarsAndScores starsAndScores) {
        // The subject list is requested before the scores are shown, so its reply may arrive after
        // this method returns.
        subjectQuizPresenter.callSubjectApi();
        loader.setVisibility(View.GONE);
        // With a null response nothing in the header changes, but quiz requirements are still
        // requested below.
        if (starsAndScores.response != null) {
            profilePointsEarned.setText(DisplayUtils.ToString(starsAndScores.response.totalScores) + " points");
            if (starsAndScores.response.earnedStars % 1 != 0) {
                // The stars line reads as earned over total, for example 7.5 earned of 12 gives
                // "7.5/12 Stars".
                profileStarsEarned.setText(starsAndScores.response.earnedStars + "/" +
                        starsAndScores.response.totalNumberOfStars + " Stars");
            } else {
                profileStarsEarned.setText(starsAndScores.response.earnedStars + "/" +
                        starsAndScores.response.totalNumberOfStars + " Stars");
            }
            // A count of 0 or less hides the badge; 3 shows "3".
            if (starsAndScores.response.unseenNotificationCount > 0) {
                notificationCount.setVisibility(View.VISIBLE);
                notificationCount.setText("" + starsAndScores.response.unseenNotificationCount);
            } else {
                notificationCount.setVisibility(View.GONE);
            }
            if (starsAndScores.response.unattendedNotificationCount > 0) {
                historyNotificationCount.setVisibility(View.VISIBLE);
                historyNotificationCount.setText("" + starsAndScores.response.unattendedNotificationCount);
            } else {
                historyNotificationCount.setVisibility(View.GONE);
            }
        }
        subjectQuizPresenter.callQuizRequirements();
    }

    @Override
    public void onSubjectResponce(SubjectWrapper wrapper) {
        // Storing the wrapper on the Singleton lets a later initialization read the latest list.
        Singleton.getInstance().getUser().setSubjectWrapper(wrapper);
        // The belt views are made visible before the adapter is built, so the first scroll
        // callback fills views already on screen.
        currentbelt.setVisibility(View.VISIBLE);
        nextbelt.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
        callAdapters(wrapper);
        loader.setVisibility(View.GONE);
    }

    @Override
    public void quizRequirementResponse(QuizRequirements quizRequirements) {
        // Only stored on the Singleton user object; nothing in this activity reads it back.
        Singleton.getInstance().getUser().setQuizRequirements(quizRequirements);
    }

        @Override
    public void showMessage(String toastMessage) {
        // isDialogOpen keeps repeated errors from stacking dialogs. It is cleared only when the
        // FINISH dialog is confirmed.
        if (!isDialogOpen) {
            isDialogOpen = true;
            connectionErrorDialog(FINISH);
        }
        // The loader is hidden even when a dialog is already open and no new one is shown.
        loader.setVisibility(View.GONE);
    }
}
