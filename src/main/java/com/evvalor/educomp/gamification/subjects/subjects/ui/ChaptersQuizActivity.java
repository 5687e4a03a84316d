/*
 * Shows the chapters of the subject passed in the launching intent and opens a quiz for the
 * chapter the user picks. Chapters already attached to the subject are shown right away; otherwise
 * the presenter fetches them and onChapterResponse builds the list. Tapping a chapter shows the
 * loader and asks the presenter for its questions. onQuestionServiseApiResponse then starts
 * QuestionsQuizActivity with the chapter and its questions. A null response from either call opens
 * an error dialog whose OK closes the screen. A repeat-tap flag blocks a second questions request
 * while one is pending.
 */
package com.evvalor.educomp.gamification.subjects.subjects.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvalor.educomp.R;
import com.evvalor.educomp.gamification.base.QuizBaseActivity;
import com.evvalor.educomp.gamification.dashboard.adapters.chapters.CustomChapterAdapter;
import com.evvalor.educomp.gamification.dashboard.interfaces.chapters.ChaptersItemClickListener;
import com.evvalor.educomp.gamification.dashboard.models.chapters.Chapter;
import com.evvalor.educomp.gamification.dashboard.models.chapters.ChaptersWrapper;
import com.evvalor.educomp.gamification.dashboard.models.subjects.Subject;
import com.evvalor.educomp.gamification.questions.models.questions.QuestionWrapper;
import com.evvalor.educomp.gamification.questions.ui.QuestionsQuizActivity;
import com.evvalor.educomp.gamification.subjects.subjects.presenter.ChapterQuizPresenter;
import com.evvalor.educomp.gamification.utility.utils.CustomMediaPlayer;
import com.evvalor.educomp.gamification.utility.utils.FcmNotificationResponse;
import com.evvalor.educomp.gamification.utility.utils.Singleton;
import com.evvalor.educomp.gamification.utility.utils.TextViewPlus;
import com.evvalor.educomp.gamification.utility.utils.Utils;

public class ChaptersQuizActivity extends QuizBaseActivity implements ChapterQuizView {
    @BindView(R.id.chapters_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loader_layout)
    RelativeLayout loader;
    @BindView(R.id.to_set_toolbar_background_color)
    LinearLayout toolbar;
    @BindView(R.id.toolbar_title)
    TextViewPlus toolbarTitle;
    private CustomChapterAdapter adapter;
    private RecyclerView.LayoutManager layoutManager  ;
    private ChapterQuizPresenter mPresenter;
    private Subject subject;
    private ChaptersWrapper chaptersWrapper;
    /**
     * Set on the first tap and cleared only in onQuestionServiseApiResponse, on success or
     * failure, so a second questions request cannot start while one is pending.
     */
    private boolean isClickedOnce = false;
    private Chapter chapter = new Chapter();
    ChaptersItemClickListener chapterClickListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Created after ButterKnife.bind so the loader and list fields the callbacks touch are
        // already set before any response can arrive.
        mPresenter = new ChapterQuizPresenter(this,this);
        initialization();
    }

    private void initialization() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        toolbarTitle.setText(R.string.select_chapter);
        // Without a subject extra the screen stays empty and no request is made.
        subject = (Subject) getIntent().getSerializableExtra("subject");
        if(subject!=null){
            chaptersWrapper=subject.getChaptersWrapper();
            // The loader stays visible until onChapterResponse hides it.
            if(chaptersWrapper == null){
                //get chapters
                loader.setVisibility(View.VISIBLE);
                mPresenter.callChapterServiceApi(subject);
            }else{
                setAdapter(chaptersWrapper);
            }
        }
    }

    private void setAdapter(ChaptersWrapper chaptersWrapper) {
        // The listener is kept in a field so the deeplink code below can call it directly, which
        // runs it through the same guard and loader as a real tap.
        chapterClickListener = new ChaptersItemClickListener() {
            @Override
            public void onItemClickListener(Chapter chapter) {
                if(!isClickedOnce){
                    isClickedOnce=true;
                    loader.setVisibility(View.VISIBLE);
                    mPresenter.callgetQuestionsServiceApi(chapter,subject);
                }
            }
        };
        // The adapter gets the chapter list from the wrapper's response data and calls the
        // listener when a row is picked.
        adapter = new CustomChapterAdapter(this,chaptersWrapper.response.data.getChapters(), chapterClickListener);
        recyclerView.setAdapter(adapter);

        //Deeplink Opening
        if(getIntent().getParcelableExtra("deeplink_data")!=null) {
            FcmNotificationResponse fcmNotificationResponse = getIntent().getParcelableExtra("deeplink_data");
            if (fcmNotificationResponse.chapterId != null && !TextUtils.isEmpty(fcmNotificationResponse.chapterId)) {
                Chapter chapter = new Chapter();
                chapter.setChapterId(fcmNotificationResponse.chapterId);
                chapterClickListener.onItemClickListener(chapter);
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // The transition timer started on pause is stopped again in onResume.
        startActivityTransitionTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        stopActivityTransitionTimer();
        // Music on channel HOME_MUSIC is restarted on resume only if it has stopped, so it does not restart
        // while already playing.
        if (!mediaPlayer.isPlaying(CustomMediaPlayer.HOME_MUSIC)) {
            mediaPlayer.start(CustomMediaPlayer.HOME_MUSIC, true);
        }
    }

    @Override
    protected void onShowAlertOkPressed(int callingId) {
        super.onShowAlertOkPressed(callingId);
        // Only FINISH is handled here, so the error dialogs from the response callbacks close this
        // screen; other ids get only the base behaviour.
        switch (callingId) {
            case FINISH:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when the quiz screen opens on top of this one, so the Chapter event is
        // logged then too.
        Utils.trackEvent(this,"Chapter","Chapter","",logEventRequest);
    }

    @Override
    public void onChapterResponse(ChaptersWrapper chaptersWrapper) {
        // The loader is hidden before the null check so it never stays up after a failed fetch.
        loader.setVisibility(View.GONE);

        if (chaptersWrapper != null) {
            setAdapter(chaptersWrapper);
        } else {
            // A null wrapper means the fetch failed; FINISH makes the dialog's OK close the
            // screen.
            connectionErrorDialog(FINISH);
        }
    }

    @Override
    public void onQuestionServiseApiResponse(QuestionWrapper questionWrapper, Chapter chapter) {
        loader.setVisibility(View.GONE);

        if (questionWrapper != null) {
            // The questions are stored on the chapter and also sent as their own extra. The
            // chapter's current level is recorded in the Singleton before the quiz starts.
            chapter.setQuestionWrapper(questionWrapper);
            Singleton.getInstance().setCurrentChapterLevel(chapter.getCurrentChapterLevel());
            Intent intent = new Intent(this, QuestionsQuizActivity.class);
            intent.putExtra("chapter", chapter);
            intent.putExtra("questionWrapper", questionWrapper);
            intent.putExtra("challenge", false);
            startActivity(intent);
        } else {
            connectionErrorDialog(FINISH);
        }
        // Reset after both branches, so a chapter can be tapped again after returning from the
        // quiz or after an error.
        isClickedOnce = false;
    }

    @Override
    public void showMessage(String message) {
        // The message text is not shown; hiding the loader only keeps the screen from staying
        // blocked after a presenter message.
        loader.setVisibility(View.GONE);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chapters;
    }
}
