/*
 * Lists a subject's chapters for the performance quiz, and a tap on one loads its questions and
 * opens QuestionsQuizActivity. The subject comes in as a serializable intent extra. If the subject
 * already holds chapters they are shown at once. Otherwise the loader shows while the presenter
 * fetches them, and onChapterServiceResponse fills the list and stores it on the matching subject
 * in the Singleton user. Chapters are fetched again on every restart, and a flag lets only one
 * question request be pending at a time.
 */
package com.evvalor.educomp.gamification.dashboard.performancechapter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.base.QuizBaseActivity;
import com.evvalor.educomp.gamification.dashboard.adapters.chapters.PerformanceChapterAdapter;
import com.evvalor.educomp.gamification.dashboard.interfaces.chapters.ChaptersItemClickListener;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.dashboard.models.chapters.ChaptersWrapper;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.dashboard.performancechapter.presenter.PerformanceChapterQuizPresenter;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;
import com.evvalor.educomp.gamification.questions.ui.QuestionsQuizActivity;
import com.evvalor.educomp.gamification.utility.utils.CustomMediaPlayer;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.gamification.utility.utils.Utils;

public class PerformanceChapterQuizActivity extends QuizBaseActivity implements PerformanceChapterQuizView {
    @BindView(R.id.to_set_toolbar_background_color)
    LinearLayout toolbar;
    @BindView(R.id.toolbar_title)
    TextViewPlus toolbarTitle;
    @BindView(R.id.loader_layout)
    RelativeLayout loader;
    private ChaptersWrapper chaptersWrapper;
    private Subject subject;
    private PerformanceChapterQuizPresenter mPresenter;
    @BindView(R.id.chaptrers_recycler_view)
    RecyclerView recyclerView;
    /**
     * Set by the first chapter tap and cleared in onQuestionResponse, so taps in between start no
     * extra request.
     */
    private boolean isClickedOnce = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_performance_chapters;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mPresenter = new PerformanceChapterQuizPresenter(this, this);
        toolbarTitle.setText(R.string.select_chapter);
        if (getIntent().getSerializableExtra("subject") != null) {
            subject = (Subject) getIntent().getSerializableExtra("subject");
        }
        if (subject != null) {
            chaptersWrapper = subject.getChaptersWrapper();
        }
        // Chapters already stored on the subject skip the network call; with none, the loader
        // stays up until onChapterServiceResponse hides it.
        if (chaptersWrapper == null) {
            loader.setVisibility(View.VISIBLE);
            mPresenter.callGetChapterApi(subject);
        } else {
            setAdapter(chaptersWrapper);
        }


    }

    /**
     * Each call sets a new layout manager and adapter, replacing any list shown before; the rows
     * come from response.data of the given wrapper.
     */
    private void setAdapter(ChaptersWrapper chaptersWrapper) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        PerformanceChapterAdapter chaptersAdapter = new PerformanceChapterAdapter(this, chaptersWrapper.response.data.getChapters(), new ChaptersItemClickListener() {
            @Override
            public void onItemClickListener(Chapter chapter) {
                if (!isClickedOnce) {
                    isClickedOnce = true;
                    loader.setVisibility(View.VISIBLE);
                    // The subject id is read when the tap happens, from the subject taken out of
                    // the intent.
                    mPresenter.callgetQuestionsApi(chapter, subject.getSubjectId());
                }
            }
        });
        recyclerView.setAdapter(chaptersAdapter);
    }

    /**
     * Messages sent to this view are dropped without being shown.
     */
    @Override
    public void showMessage(String message) {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Chapters are fetched again on each restart, such as when returning from the quiz screen,
        // rather than reusing the stored wrapper.
        loader.setVisibility(View.VISIBLE);
        mPresenter.callGetChapterApi(subject);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("MUSIC_CHECK","PERFORMANCE CHAPTER ON RESUME");
        // Track HOME_MUSIC is paused here, in onPostResume and in onPause, so it stays silent while this
        // screen is in front.
        if (mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC)) {
            mediaPlayer.pause(CustomMediaPlayer.HOME_MUSIC);
            Log.e("MUSIC_CHECK","PERFORMANCE CHAPTER ON RESUME MUSIC STOP");
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC)) {
            mediaPlayer.pause(CustomMediaPlayer.HOME_MUSIC);
            Log.e("MUSIC_CHECK","PERFORMANCE CHAPTER ON POST RESUME MUSIC STOP");
        }
        Log.e("MUSIC_CHECK","PERFORMANCE CHAPTER ON POST RESUME");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC)) {
            mediaPlayer.pause(CustomMediaPlayer.HOME_MUSIC);
        }
        Log.e("MUSIC_CHECK","PERFORMANCE CHAPTER ON PAUSE");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onShowAlertOkPressed(int alertId) {
        super.onShowAlertOkPressed(alertId);
        // FINISH is the id both connectionErrorDialog calls use, so confirming either error closes
        // the screen.
        if (alertId == FINISH) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Logs a tracking event each time the screen stops, using logEventRequest, which is not
        // declared in this class.
        Utils.trackEvent(this, "Quiz Page", "Performance Chapter", "", logEventRequest);
    }

    @Override
    public void onChapterServiceResponse(ChaptersWrapper chaptersWrapper) {
        // A null wrapper counts as a failed load, and confirming the FINISH dialog closes the
        // screen.
        if (chaptersWrapper != null) {
            // Storing the chapters is best-effort: any exception while finding the subject in the
            // Singleton user is printed, and the list is still shown.
            try {
                if (Singleton.getInstance().getUser().getSubjectWrapper().response != null && Singleton.getInstance().getUser().getSubjectWrapper().response.getSubjects() != null) {
                    Subject subject = Singleton.getSubjectById(Singleton.getInstance().getUser().getSubjectWrapper().response.getSubjects(), this.subject.getSubjectId());
                    // Attaches the fetched chapters to the subject with the same id in the
                    // Singleton user's subject list, passing this screen's subject as well.
                    subject.setChaptersWrapper(chaptersWrapper, this.subject);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            setAdapter(chaptersWrapper);
        } else {
            connectionErrorDialog(FINISH);
        }
        // Runs in both branches, so the loader is hidden whether the load succeeded or not.
        loader.setVisibility(View.GONE);
    }

    @Override
    public void onQuestionResponse(QuestionWrapper questionWrapper, Chapter chapter) {
        // Hidden before branching, so the loader is already gone when the error dialog appears.
        loader.setVisibility(View.GONE);
        if (questionWrapper != null) {
            chapter.setQuestionWrapper(questionWrapper);
            Intent intent = new Intent(this, QuestionsQuizActivity.class);
            // The chapter now carries its questions; its current level goes into the Singleton
            // before the quiz screen starts, and chapter, wrapper and challenge=false travel as
            // extras.
            Singleton.getInstance().setCurrentChapterLevel(chapter.getCurrentChapterLevel());
            intent.putExtra("chapter", chapter);
            intent.putExtra("questionWrapper", questionWrapper);
            intent.putExtra("challenge", false);
            startActivity(intent);
        } else {
            connectionErrorDialog(FINISH);
        }
        // Reset after either outcome so the next tap can start a new question request.
        isClickedOnce = false;
    }
}
