/*
 * Drives a practice topic's start screen: onActivityCreated reads the topic and subject context
 * from the fragment arguments, asks ChapterTopicStartPresenter for instructions, levels and any
 * missing subject icon or backdrop, and the presenter answers through the ChapterTopicStart
 * callback methods, which fill the views. The launch button asks the presenter for an assessment
 * URL; when it arrives the topic is saved as last played and a web view activity is started for a
 * result, and a returned attempt id leads to a score request that switches the screen to its
 * result layout. The recommended-topic tile then opens either another instance of this screen or a
 * resource screen, passing the target fragment along so results can flow back to it. The
 * contentTopic field is shared state: setTopicLevel writes level data into it and
 * showCurrentLevelLayout reads it back.
 */
package com.evvalor.educomp.content.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.model.AssesmentUserScoreResponse;
import com.evvalor.educomp.content.model.BookData;
import com.evvalor.educomp.content.model.ChapterListItemData;
import com.evvalor.educomp.content.model.ChapterTopicStartInstuctionResponse;
import com.evvalor.educomp.content.model.ChapterTopicStartUrlResponse;
import com.evvalor.educomp.content.model.ContentSubjectListResponse;
import com.evvalor.educomp.content.model.ContentTopic;
import com.evvalor.educomp.content.model.PracticeTopicLevelResponse;
import com.evvalor.educomp.content.model.SubjectListDataItem;
import com.evvalor.educomp.content.presenter.ChapterTopicStartPresenter;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;

/**
 * Passes itself to the presenter as the ChapterTopicStart callback, so every presenter answer
 * lands in one of the overridden methods below.
 */
public class ContentChapterTopicStart extends BaseFragment implements
        ChapterTopicStart {
    @BindView(R.id.new_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.no_data_view)
    EmptyDataView emptyDataView;
    @BindView(R.id.backdrop)
    ImageView backdrop;
    @BindView(R.id.backdrop_sub)
    ImageView backdropSubject;
    @BindView(R.id.subject_image)
    ImageView subject_image;
    @BindView(R.id.result_image)
    ImageView result_image;
    @BindView(R.id.subject_data)
    TextView subject_data;
    @BindView(R.id.launchButton)
    TextView launchButton;
    @BindView(R.id.advance_text)
    TextView advanceText;
    @BindView(R.id.current_level_text)
    TextView currentLevelText;
    @BindView(R.id.levels_layout)
    RelativeLayout currentLevelLayout;
    @BindView(R.id.flow_image)
    ImageView flowImage;
    @BindView(R.id.light_speed_text)
    TextView light_speed_text;
    @BindView(R.id.txt_answered)
    TextView txt_answered;
    @BindView(R.id.txt_attempted)
    TextView txt_attempted;
    @BindView(R.id.txt_score)
    TextView txt_score;
    @BindView(R.id.greetings_text)
    TextView greetings_text;
    @BindView(R.id.info_text)
    TextView info_text;
    @BindView(R.id.instructions_webview)
    WebView instructionsWebview;
    @BindView(R.id.imageLastLayout)
    ImageView imageLastLayout;
    @BindView(R.id.recommended_text)
    TextView recommended_text;
    @BindView(R.id.practice_or_learn)
    TextView practiceOrLearnTxt;
    @BindView(R.id.review_attempt)
    TextView review_attempt;
    @BindView(R.id.next_topic_layout)
    RelativeLayout next_topic_layout;
    @BindView(R.id.score_detail_layout)
    RelativeLayout scoreDetailLayout;
    /**
     * Topic shown on this screen, read from the arguments and later updated in place by
     * setTopicLevel; most methods dereference it, so it has to be set before they run.
     */
    private ContentTopic contentTopic;
    public ChapterTopicStartPresenter chapterPresenter;
    String subject_id;
    String subject_name;
    String classId;
    String classLevelId;
    String topicName;
    String className;
    String backDropUrl;
    String subjectIcon;
    boolean hasChildLicense;
    String tagKey;
    /**
     * Set only when a score response carries a review URL; read by the review_attempt click
     * listener.
     */
    String reviewUrl;
    /**
     * Comes from the "recommendedId" argument and is overwritten in onClick; while it is
     * non-empty, onActivityResult relays results to the target fragment.
     */
    String recommendedTopicId;

    /**
     * Request code for the assessment web view started in getChapterTopicStartUrlResponse.
     */
    public static final int PRACTICE_WEB_REQUEST_CODE = 1001;
    /**
     * Code used both when setting a target fragment in onClick and when relaying results to that
     * target.
     */
    public static final int TARGET_REQUEST_CODE = 1002;

    @Override
    public int getFragmentLayout() {
        return R.layout.layout_chapter_topic_start;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCurrentScreen = 102;
        // The keys read here must match the ones onClick writes when it opens another instance of
        // this screen.
        if (getArguments() != null) {
            contentTopic = getArguments().getParcelable("content_topic");
            subject_id = getArguments().getString("subject_id");
            subject_name = getArguments().getString("subject_name");
            classId = getArguments().getString("classId");
            className = getArguments().getString("className");
            topicName = getArguments().getString("topicName");
            classLevelId = getArguments().getString("classLevelId");
            hasChildLicense = getArguments().getBoolean("hasChildLicense");
            subjectIcon = getArguments().getString("subject_icon");
            backDropUrl = getArguments().getString("BG_URL");
            tagKey = getArguments().getString("tagKey");
            recommendedTopicId = getArguments().getString("recommendedId");

            // logEventRequest is inherited and reused for every event, so topicId and topicName
            // are reset before each trackEvent call.
            logEventRequest.topicId = contentTopic.getTopicId();
            logEventRequest.topicName = topicName;
            Utils.trackEvent(getActivity(), "Start_screen", "Practice_topic",
                    "Landing", logEventRequest);
        }

        chapterPresenter = new ChapterTopicStartPresenter(getActivity(), this);
        // Instructions are always requested; the answer arrives in
        // getChapterTopicStartInstuctionResponse, which shows or hides the web view.
        chapterPresenter.getAssessmentInstruction();

        // Opens whatever reviewUrl holds at click time; the button only becomes visible once a
        // score response has set that URL.
        review_attempt.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ContentWebViewActivity.class);
            intent.putExtra("url", DisplayUtils.ToString(reviewUrl));
            startActivity(intent);
        });
        launchButton.setOnClickListener(view -> {
            logEventRequest.topicName = topicName;
            logEventRequest.topicId = contentTopic.getTopicId();
            Utils.trackEvent(getActivity(), "Start_screen",
                    "Practice_topic", "Launch_Test", logEventRequest);

            // Falls back to an empty school code when no user role is available.
            String schoolCode = UserAgent.getInstance().getUserRole() != null ? UserAgent.getInstance().getUserRole().schoolCode : "";
            // The answer arrives in getChapterTopicStartUrlResponse, which launches the
            // assessment.
            chapterPresenter.getAssesmentUrl(schoolCode,
                    contentTopic.getTopicId(),
                    DisplayUtils.ToString(contentTopic.getLevelCode()));
        });

        // A passed subject icon is used directly; otherwise the subject list for classId is
        // fetched and setSubjectData picks the icon by subject_id. If both values are empty,
        // backdropSubject is left unset.
        if (!DisplayUtils.isEmptyOrNull(subjectIcon)) {
            DisplayUtils.loadSvgSubjectImage(getActivity(), subjectIcon, backdropSubject);
        } else if (!DisplayUtils.isEmptyOrNull(classId)) {
            chapterPresenter.getSubjectList(classId);
        }

        // Same fallback for the backdrop: without BG_URL, the book chapters for subject_id are
        // fetched and showBookChapterTopicList uses the first book's header image.
        if (!DisplayUtils.isEmptyOrNull(backDropUrl)) {
            DisplayUtils.loadImageIntoImageViewFitCenter(getActivity(), backDropUrl, backdrop);
        } else if (!DisplayUtils.isEmptyOrNull(subject_id)) {
            chapterPresenter.getBookChapterForPractice(subject_id, true);
        }
        DisplayUtils.loadImageIntoImageViewFitCenter(getActivity(), contentTopic.getIconUrl(), subject_image);
        subject_data.setText(topicName);

        ((ContentMainClassActivityNew) getActivity()).setSupportActionBar(mToolbar);
        // The title starts as the passed subject_name and may be replaced later by setSubjectData.
        if (getActivity() != null && ((ContentMainClassActivityNew) getActivity()).getSupportActionBar() != null) {
            ((ContentMainClassActivityNew) getActivity()).getSupportActionBar().setTitle(subject_name);
            ((ContentMainClassActivityNew) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Either shows the level strip now or requests levels, depending on what contentTopic
        // already carries.
        showCurrentLevelLayout();
    }

    /**
     * A level code of -1 or missing level details means levels are unknown, so they are requested;
     * setTopicLevel stores them and calls back here, and the second pass then takes the else
     * branch. The strip is shown only when a current level is found and a transition image exists.
     */
    private void showCurrentLevelLayout() {
        if (contentTopic.getLevelCode() == -1 || contentTopic.getLevelDetails() == null || contentTopic.getLevelDetails().size() <= 0) {
            chapterPresenter.getTopicLevelsForTopic(contentTopic.getTopicId());
        } else {
            PracticeTopicLevelResponse.PracticeLevelDetails levels = DisplayUtils.findCurrentPracticeLevel(contentTopic);
            if (levels != null && !DisplayUtils.isEmptyOrNull(contentTopic.transitionImage)) {

                currentLevelLayout.setVisibility(View.VISIBLE);
                advanceText.setText(contentTopic.message2);
                currentLevelText.setText(levels.descText);
                DisplayUtils.loadImageIntoImageViewFitCenter(getActivity(), contentTopic.transitionImage, flowImage);

            } else {
                currentLevelLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles two result paths: the assessment web view started by this screen, and a result
     * delivered under TARGET_REQUEST_CODE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PRACTICE_WEB_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // When this screen is part of a recommendation chain, the result is tagged with
            // recommendedTopicId and forwarded to the target fragment before the score is fetched.
            if (getTargetFragment() != null && getTargetRequestCode() == TARGET_REQUEST_CODE &&
                    !DisplayUtils.isEmptyOrNull(recommendedTopicId)) {
                data.putExtra("recommendedId", recommendedTopicId);
                getTargetFragment().onActivityResult(TARGET_REQUEST_CODE, Activity.RESULT_OK, data);
            }
            // An empty attempt id or "-1" means no attempt was recorded, so no score is fetched
            // and the start layout stays as it is.
            if (data != null && !DisplayUtils.isEmptyOrNull(data.getStringExtra("attempt_id"))
                    && !data.getStringExtra("attempt_id").equalsIgnoreCase("-1")) {
                chapterPresenter.getLastAssessmentUserScore(UserAgent.getInstance().getLoggedInUser().uuid, contentTopic.getTopicId(),
                        data.getStringExtra("attempt_id"));
            }
        } else if (requestCode == TARGET_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Relays results in the same way, so a result can keep travelling up to the target
            // fragment.
            if (getTargetFragment() != null && getTargetRequestCode() == TARGET_REQUEST_CODE &&
                    !DisplayUtils.isEmptyOrNull(recommendedTopicId)) {
                data.putExtra("recommendedId", recommendedTopicId);
                getTargetFragment().onActivityResult(TARGET_REQUEST_CODE, Activity.RESULT_OK, data);
            }
        }
    }

    /**
     * Ignored once the fragment is detached, because starting an activity or reading a string
     * resource needs an attached activity.
     */
    @Override
    public void getChapterTopicStartUrlResponse(ChapterTopicStartUrlResponse response) {
        if (getActivity() != null && isAdded()) {
            if (response != null && response.urlDetail != null &&
                    !DisplayUtils.isEmptyOrNull(response.urlDetail.assessmentUrl)) {
                // The topic is recorded as last played before the assessment starts, so the record
                // is saved even if the user never finishes.
                saveLastPlayedTopic();
                Intent intent = new Intent(getActivity(), ContentWebViewActivity.class);
                intent.putExtra("url", DisplayUtils.ToString(response.urlDetail.assessmentUrl));
                startActivityForResult(intent, PRACTICE_WEB_REQUEST_CODE);
            } else {
                showMessage(getString(R.string.some_problem_occured));
            }
        }
    }

    /**
     * The backdrop comes from the first book's header, and every book, chapter and topic is
     * searched for the current topic id, compared case-insensitively. The break only leaves the
     * innermost loop, so later chapters and books are still searched and a later match overwrites
     * the icon and title.
     */
    @Override
    public void showBookChapterTopicList(ArrayList<BookData> bookData) {
        if (bookData != null && bookData.size() > 0
                && bookData.get(0) != null) {
            DisplayUtils.loadImageIntoImageViewFitCenter(getActivity(), bookData.get(0).getHeaderImage(), backdrop);
            for (BookData book : bookData) {
                if (book != null && book.getChapters() != null && book.getChapters().size() > 0) {
                    for (ChapterListItemData chapterListItemData : book.getChapters()) {
                        if (chapterListItemData != null && chapterListItemData.getTopics() != null && chapterListItemData.getTopics().size() > 0) {
                            for (ContentTopic topic : chapterListItemData.getTopics()) {
                                if (topic != null && contentTopic != null && topic.getTopicId().equalsIgnoreCase(contentTopic.getTopicId())) {
                                    DisplayUtils.loadImageIntoImageViewFitCenter(getActivity(), topic.getIconUrl(), subject_image);
                                    subject_data.setText(topic.getTopicName());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The first subject whose id matches subject_id supplies the icon and name; subject_name is
     * updated so that later navigation from this screen passes the new name on.
     */
    @Override
    public void setSubjectData(ContentSubjectListResponse response) {
        if (response != null && response.getList() != null && response.getList().size() > 0) {
            for (SubjectListDataItem subjectListDataItem : response.getList()) {
                if (subjectListDataItem.getSubjectId().equalsIgnoreCase(subject_id)) {
                    DisplayUtils.loadSvgSubjectImage(getActivity(), subjectListDataItem.getSubjectIcon(), backdropSubject);
                    subject_name = subjectListDataItem.getSubjectName();
                    if (getActivity() != null && ((ContentMainClassActivityNew) getActivity()).getSupportActionBar() != null) {
                        ((ContentMainClassActivityNew) getActivity()).getSupportActionBar().setTitle(subject_name);
                    }
                    break;
                }
            }
        }
    }

    private void saveLastPlayedTopic() {
        chapterPresenter.saveLastPlayedTopic(classId, subject_id, contentTopic.getTopicId());
    }

    /**
     * Instruction HTML is loaded with no base URL, so it is rendered as given; the web view is
     * hidden when the response has no instruction text.
     */
    @Override
    public void getChapterTopicStartInstuctionResponse(ChapterTopicStartInstuctionResponse response) {
        if (response != null && response.response != null && response.response.instruction != null && !DisplayUtils.isEmptyOrNull(response.response.instruction.practiceInstructionHTML)) {
            instructionsWebview.setVisibility(View.VISIBLE);
            instructionsWebview.getSettings().setLoadWithOverviewMode(true);
            instructionsWebview.loadDataWithBaseURL(null, response.response.instruction.practiceInstructionHTML, "text/html", "UTF-8", null);
        } else {
            instructionsWebview.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the result layout by hiding the level strip and the instructions, then requests
     * levels again; setTopicLevel then leads to showCurrentLevelLayout, which can show the strip
     * again with the updated level.
     */
    @Override
    public void getAssesmentUserScoreResponse(AssesmentUserScoreResponse response) {
        if (response != null && response.userScore != null) {
            logEventRequest.topicId = contentTopic.getTopicId();
            logEventRequest.topicName = topicName;
            Utils.trackEvent(getActivity(), "Result_screen", "Practice_topic",
                    "Landing", logEventRequest);
            scoreDetailLayout.setVisibility(View.VISIBLE);
            currentLevelLayout.setVisibility(View.GONE);
            instructionsWebview.setVisibility(View.GONE);
            chapterPresenter.getTopicLevelsForTopic(contentTopic.getTopicId());
            // The percentage is shown with a percent sign, so 75 becomes "75%".
            txt_score.setText(DisplayUtils.ToString(Integer.valueOf(response.userScore.percentage)) + "%");
            txt_attempted.setText("Total Questions - " +
                    DisplayUtils.ToString(response.userScore.totalQuestions));
            txt_answered.setText("Correct - " +
                    DisplayUtils.ToString(response.userScore.correctAnswers));
            light_speed_text.setText(DisplayUtils.ToString(response.userScore.message1));
            greetings_text.setText(DisplayUtils.ToString(response.userScore.message2));
            info_text.setText(DisplayUtils.ToString(response.userScore.message3));
            DisplayUtils.loadImageIntoImageViewFitCenter(getActivity(), DisplayUtils.ToString(response.userScore.resultImage), result_image);
            // The launch button keeps its current text unless the response supplies a new label.
            if (!DisplayUtils.isEmptyOrNull(response.userScore.launchTestButtonText)) {
                launchButton.setText(response.userScore.launchTestButtonText);
            }
            if (!DisplayUtils.isEmptyOrNull(response.userScore.recommendedTopicId)) {
                next_topic_layout.setVisibility(View.VISIBLE);
                // The tag carries the whole score to onClick, which reads the recommendation from
                // it.
                next_topic_layout.setTag(response.userScore);
                practiceOrLearnTxt.setText(response.userScore.nextSectionHeaderText);
                recommended_text.setText(DisplayUtils.ToString(response.userScore.recommendedTopicName));
                DisplayUtils.loadImageIntoImageViewFitCenter(getActivity(), DisplayUtils.ToString(response.userScore.recommendedIconUrl), imageLastLayout);
            } else {
                next_topic_layout.setVisibility(View.GONE);
            }
            if (DisplayUtils.isEmptyOrNull(response.userScore.reviewUrl)) {
                review_attempt.setVisibility(View.GONE);
            } else {
                review_attempt.setVisibility(View.VISIBLE);
                review_attempt.setText(response.userScore.reviewAttemptText);
                // Stored for the review_attempt click listener set up in onActivityCreated.
                reviewUrl = response.userScore.reviewUrl;
            }
        }
    }

    /**
     * Only the first user level and its first topic are checked, and they are applied only when
     * that topic code matches the current topic id, ignoring case; any other response leaves
     * contentTopic and the views unchanged.
     */
    @Override
    public void setTopicLevel(PracticeTopicLevelResponse response) {
        if (response != null && response.userLevels != null && response.userLevels.size() > 0) {
            PracticeTopicLevelResponse.PracticeUserLevels practiceUserLevels = response.userLevels.get(0);
            if (practiceUserLevels != null && practiceUserLevels.topics != null && practiceUserLevels.topics.size() > 0) {
                PracticeTopicLevelResponse.PracticeUserLevelsTopics practiceUserLevelsTopics = practiceUserLevels.topics.get(0);
                if (practiceUserLevelsTopics != null && practiceUserLevelsTopics.topicCode.equalsIgnoreCase(contentTopic.getTopicId())) {
                    contentTopic.setLevelCode(practiceUserLevelsTopics.assessmentLevel);
                    contentTopic.setLevelDetails(response.levelDetails);
                    contentTopic.setMessage1(practiceUserLevelsTopics.message1);
                    contentTopic.setMessage2(practiceUserLevelsTopics.message2);
                    contentTopic.setTransitionImage(practiceUserLevelsTopics.transitionImage);
                    showCurrentLevelLayout();
                }
            }
        }
    }

    /**
     * Reads the score that getAssesmentUserScoreResponse stored in the tag, so a click before any
     * score response does nothing. Practice recommendations open another start screen; any other
     * recommendation opens a NewResourceFragment.
     */
    @OnClick(R.id.next_topic_layout)
    public void onClick(View v) {
        AssesmentUserScoreResponse.UserScore userScore = (AssesmentUserScoreResponse.UserScore) v.getTag();
        if (userScore != null) {
            if (userScore.isPractice) {
                ContentChapterTopicStart contentChapterTopicStart = new ContentChapterTopicStart();
                // This screen's own recommendedTopicId is updated too, so later results it
                // receives are relayed with the new id.
                recommendedTopicId = userScore.recommendedTopicId;
                // This local topic shadows the field and carries only id, name and icon, so the
                // new screen will request levels if its topic has no level details.
                ContentTopic contentTopic = new ContentTopic();
                contentTopic.setTopicId(userScore.recommendedTopicId);
                contentTopic.setTopicName(userScore.recommendedTopicName);
                contentTopic.setIconUrl(userScore.recommendedIconUrl);

                Bundle mBundle = new Bundle();
                mBundle.putParcelable("content_topic", contentTopic);
                mBundle.putString("subject_icon", subjectIcon);

                mBundle.putString("topicId", userScore.recommendedTopicId);
                mBundle.putString("topicName", userScore.recommendedTopicName);
                mBundle.putString("classId", classId);
                mBundle.putString("classLevelId", classLevelId);
                mBundle.putString("className", className);
                mBundle.putString("subject_name", subject_name);
                mBundle.putString("subject_id", subject_id);
                mBundle.putString("subject_name", subject_name);
                mBundle.putString("BG_URL", backDropUrl);
                mBundle.putString("tagKey", tagKey);
                mBundle.putString("recommendedId", recommendedTopicId);
                // The new screen gets this screen's target rather than this screen, so its results
                // go straight to the original target under TARGET_REQUEST_CODE.
                if (getTargetFragment() != null) {
                    contentChapterTopicStart.setTargetFragment(getTargetFragment(),
                            TARGET_REQUEST_CODE);
                }
                contentChapterTopicStart.setArguments(mBundle);
                addFragmentToStack(contentChapterTopicStart);
            } else {
                // The resource screen gets only the topic, class, subject and tag values; no
                // content_topic, icon, backdrop or recommendedId is passed to it.
                NewResourceFragment newResourceFragment = new NewResourceFragment();

                Bundle mBundle = new Bundle();
                mBundle.putString("topicId", userScore.recommendedTopicId);
                mBundle.putString("topicName", userScore.recommendedTopicName);
                mBundle.putString("classId", classId);
                mBundle.putString("classLevelId", classLevelId);
                mBundle.putString("className", className);
                mBundle.putString("subject_name", subject_name);
                mBundle.putString("subject_id", subject_id);
                mBundle.putString("subject_name", subject_name);
                mBundle.putString("tagKey", tagKey);
                newResourceFragment.setArguments(mBundle);
                addFragmentToStack(newResourceFragment);
            }
        }
    }
}
