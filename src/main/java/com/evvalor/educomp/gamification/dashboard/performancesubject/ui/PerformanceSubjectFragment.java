/*
 * Shows a dashboard with the student's name, picture, points and stars above a tabbed pager of
 * subjects. onActivityCreated creates the presenter and then runs initialization. Points and stars
 * come from the StudentDetail cached in Singleton when one exists. Otherwise a loader is shown and
 * the presenter fetches them; the reply lands in onStudentDetailResponse, which fills the same
 * fields and hides the loader. A failure reaches showMessage, whose dialog closes the activity
 * when OK is pressed. Any activity result triggers a fresh fetch. Tapping a subject opens the
 * chapter performance screen, and the pause, resume and attach hooks keep home music paused.
 */
package com.evvalor.educomp.gamification.dashboard.performancesubject.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.base.QuizBaseFragment;
import com.evvalor.educomp.gamification.dashboard.adapters.SectionsPagerAdapter;
import com.evvalor.educomp.gamification.dashboard.interfaces.subject.SubjectItemClickListener;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.dashboard.models.user.StarsAndScores;
import com.evvalor.educomp.gamification.dashboard.performancechapter.ui.PerformanceChapterQuizActivity;
import com.evvalor.educomp.gamification.dashboard.performancesubject.presenter.PerformanceSubjectQuizPresenter;
import com.evvalor.educomp.gamification.firstSplash.models.AppConfiguration;
import com.evvalor.educomp.gamification.firstSplash.models.StudentDetail;
import com.evvalor.educomp.gamification.utility.utils.CustomMediaPlayer;
import com.evvalor.educomp.gamification.utility.utils.LocalPreferenceManager;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.gamification.utility.utils.Utils;
import com.evvalor.educomp.util.DisplayUtils;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PerformanceSubjectFragment extends QuizBaseFragment implements PerformanceSubjectQuizView {

    /**
     * The adapter that provides the subject pages.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    @BindView(R.id.profile_points_earned)
    TextViewPlus profilePointsEarned;

    @BindView(R.id.profile_starts_earned)
    TextViewPlus profileStarsEarned;

    @BindView(R.id.profile_name)
    TextViewPlus profileName;

    @BindView(R.id.toolbar_title)
    TextViewPlus toolbarTitle;

    @BindView(R.id.profile_image)
    CircleImageView profileImage;

    @BindView(R.id.loader_layout)
    RelativeLayout loader;

    @BindView(R.id.to_set_toolbar_background_color)
    LinearLayout toolbar;

    /**
     * Read from Singleton during initialization; null means no stars or points are cached and they
     * must be fetched.
     */
    private StudentDetail studentDetail;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    @BindView(R.id.container)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    PerformanceSubjectQuizPresenter performanceSubjectQuizQuizPresenter;

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_dasboard;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must run before initialization, which calls callStudentDetailApi on the presenter
        // when nothing is cached.
        performanceSubjectQuizQuizPresenter = new PerformanceSubjectQuizPresenter(this, getActivity());
        initialization();
    }

    private void initialization() {
        // Preferences are initialised before this write and before the presenter reads the stored
        // timestamp and notification id from them.
        LocalPreferenceManager.getInstance().initialise(getActivity());
        LocalPreferenceManager.getInstance().setPreference("isFirstTime", false);
        toolbarTitle.setText(R.string.dashboard);

        // With classId 7 the label reads "<name>, Class: 7".
        profileName.setText(AppConfiguration.studentName + ", Class: " + AppConfiguration.classId);

        // A null or empty picture URL falls back to the default user icon; otherwise the picture
        // loads with that icon as its placeholder.
        if (AppConfiguration.studentProfilePic != null && AppConfiguration.studentProfilePic.length() > 0) {
            DisplayUtils.loadImageIntoImageViewWithPlaceHolder(getActivity(), AppConfiguration.studentProfilePic, R.drawable.ic_user, profileImage);
        } else {
            profileImage.setImageResource(R.drawable.ic_user);
        }

        studentDetail = Singleton.getInstance().getUser().getStudentDetail();

        // Only the fetch path shows the loader; the cached path fills the fields directly and
        // never touches it.
        if (studentDetail == null) {
            loader.setVisibility(View.VISIBLE);
            performanceSubjectQuizQuizPresenter.callStudentDetailApi();
        } else {

            // A cached totalScores of 120 shows "120 points". Stars are shown as earned and total
            // joined as "earned/total Stars".
            profilePointsEarned.setText(studentDetail.getStarsAndScores().response.totalScores + " points");
            if (studentDetail.getStarsAndScores().response.earnedStars % 1 != 0) {
                profileStarsEarned.setText(studentDetail.getStarsAndScores().response.earnedStars + "/" + studentDetail.getStarsAndScores().response.totalNumberOfStars + " Stars");
            } else {
                profileStarsEarned.setText(studentDetail.getStarsAndScores().response.earnedStars + "/" + studentDetail.getStarsAndScores().response.totalNumberOfStars + " Stars");
            }
        }

        // The pager adapter is given the activity's fragment manager and a listener that receives
        // subject clicks.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getActivity().getSupportFragmentManager(), new SubjectItemClickListener() {
            @Override
            public void onItemClickListener(Subject subject) {
                Intent intent = null;
                // If the fragment is detached, getActivity() is null and the click does nothing. A
                // null subject likewise starts nothing.
                if (getActivity() != null) {
                    intent = new Intent(getActivity(), PerformanceChapterQuizActivity.class);
                }
                if (subject != null && intent != null) {
                    intent.putExtra("subject", subject);
                    startActivity(intent);
                }
            }

            @Override
            public void detailsAvailable() {

            }
        });
        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Unselected tab titles are white and the selected one is yellow.
        tabLayout.setTabTextColors(Color.WHITE, Color.YELLOW);
        // This must follow setAdapter, because the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result, whatever its codes, refetches stars and points with the loader shown. This
        // refreshes the header after returning from another screen.
        loader.setVisibility(View.VISIBLE);
        performanceSubjectQuizQuizPresenter.callStudentDetailApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Music on channel HOME_MUSIC is paused here, on fragment attach and on pause, so it never keeps
        // playing on this screen.
        if (mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC)) {
            mediaPlayer.pause(CustomMediaPlayer.HOME_MUSIC);
            Log.e("MUSIC_CHECK","PERFORMANCE SUBJECT ON RESUME MUSIC STOP");
        }
        Log.e("MUSIC_CHECK","PERFORMANCE SUBJECT ON RESUME");
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC)) {
            mediaPlayer.pause(CustomMediaPlayer.HOME_MUSIC);
            Log.e("MUSIC_CHECK","PERFORMANCE SUBJECT ON POST RESUME MUSIC STOP");
        }
        Log.e("MUSIC_CHECK","PERFORMANCE SUBJECT ON POST RESUME");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC)) {
            mediaPlayer.pause(CustomMediaPlayer.HOME_MUSIC);
        }
        Log.e("MUSIC_CHECK","PERFORMANCE SUBJECT ON PAUSE");
    }

    @Override
    protected void onShowAlertOkPressed(int requestCode) {
        super.onShowAlertOkPressed(requestCode);
        // FINISH is the code showMessage passes to the connection error dialog; pressing OK closes
        // the host activity.
        if (requestCode == FINISH) {
            getActivity().finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // An analytics event is logged each time the screen stops, using logEventRequest from the
        // base fragment.
        Utils.trackEvent(getActivity(), "Quiz Page", "Performance Subject", "", logEventRequest);
    }

    @Override
    public void onStudentDetailResponse(StarsAndScores starsAndScores) {
        // If any field is missing, the exception is printed and the loader stays visible, because
        // hiding it is the last step.
        try {
            profilePointsEarned.setText(starsAndScores.response.totalScores + " points");
            if (starsAndScores.response.earnedStars % 1 != 0) {
                profileStarsEarned.setText(starsAndScores.response.earnedStars + "/" + starsAndScores.response.totalNumberOfStars + " Stars");
            } else {
                profileStarsEarned.setText(starsAndScores.response.earnedStars + "/" + starsAndScores.response.totalNumberOfStars + " Stars");
            }
            loader.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message) {
        // The message text is not used. The dialog carries FINISH, so confirming it closes the
        // host activity.
        connectionErrorDialog(FINISH);
        loader.setVisibility(View.GONE);
    }
}
