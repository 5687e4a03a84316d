/*
 * Shows the first-time quiz welcome: the presenter is asked for quiz requirements, and its
 * callback onServiceReceived fills the speech bubble. That callback stores the requirements on the
 * shared user object, starts the home music, greets the logged-in user, and shows the welcome
 * messages one per tap of the next button. The last message relabels the button "ok", and the tap
 * after that opens SubjectsQuizActivity. The count field carries the paging position between the
 * callback and the click listener.
 */
package com.evvalor.educomp.gamification.firstSplash.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.gamification.base.QuizBaseFragment;
import com.evvalor.educomp.gamification.firstSplash.models.quizRequirements.QuizRequirements;
import com.evvalor.educomp.gamification.firstSplash.presenter.FirstTimeSplashFragmentPresenter;
import com.evvalor.educomp.gamification.firstSplash.presenter.FirstTimeSplashView;
import com.evvalor.educomp.gamification.subjects.subjects.ui.SubjectsQuizActivity;
import com.evvalor.educomp.gamification.utility.utils.CustomMediaPlayer;
import com.evvalor.educomp.gamification.utility.utils.LocalPreferenceManager;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;

public class FirstTimeSplashForQuizFragment extends QuizBaseFragment implements FirstTimeSplashView {

    /**
     * When an alert acknowledged with this code reaches onShowAlertOkPressed, the hosting activity
     * is finished.
     */
    private static final int ALERT_OK_REQUEST_CODE = 1234;
    LocalPreferenceManager localPreferenceManager = LocalPreferenceManager.getInstance();
    @BindView(R.id.first_splash_nanja)
    ImageView ninja;
    @BindView(R.id.first_splash_bubble_heading)
    TextViewPlus heading;
    @BindView(R.id.first_splash_bubble_text)
    TextViewPlus mainText;
    @BindView(R.id.first_page_next_button)
    TextViewPlus nextButton;
    @BindView(R.id.first_splash_bubble)
    RelativeLayout bubbleRelativeLayout;
    private RelativeLayout loader;
    private QuizRequirements quizRequirements;
    private FirstTimeSplashFragmentPresenter mPresenter;
    /**
     * Index of the next welcome message to show; it starts at 0 and is only ever increased, never
     * reset.
     */
    private int count = 0;

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_first_time_splash;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        localPreferenceManager.initialise(getActivity());
        mPresenter = new FirstTimeSplashFragmentPresenter(this, getActivity());
        // The request is issued again on every onActivityCreated, including after recreation; its
        // result arrives through onServiceReceived.
        mPresenter.CallQuizRequirements();
    }

    @Override
    protected void onShowAlertOkPressed(int requestCode) {
        super.onShowAlertOkPressed(requestCode);
        if (requestCode == ALERT_OK_REQUEST_CODE) {
            getActivity().finish();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The transition timer from the base fragment runs while paused and is stopped again in
        // onResume.
        startActivityTransitionTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        stopActivityTransitionTimer();
    }

    @Override
    public void onServiceReceived(final QuizRequirements quizRequirements) {
        Singleton.getInstance().getUser().setQuizRequirements(quizRequirements);
        // Track HOME_MUSIC is started only when it is not already playing, so a repeated response does not
        // start it a second time.
        if (!mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC))
            mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);
        // Without a logged-in user the heading keeps whatever text the layout gave it.
        if (UserAgent.getInstance().getLoggedInUser()!=null)
            heading.setText("Welcome " + UserAgent.getInstance().getLoggedInUser().getFirstName());
        // Shows message 0 and moves count to 1; an empty message list makes this get(0) throw.
        mainText.setText(quizRequirements.response.getWelcomeMessageForUser().get(count++));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 3 messages: the response shows #0 (count 1), tap one shows #1 (count 2),
                // tap two shows #2 (count 3) and sets "ok", and tap three finds count equal to
                // size and opens SubjectsQuizActivity.
                if (count < quizRequirements.response.getWelcomeMessageForUser().size()) {
                    fadeInImmediately(mainText);
                    mainText.setText(quizRequirements.response.getWelcomeMessageForUser().get(count++));
                    if (count == quizRequirements.response.getWelcomeMessageForUser().size())
                        nextButton.setText("ok");
                } else {
                    startActivity(new Intent(getActivity(), SubjectsQuizActivity.class));
                }
            }
        });
        // Animations start only after the texts and listener are in place.
        move(ninja);
        fadeIn(bubbleRelativeLayout);
    }
}
