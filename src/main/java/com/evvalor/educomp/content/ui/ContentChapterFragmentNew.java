/*
 * Shows the chapters and topics of a subject's books, with a switch between learning and practice
 * modes, and sends a tapped topic to a learning resource screen or a practice start screen. On
 * start it reads the subject and class from its arguments and asks ChapterPresenter for the last
 * viewed book, practice availability and licences. The presenter answers through the ChapterView
 * callbacks below, such as setRecommendedBook, showBookChapterTopicList, setCompletedTopics,
 * setTopicLevels and showMessage. Choosing a book in the spinner fills the chapter adapter, then
 * requests per-chapter completion or level data and the banner topic for the current mode. The
 * isPracticeMode flag decides which presenter calls are made, which banner appears and which
 * screen a topic opens, while a polling loader runs until the first book list or message arrives.
 */
package com.evvalor.educomp.content.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.content.adapter.BooksSpinnerAdapter;
import com.evvalor.educomp.content.adapter.ContentChaptersAdapter;
import com.evvalor.educomp.content.model.BookData;
import com.evvalor.educomp.content.model.ChapterListItemData;
import com.evvalor.educomp.content.model.CompletedTopicResponse;
import com.evvalor.educomp.content.model.ContentChapterListResponse;
import com.evvalor.educomp.content.model.ContentResourceCdnData;
import com.evvalor.educomp.content.model.ContentSubjectListResponse;
import com.evvalor.educomp.content.model.ContentTopic;
import com.evvalor.educomp.content.model.LastPlayedTopicResponse;
import com.evvalor.educomp.content.model.PracticeStatusResponse;
import com.evvalor.educomp.content.model.PracticeTopicLevelResponse;
import com.evvalor.educomp.content.model.RecommendedBookResponse;
import com.evvalor.educomp.content.model.RecommendedTopicResponse;
import com.evvalor.educomp.content.model.SubjectListDataItem;
import com.evvalor.educomp.content.model.TopicResourceListData;
import com.evvalor.educomp.content.presenter.ChapterPresenter;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.api.ChapterLevelResponse;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.home.ui.HomeScreen;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.NetworkUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Serves as the presenter's view, the chapter list's click target and the books spinner's
 * selection listener. All three kinds of callback therefore update the same fields:
 * currentSelectedBook, contentChaptersAdapter, isPracticeMode and the layout views.
 */
public class ContentChapterFragmentNew extends BaseFragment implements ChapterView, OnClickItems, AdapterView.OnItemSelectedListener {

    /**
     * Static, so one value is shared by every instance. onClickRecyclerViewItem compares it with
     * the exact string "true"; together with a book type of "EDAC" it lets topics open that are
     * neither free nor covered by a licence.
     */
    public static String mEdacLicence = "false";

    @BindView(R.id.recycler_chapters)
    RecyclerView chaptersRecyclerView;

    @BindView(R.id.no_data_view)
    EmptyDataView emptyDataView;

    @BindView(R.id.backdrop_subject)
    ImageView backdropSubject;

    @BindView(R.id.backdrop)
    ImageView backdrop;

    @BindView(R.id.new_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.books_spinner)
    Spinner booksSpinner;

    @BindView(R.id.gif_loader)
    GifImageView gifLoader;

    @BindView(R.id.recommended_topic_layout)
    RelativeLayout recommendedTopicLayout;

    @BindView(R.id.recommended_layout)
    RelativeLayout recommendedLayout;

    @BindView(R.id.recommended_bg)
    ImageView recommendedBg;

    @BindView(R.id.topic_title)
    TextView topicTitle;

    @BindView(R.id.topic_image)
    ImageView topicImage;

    @BindView(R.id.continue_learning)
    TextView continueLearning;

    @BindView(R.id.topic_levels_layout)
    RelativeLayout topicLevelLayout;

    @BindView(R.id.switch_layout)
    RelativeLayout switchLayout;

    @BindView(R.id.current_level_text)
    TextView currentLevelText;

    @BindView(R.id.flow_image)
    ImageView flowImage;

    @BindView(R.id.mode_switch)
    SwitchCompat modeSwitch;

    @BindView(R.id.mode_text)
    TextView modeText;

    @BindView(R.id.mode_change_text)
    TextView modeChangeText;

    /**
     * Subject and class context copied from the fragment arguments in onActivityCreated and passed
     * on to the resource, practice and search screens.
     */
    String classId;
    String classLevelId;
    String className;
    boolean hasChildLicense;
    String subjectIcon;
    String subject_id;
    String subject_name;
    public ChapterPresenter chapterPresenter;
    /**
     * Book type of the book that was selected when the chapter adapter was first built; see
     * onItemSelected.
     */
    private String bookType;
    /**
     * Created empty in onActivityCreated; its chapter id is what the resource and practice screens
     * receive as chapterId.
     */
    private ChapterListItemData chapterData;
    /**
     * Id of the topic last tapped, used by onResume to refresh only that topic's completion or
     * levels after returning from its screen.
     */
    private String selectedTopicId;
    private int colorCode;
    /**
     * Time of the last accepted topic tap on the elapsedRealtime clock, used for the one-second
     * tap debounce.
     */
    private long mLastClickTime = 0;
    private BookData currentSelectedBook;
    private RecommendedBookResponse.RecommendedBook recommendedBook;
    private ContentChaptersAdapter contentChaptersAdapter;
    /**
     * true means practice mode: chapters come from getBookChapterForPractice, per-chapter levels
     * are fetched instead of completion, and a topic opens the practice start screen.
     */
    private boolean isPracticeMode = false;
    /**
     * Set once a book list or a message arrives; the loader in showGifLoader keeps polling until
     * it is true. Nothing in this class clears it again.
     */
    private boolean hasBooksDataLoaded = false;
    /**
     * true while a load started by getDataFromApi is still waiting. initItems skips its own load
     * when it is set, and both result callbacks reset it.
     */
    private boolean dataRequested = false;
    /**
     * Book list from the last showBookChapterTopicList call; its first book supplies the practice
     * screen's background image.
     */
    private ArrayList<BookData> booksList;
    /**
     * Topic code from the last setLastPlayedTopic call that matched a topic in the selected book.
     * setTopicLevels refreshes the level panel for this topic when its levels arrive.
     */
    private String lastPlayedTopicId;


    /**
     * Runs on every change of the mode switch, including setChecked calls made in code by
     * initItems, setPracticeStatus, showMessage and showBookChapterTopicList. CompoundButton calls
     * it only when the checked state actually changes.
     */
    private CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The switch can be flipped from presenter callbacks after the fragment is detached;
            // without this guard getActivity() below would be null.
            if (getActivity() == null || !isAdded()) {
                return;
            }
            isPracticeMode = isChecked;
            if (isPracticeMode) {
                modeText.setText("You are in practice mode");
                modeChangeText.setText("Switch to learning mode");
                // Practice chapters are requested only from here; learning chapters are also
                // requested from setRecommendedBook.
                chapterPresenter.getBookChapterForPractice(subject_id, true);
                Utils.trackEvent(getActivity(), "Switch_Mode", "Student_Subject", "Switch_To_Practice", logEventRequest);
            } else {
                modeText.setText("You are in learning mode");
                modeChangeText.setText("Switch to practice mode");
                chapterPresenter.getBookChapter(subject_id, true);
                Utils.trackEvent(getActivity(), "Switch_Mode", "Student_Subject", "Switch_To_Learn", logEventRequest);
            }
            // The adapter does not exist yet if the switch fires before any book has been
            // selected.
            if (contentChaptersAdapter != null)
                contentChaptersAdapter.setIsPracticeMode(isPracticeMode);
            if (booksSpinner != null) {
                // Clearing the adapter makes showBookChapterTopicList build a fresh spinner
                // adapter from the new mode's book list, because it only creates one when none is
                // set.
                booksSpinner.setAdapter(null);
                booksSpinner.setVisibility(View.GONE);
            }
            // The banners belong to the previous mode's topic. They come back when the next book
            // selection asks for a recommended or last played topic.
            recommendedTopicLayout.setVisibility(View.GONE);
            topicLevelLayout.setVisibility(View.GONE);
            // Rebuilds the options menu so onCreateOptionsMenu can hide search in practice mode.
            getActivity().invalidateOptionsMenu();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        mCurrentScreen = 102;
        chapterData = new ChapterListItemData();
        if (getArguments() != null) {
            this.subject_id = getArguments().getString("subject_id");
            this.subject_name = getArguments().getString("subject_name");
            this.classId = getArguments().getString("classId");
            this.className = getArguments().getString("className");
            colorCode = getArguments().getInt("colorCode");
            this.classLevelId = getArguments().getString("classLevelId");
            this.hasChildLicense = getArguments().getBoolean("hasChildLicense");
            this.subjectIcon = getArguments().getString("subject_icon");
            // A screen can open directly in practice mode; initItems then shows the switch and
            // checks it.
            this.isPracticeMode = getArguments().getBoolean("isPracticeMode");
        }
        // These statics are shared across the app, so they hold whatever values the most recently
        // created chapter screen set.
        Constants.CLASSID = classId;
        Constants.SUBJECTNAME = subject_name;
        // The presenter must exist before initItems runs, because initItems may call
        // getDataFromApi straight away.
        chapterPresenter = new ChapterPresenter(getActivity(), this);
        chapterPresenter.checkForUsersEDACLicense();
        // When the arguments carry an icon, the subject list is not fetched. Otherwise
        // setSubjectData later supplies both the icon and the subject name.
        if (!DisplayUtils.isEmptyOrNull(subjectIcon)) {
            DisplayUtils.loadSvgSubjectImage(getActivity(), subjectIcon, backdropSubject);
        } else if (!DisplayUtils.isEmptyOrNull(classId)) {
            chapterPresenter.getSubjectList(classId);//Call only if image is not passed
        }
        initItems();
        if (!NetworkUtils.isConnected(getActivity())) {
            getDataFromApi();
        }
    }

    @Override
    public void onNetworkUpdate(boolean isConnected) {
        super.onNetworkUpdate(isConnected);
        if (isConnected && (chaptersRecyclerView.getAdapter() == null || chaptersRecyclerView.getAdapter().getItemCount() == 0)) {
            getDataFromApi();
        }
    }

    /**
     * Sets up the list, the toolbar and the mode switch, logs the landing event and starts the
     * first load unless one is already waiting. chapterPresenter, subject_id and subject_name must
     * be set before this runs.
     */
    private void initItems() {
        chaptersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chaptersRecyclerView.setNestedScrollingEnabled(false);
        // The empty view's text acts as a retry button that reruns the whole load.
        emptyDataView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromApi();
            }
        });
        ((ContentMainClassActivityNew) getActivity()).setSupportActionBar(mToolbar);
        if (getActivity() != null && ((ContentMainClassActivityNew) getActivity()).getSupportActionBar() != null) {
            ((ContentMainClassActivityNew) getActivity()).getSupportActionBar().setTitle(subject_name);
            ((ContentMainClassActivityNew) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The listener is attached before setChecked(true), so it fires if the switch was
        // unchecked, and that call requests the practice chapters when the screen opens in
        // practice mode.
        if (isPracticeMode) {
            switchLayout.setVisibility(View.VISIBLE);
            modeSwitch.setOnCheckedChangeListener(switchListener);
            modeSwitch.setChecked(isPracticeMode);
        } else switchLayout.setVisibility(View.GONE);
        logEventRequest.subject = subject_name;
        logEventRequest.subjectId = subject_id;
        Utils.trackEvent(getActivity(), "Student_Subject", "Student_Subject", "Landing", logEventRequest);
        if (!dataRequested)
            getDataFromApi();
    }

    /**
     * Starts a full load by hiding the empty view, starting the loader and asking for the last
     * viewed book and practice availability. A licence is requested only while its shared static
     * value is still null; a known value goes to checkLincList instead.
     */
    private void getDataFromApi() {
        dataRequested = true;
        emptyDataView.setVisibility(View.GONE);
        showGifLoader();
        chapterPresenter.getLastViewedBook(subject_id);
        chapterPresenter.getPracticeStatus(subject_id);
        if (HomeActivity.mPrimeLicense == null)
            chapterPresenter.getLincenceAPi(UserAgent.getInstance().getLoggedInUser().uuid, "prime");
        else
            checkLincList(Boolean.parseBoolean(HomeActivity.mPrimeLicense));
        if (HomeScreen.mLicenceForPractice == null)
            chapterPresenter.getLincenceAPi(UserAgent.getInstance().getLoggedInUser().uuid, "practice");
        else
            checkLincList(Boolean.parseBoolean(HomeScreen.mLicenceForPractice));
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.layout_chapter_fragment_new;
    }

    @Override
    public void showChapterList(ContentChapterListResponse model) {
    }

    @Override
    public void showChapterDemoList(ArrayList<TopicResourceListData> resourceList) {
    }

    /**
     * Handles a tap on a topic, whether it comes from the chapter list or from the banner, which
     * first sets the ContentTopic as the view's tag. The checks run in this order: debounce,
     * parent accounts on free topics, licence for the current mode, free or EDAC topics, and
     * otherwise the buy dialog.
     */
    @Override
    public void onClickRecyclerViewItem(View view) {
        ContentTopic contentTopic = (ContentTopic) view.getTag();
        selectedTopicId = contentTopic.getTopicId();
        // The class name and level are stored in shared preferences and then read straight back
        // into the analytics payload, together with book and chapter values stored elsewhere.
        PreferenceUtils.addToSharedPreferences("className", className);
        PreferenceUtils.addToSharedPreferences("sc_class_level", classId);
        logEventRequest.sc_book_id = PreferenceUtils.getFromSharedPreferences("sc_book_id");
        logEventRequest.sc_book_name = PreferenceUtils.getFromSharedPreferences("sc_book_name");
        logEventRequest.chapterId = PreferenceUtils.getFromSharedPreferences("chapterId");
        logEventRequest.chapterName = PreferenceUtils.getFromSharedPreferences("chapterName");
        logEventRequest.className = PreferenceUtils.getFromSharedPreferences("className");
        logEventRequest.sc_class_level = PreferenceUtils.getFromSharedPreferences("sc_class_level");
        Utils.trackEvent(getActivity(), "Select chapter", "Select chapter", "Clicking on Chapter", logEventRequest);

        // Taps less than one second apart are dropped. Taps at 0 ms and 600 ms open one screen; a
        // third tap at 1200 ms is accepted because 1200 - 0 is at least 1000. The analytics event
        // above is sent before this check, so dropped taps are logged as well.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // A parent account on a child licence cannot open free topics here and is pointed to the
        // child's account instead. When a user role exists, its schoolRoleCode must be non-null.
        if (hasChildLicense && UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")
                && contentTopic.getTag() != null && !DisplayUtils.isEmptyOrNull(contentTopic.getTag().getTagKey()) && contentTopic.getTag().getTagKey().equals("free")) {
            // showMessage is overridden below. It also marks data as loaded and, while the chapter
            // list is empty, shows the empty view instead of this text.
            showMessage("Please access the content from your child's account");
            return;
        }

        // The licence for the current mode is read from the shared static strings.
        // Boolean.parseBoolean accepts "true" in any case, so with isPracticeMode false and
        // mPrimeLicense "true" any topic passes here, while "false" falls through to the free and
        // EDAC checks.
        if (((!isPracticeMode && !DisplayUtils.isEmptyOrNull(HomeActivity.mPrimeLicense) && Boolean.parseBoolean(HomeActivity.mPrimeLicense)) ||
                (isPracticeMode && !DisplayUtils.isEmptyOrNull(HomeScreen.mLicenceForPractice) && Boolean.parseBoolean(HomeScreen.mLicenceForPractice)))) {
            // Even with a licence, parent accounts may not open topics.
            if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")) {
                showMessage("You are not authorised to view this content");
            } else {
                moveToResourceScreen(contentTopic);
            }
        } else if ((contentTopic.getTag() != null && !DisplayUtils.isEmptyOrNull(contentTopic.getTag().getTagKey()) && contentTopic.getTag().getTagKey().equals("free")) || (mEdacLicence.equals("true") && bookType != null && bookType.equals("EDAC"))) {
            // Reached without a licence: a topic tagged "free" opens in either mode, and so does
            // any topic of an EDAC book when mEdacLicence is "true".
            moveToResourceScreen(contentTopic);
        } else {
            // No licence and not free: a dialog offers the subscription store, and its close image
            // only dismisses it.
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.content_buy_notification);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            ImageView ivYesNo = dialog.findViewById(R.id.btn_notification);
            ivYesNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            // The buy button logs the pop-up click, then onBuyContentClick logs its own event and
            // opens the store, so one tap records two analytics events.
            Button btnSubmit = dialog.findViewById(R.id.btn_Buy_subscription);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Click", "Buy Button - Pop up");
                    onBuyContentClick();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Shows the tapped topic in the banner at once, as if the server had recommended it, and saves
     * it as the last viewed topic for the selected book. currentSelectedBook must be non-null,
     * which holds once a book has been chosen in the spinner.
     */
    private void hitSaveRecommendedTopicApi(ContentTopic contentTopic) {
        RecommendedTopicResponse.RecommendedTopic recommendedTopic = new RecommendedTopicResponse.RecommendedTopic();
        recommendedTopic.topicId = contentTopic.getTopicId();
        showRecommendedTopic(recommendedTopic);
        chapterPresenter.saveLastViewedTopic(currentSelectedBook.getBookId(), subject_id, contentTopic.getTopicId());
    }

    /**
     * Opens the learning resource screen for a topic, or in practice mode hands over to
     * moveToPracticeStartScreen. The topic, chapter, class and subject context travel in the
     * arguments bundle.
     */
    private void moveToResourceScreen(ContentTopic contentTopic) {
        if (isPracticeMode) {
            moveToPracticeStartScreen(contentTopic);
            return;
        }
        logEventRequest.topicId = contentTopic.getTopicId();
        logEventRequest.topicName = contentTopic.getTopicName();
        logEventRequest.assessmentLevel = DisplayUtils.ToString(contentTopic.getLevelCode());
        Utils.trackEvent(getActivity(), "Learn_topic", "Student_Subject", "Topic_Clicked", logEventRequest);
        // Saving the topic first means the banner already names it when the user comes back from
        // the resource screen.
        hitSaveRecommendedTopicApi(contentTopic);
        NewResourceFragment fragment = new NewResourceFragment();
        Bundle bundles = new Bundle();
        bundles.putString("topicId", contentTopic.getTopicId());
        bundles.putString("topicName", contentTopic.getTopicName());
        bundles.putString("topicIndex", contentTopic.getTopicIndex());
        if (contentTopic.getTag() != null)
            bundles.putString("tagKey", contentTopic.getTag().getTagKey());
        bundles.putString("classId", classId);
        bundles.putString("classLevelId", classLevelId);
        bundles.putString("className", className);
        bundles.putString("subject_name", subject_name);
        bundles.putString("subject_id", subject_id);
        bundles.putString("subject_name", subject_name);
        bundles.putString("chapterId", chapterData.getChapterId());
        bundles.putInt("colorCode", colorCode);
        fragment.setArguments(bundles);
        addFragmentToStack(fragment);
    }

    /**
     * Opens the practice start screen, passing the whole topic as a Parcelable plus its current
     * level code. booksList must already be loaded, because its first book's header image becomes
     * the background.
     */
    private void moveToPracticeStartScreen(ContentTopic contentTopic) {
        logEventRequest.topicId = contentTopic.getTopicId();
        logEventRequest.topicName = contentTopic.getTopicName();
        logEventRequest.assessmentLevel = DisplayUtils.ToString(contentTopic.getLevelCode());
        Utils.trackEvent(getActivity(), "Practice_topic", "Student_Subject", "Topic_Clicked", logEventRequest);
        ContentChapterTopicStart fragment = new ContentChapterTopicStart();
        Bundle bundles = new Bundle();
        bundles.putParcelable("content_topic", contentTopic);
        bundles.putString("subject_icon", subjectIcon);
        bundles.putString("topicId", contentTopic.getTopicId());
        bundles.putString("topicName", contentTopic.getTopicName());
        bundles.putString("topicIndex", contentTopic.getTopicIndex());
        if (contentTopic.getTag() != null)
            bundles.putString("tagKey", contentTopic.getTag().getTagKey());
        bundles.putString("classId", classId);
        bundles.putString("classLevelId", classLevelId);
        bundles.putString("className", className);
        bundles.putString("subject_name", subject_name);
        bundles.putString("subject_id", subject_id);
        bundles.putString("subject_name", subject_name);
        bundles.putString("chapterId", chapterData.getChapterId());
        bundles.putInt("colorCode", colorCode);
        // This is the first book's header, whichever book is selected in the spinner.
        bundles.putString("BG_URL", booksList.get(0).getHeaderImage());
        bundles.putInt("level_code", contentTopic.getLevelCode());
        // The request code is what onActivityResult matches when the practice screen returns a
        // recommended topic.
        fragment.setTargetFragment(this, ContentChapterTopicStart.TARGET_REQUEST_CODE);
        fragment.setArguments(bundles);
        addFragmentToStack(fragment);
    }


    /**
     * Opens the marketplace on the subscription category for this class level.
     */
    public void onBuyContentClick() {
        mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Click", "Buy button - Chapter page");
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", MarketPlaceMainActivity.TYPE_SUBSCRIPTION);
        bundle.putString("classLevelId", classLevelId);
        Intent intent = new Intent(getActivity(), MarketPlaceMainActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * After returning from a topic screen, refreshes only the last tapped topic and the banner,
     * not the whole list. In practice mode both calls need a tapped topic; in learning mode the
     * recommended topic is fetched whenever a book is selected.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPracticeMode) {
            if (!DisplayUtils.isEmptyOrNull(selectedTopicId)) {
                chapterPresenter.getTopicLevelsForTopic(selectedTopicId);//For In-activity refresh
                chapterPresenter.getLastPlayedTopic(classId, subject_id);
            }
        } else {
            if (!DisplayUtils.isEmptyOrNull(selectedTopicId)) {
                chapterPresenter.getCompletedTopicFromTopic(selectedTopicId);//For In-activity refresh
            }
            if (currentSelectedBook != null) {
                chapterPresenter.getRecommendedTopic(subject_id, currentSelectedBook.getBookId());//For In-activity refresh
            }
        }
    }


    /**
     * Nothing is done with licence results here, because topic taps read the shared static licence
     * strings directly.
     */
    @Override
    public void checkLincList(boolean mPrimeLicense) {
    }

    @Override
    public void showChapterLevel(ChapterLevelResponse chapterLevelResponse) {
        //Not Needed
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the practice start screen (TARGET_REQUEST_CODE) with a non-empty
        // recommendedId are used. They update that topic's levels through setTopicLevels.
        if (requestCode == ContentChapterTopicStart.TARGET_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && isPracticeMode && !DisplayUtils.isEmptyOrNull(data.getStringExtra("recommendedId"))) {
            chapterPresenter.getTopicLevelsForTopic(data.getStringExtra("recommendedId"));
        }
    }

    @Override
    public void showResourceViewCdn(ContentResourceCdnData contentResourceCdnData) {
        //Not Needed
    }

    /**
     * Runs when a book is chosen in the spinner. The first selection builds the chapter adapter
     * with that book's type and colour; later selections only swap the chapter data, so bookType
     * and the colour stay those of the first book. It then requests per-chapter progress for the
     * mode, hides the banners until the mode's banner topic arrives and records the book as
     * viewed.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is cast to BookData, matching the books the spinner adapter was built from.
        currentSelectedBook = (BookData) adapterView.getItemAtPosition(i);
        if (contentChaptersAdapter == null) {
            bookType = currentSelectedBook.getBookType();
            contentChaptersAdapter = new ContentChaptersAdapter(currentSelectedBook.getChapters(), this);
            contentChaptersAdapter.setColorCode(currentSelectedBook.getColorCode());
            contentChaptersAdapter.setIsPracticeMode(isPracticeMode);
            chaptersRecyclerView.setAdapter(contentChaptersAdapter);
        } else {
            contentChaptersAdapter.updateDataSet(currentSelectedBook.getChapters());
        }
        hitApiForCompletedTopicsOrLevels();
        recommendedTopicLayout.setVisibility(View.GONE);
        topicLevelLayout.setVisibility(View.GONE);
        if (!isPracticeMode) {
            chapterPresenter.getRecommendedTopic(subject_id, currentSelectedBook.getBookId());
        } else {
            chapterPresenter.getLastPlayedTopic(classId, subject_id);
        }
        chapterPresenter.setViewedBook(currentSelectedBook.getBookId(), subject_id);
    }

    /**
     * Sends one presenter request per chapter of the selected book: a book with 4 chapters makes 4
     * getTopicLevels calls in practice mode or 4 getCompletedTopic calls in learning mode. The
     * results arrive in setTopicLevels or setCompletedTopics.
     */
    private void hitApiForCompletedTopicsOrLevels() {
        if (currentSelectedBook != null && currentSelectedBook.getChapters() != null) {
            for (ChapterListItemData chapterListItemData : currentSelectedBook.getChapters()) {
                if (isPracticeMode)
                    chapterPresenter.getTopicLevels(chapterListItemData.getChapterId());
                else
                    chapterPresenter.getCompletedTopic(chapterListItemData.getChapterId());
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Keeps the server's recommended book so showBookChapterTopicList can preselect it, then loads
     * the learning chapters. In practice mode the chapters come from the switch listener instead.
     */
    @Override
    public void setRecommendedBook(RecommendedBookResponse.RecommendedBook recommendedBook) {
        this.recommendedBook = recommendedBook;
        if (!isPracticeMode) {
            chapterPresenter.getBookChapter(subject_id, true);
        }
    }

    @Override
    public void showRecommendedTopic(final RecommendedTopicResponse.RecommendedTopic recommendedTopic) {
        if (recommendedTopic != null) {
            if (!DisplayUtils.isEmptyOrNull(recommendedTopic.topicId)) {
                final ContentTopic contentTopic = findRecommendedTopic(recommendedTopic.topicId);
                if (contentTopic != null && getActivity() != null && isAdded()) {
                    recommendedTopicLayout.setVisibility(View.VISIBLE);
                    continueLearning.setVisibility(View.VISIBLE);
                    continueLearning.setText("Continue your learning flight");
                    topicTitle.setText(contentTopic.getTopicName());
                    if (!DisplayUtils.isEmptyOrNull(contentTopic.getIconUrl())) {
                        DisplayUtils.loadImageIntoImageViewFitCenter(getActivity(), contentTopic.getIconUrl(), topicImage);
                    }
                    recommendedLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The topic is set as the tag first because onClickRecyclerViewItem
                            // reads it from there.
                            v.setTag(contentTopic);
                            onClickRecyclerViewItem(v);
                            logEventRequest.topicId = contentTopic.getTopicId();
                            logEventRequest.topicName = contentTopic.getTopicName();
                            logEventRequest.assessmentLevel = DisplayUtils.ToString(contentTopic.getLevelCode());
                            Utils.trackEvent(getActivity(), "Learn_topic", "Student_Subject", "Recommendation Clicked", logEventRequest);
                        }
                    });
                    // currentSelectedBook is non-null here, since findRecommendedTopic above has
                    // already read its chapters.
                    DisplayUtils.loadImageIntoImageView(getActivity(), currentSelectedBook.getHeaderImage(), recommendedBg);
                } else {
                    recommendedTopicLayout.setVisibility(View.GONE);
                }
            } else {
                recommendedTopicLayout.setVisibility(View.GONE);
            }
        } else {
            recommendedTopicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the level panel for a practice topic with the description of the level that
     * DisplayUtils.findCurrentPracticeLevel picks for it, plus the transition image and message1.
     * Without a current level the panel is hidden.
     */
    private void showLevelsLayoutForTopic(ContentTopic contentTopic) {
        PracticeTopicLevelResponse.PracticeLevelDetails currentPracticeLevel = DisplayUtils.findCurrentPracticeLevel(contentTopic);
        if (currentPracticeLevel != null) {
            topicLevelLayout.setVisibility(View.VISIBLE);
            currentLevelText.setText(currentPracticeLevel.descText);
            if (!DisplayUtils.isEmptyOrNull(contentTopic.transitionImage)) {
                DisplayUtils.loadImageIntoImageViewFitCenter(getActivity(), contentTopic.transitionImage, flowImage);
            }
            if (!DisplayUtils.isEmptyOrNull(contentTopic.message1)) {
                continueLearning.setVisibility(View.VISIBLE);
                continueLearning.setText(contentTopic.message1);
            } else {
                continueLearning.setVisibility(View.GONE);
            }
        } else {
            topicLevelLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setCompletedTopics(HashMap<String, List<CompletedTopicResponse.CompletedTopics>> completedTopics) {
        if (currentSelectedBook != null && currentSelectedBook.getChapters() != null && currentSelectedBook.getChapters().size() > 0) {
            for (ChapterListItemData chapterListItemData : currentSelectedBook.getChapters()) {
                if (completedTopics.get(chapterListItemData.getChapterId()) != null && chapterListItemData.getTopics() != null) {
                    for (ContentTopic contentTopic : chapterListItemData.getTopics()) {
                        for (CompletedTopicResponse.CompletedTopics completedTopic : completedTopics.get(chapterListItemData.getChapterId())) {
                            if (contentTopic.getTopicId().equalsIgnoreCase(completedTopic.topicId) && completedTopic.progressPercent == 100) {
                                contentTopic.setCompleted(true);
                            }
                        }
                    }
                }
            }
        }
        contentChaptersAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTopicLevels(HashMap<String, List<PracticeTopicLevelResponse.PracticeUserLevelsTopics>> topicLevels,
                               ArrayList<PracticeTopicLevelResponse.PracticeLevelDetails> levelsDetails) {
        if (currentSelectedBook != null && currentSelectedBook.getChapters() != null && currentSelectedBook.getChapters().size() > 0) {
            for (ChapterListItemData chapterListItemData : currentSelectedBook.getChapters()) {
                if (topicLevels.get(chapterListItemData.getChapterId()) != null && chapterListItemData.getTopics() != null) {
                    for (ContentTopic contentTopic : chapterListItemData.getTopics()) {
                        for (PracticeTopicLevelResponse.PracticeUserLevelsTopics topicLevel : topicLevels.get(chapterListItemData.getChapterId())) {
                            if (contentTopic.getTopicId().equalsIgnoreCase(topicLevel.topicCode)) {
                                contentTopic.setLevelCode(topicLevel.assessmentLevel);
                                contentTopic.setLevelDetails(levelsDetails);
                                contentTopic.setMessage1(topicLevel.message1);
                                contentTopic.setMessage2(topicLevel.message2);
                                contentTopic.setTransitionImage(topicLevel.transitionImage);
                                // Only the last played topic refreshes the panel, so level results
                                // for other topics do not replace it.
                                if (!DisplayUtils.isEmptyOrNull(lastPlayedTopicId) &&
                                        lastPlayedTopicId.equalsIgnoreCase(contentTopic.getTopicId())) {
                                    showLevelsLayoutForTopic(contentTopic);
                                }
                            }
                        }
                    }
                }
            }
        }
        contentChaptersAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLastPlayedTopic(LastPlayedTopicResponse.LastPlayedTopic lastPlayedTopic) {
        if (lastPlayedTopic != null && !DisplayUtils.isEmptyOrNull(lastPlayedTopic.topicCode)) {
            final ContentTopic contentTopic = findRecommendedTopic(lastPlayedTopic.topicCode);
            if (contentTopic != null && getActivity() != null && isAdded()) {
                lastPlayedTopicId = lastPlayedTopic.topicCode;
                recommendedTopicLayout.setVisibility(View.VISIBLE);
                continueLearning.setVisibility(View.GONE);
                topicTitle.setText(contentTopic.getTopicName());
                if (!DisplayUtils.isEmptyOrNull(contentTopic.getIconUrl())) {
                    DisplayUtils.loadImageIntoImageViewFitCenter(getActivity(), contentTopic.getIconUrl(), topicImage);
                }
                recommendedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setTag(contentTopic);
                        onClickRecyclerViewItem(v);
                        logEventRequest.topicId = contentTopic.getTopicId();
                        logEventRequest.topicName = contentTopic.getTopicName();
                        logEventRequest.assessmentLevel = DisplayUtils.ToString(contentTopic.getLevelCode());
                        Utils.trackEvent(getActivity(), "Practice_topic", "Student_Subject", "Recommendation Clicked", logEventRequest);
                    }
                });
                DisplayUtils.loadImageIntoImageView(getActivity(), currentSelectedBook.getHeaderImage(), recommendedBg);
                // In learning mode the level panel stays hidden even if the topic has levels.
                if (isPracticeMode) {
                    showLevelsLayoutForTopic(contentTopic);
                } else {
                    topicLevelLayout.setVisibility(View.GONE);
                }
            } else {
                recommendedTopicLayout.setVisibility(View.GONE);
            }
        } else {
            recommendedTopicLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSubjectData(ContentSubjectListResponse contentSubjectListResponse) {
        if (contentSubjectListResponse != null && contentSubjectListResponse.getList() != null && contentSubjectListResponse.getList().size() > 0) {
            for (SubjectListDataItem subjectListDataItem : contentSubjectListResponse.getList()) {
                if (subjectListDataItem.getSubjectId().equalsIgnoreCase(subject_id)) {
                    DisplayUtils.loadSvgSubjectImage(getActivity(), subjectListDataItem.getSubjectIcon(), backdropSubject);
                    subject_name = subjectListDataItem.getSubjectName();
                    Constants.SUBJECTNAME = subject_name;
                    if (getActivity() != null && ((ContentMainClassActivityNew) getActivity()).getSupportActionBar() != null) {
                        ((ContentMainClassActivityNew) getActivity()).getSupportActionBar().setTitle(subject_name);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Looks through the selected book's chapters in order and returns the first topic whose id
     * matches ignoring case. Chapters with no topic list are skipped, so topics in later
     * chapters are still found. currentSelectedBook must be non-null.
     */
    private ContentTopic findRecommendedTopic(String topicCode) {
        for (ChapterListItemData chapterListItemData : currentSelectedBook.getChapters()) {
            if (chapterListItemData.getTopics() == null)
                continue;
            for (ContentTopic contentTopic : chapterListItemData.getTopics()) {
                if (contentTopic.getTopicId().equalsIgnoreCase(topicCode))
                    return contentTopic;
            }
        }
        // No chapter holds the id; callers then hide the banner.
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getItemId() == R.id.action_cart)
                menuItem.setVisible(false);
            if (menuItem.getItemId() == R.id.action_search)
                menuItem.setVisible(!isPracticeMode);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                Utils.trackEvent(getActivity(), "Select chapter", "Select chapter", "Clicking on Search Icon", logEventRequest);
                Intent intent = new Intent(getActivity(), SearchChapterActivity.class);
                intent.putExtra("colorCode", colorCode);
                intent.putExtra("classLevelId", classLevelId);
                intent.putExtra("hasChildLicense", hasChildLicense);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showMessage(String message) {
        hasBooksDataLoaded = true;
        dataRequested = false;
        if (contentChaptersAdapter == null || contentChaptersAdapter.getItemCount() == 0) {
            emptyDataView.setVisibility(View.VISIBLE);
            if (!DisplayUtils.isEmptyOrNull(message) && message.contains("network")) {
                emptyDataView.setSubText("Check your internet connection and try again.");
                emptyDataView.setMainText("Weak internet connection");
            } else {
                emptyDataView.setSubText("This was a temporary glitch, we are working hard to improve your experience.");
                emptyDataView.setMainText("Content could not be fetched");
            }
        } else {
            emptyDataView.setVisibility(View.GONE);
            // A message that mentions "practice" while in practice mode unchecks the switch, and
            // the switch listener then reloads the learning chapters.
            if (!DisplayUtils.isEmptyOrNull(message) && message.contains("practice") && isPracticeMode) {
                modeSwitch.setChecked(false);
            }
            super.showMessage(message);
        }
    }

    @Override
    public void showBookChapterTopicList(ArrayList<BookData> booksList) {
        hasBooksDataLoaded = true;
        dataRequested = false;
        if (booksList != null && booksList.size() > 0 && getActivity() != null && isAdded()) {
            emptyDataView.setVisibility(View.GONE);
            this.booksList = booksList;
            if (!DisplayUtils.isEmptyOrNull(booksList.get(0).getHeaderImage()))
                DisplayUtils.loadImageIntoImageViewFitCenter(getActivity(), booksList.get(0).getHeaderImage(), backdrop);
            booksSpinner.setVisibility(View.VISIBLE);
            // An existing adapter is kept; the switch listener clears it so that a mode change
            // gets a new one.
            if (booksSpinner.getAdapter() == null) {
                BooksSpinnerAdapter adapter = new BooksSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, booksList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                booksSpinner.setAdapter(adapter);
            }
            // Matches the recommended book by id, ignoring case, and selects its position. With no
            // recommended book the spinner keeps its current position.
            if (recommendedBook != null && !DisplayUtils.isEmptyOrNull(recommendedBook.bookId)) {
                if (this.booksList != null && this.booksList.size() > 0) {
                    for (BookData book : this.booksList) {
                        if (book.getBookId().equalsIgnoreCase(recommendedBook.bookId)) {
                            booksSpinner.setSelection(this.booksList.indexOf(book));
                            break;
                        }
                    }
                }
            }
            booksSpinner.setOnItemSelectedListener(this);
            // A single book leaves nothing to choose, so the spinner is disabled and drawn without
            // its dropdown background.
            if (booksList.size() == 1) {
                booksSpinner.setClickable(false);
                booksSpinner.setEnabled(false);
                booksSpinner.setBackground(null);
            } else {
                booksSpinner.setClickable(true);
                booksSpinner.setEnabled(true);
                booksSpinner.setBackground(getResources().getDrawable(R.drawable.spinner_background));
            }
        } else if (isPracticeMode) {
            modeSwitch.setChecked(false);
        }
    }

    @Override
    public void setPracticeStatus(PracticeStatusResponse practiceStatusResponse) {
        if (practiceStatusResponse != null && practiceStatusResponse.response) {
            switchLayout.setVisibility(View.VISIBLE);
            modeSwitch.setOnCheckedChangeListener(switchListener);
            modeSwitch.setChecked(isPracticeMode);
        } else {
            switchLayout.setVisibility(View.GONE);
        }
        // The row's click listener is set even when the row is hidden.
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modeSwitch.isChecked()) {
                    modeSwitch.setChecked(false);
                } else {
                    modeSwitch.setChecked(true);
                }
            }
        });
    }

    /**
     * Shows the loader and checks every 3 seconds until hasBooksDataLoaded is true, then hides it.
     * That flag is never cleared here, so after the first load each later call keeps the loader up
     * for one 3-second interval only. The no-argument Handler posts to the looper of the calling
     * thread.
     */
    private void showGifLoader() {
        gifLoader.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasBooksDataLoaded) {
                    gifLoader.setVisibility(View.GONE);
                } else {
                    showGifLoader();
                }
            }
        }, 3000);
    }
}
