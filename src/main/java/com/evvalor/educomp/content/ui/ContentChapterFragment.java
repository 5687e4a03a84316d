/*
 * Shows one subject's chapters as an expandable list, with a horizontal row of demo resources and
 * a buy button for users without the content licence. The ChapterPresenter calls back through the
 * ChapterView methods here: first the book's chapters, then each chapter's topics (loaded on first
 * tap) and quiz level, plus the licence results. These results decide whether the demo row and buy
 * button show. A topic tap runs licence and role checks, then opens ContentResourceFragment or a
 * purchase dialog. Demo resource taps launch a player, a browser view or an external viewer
 * directly. State is shared through static fields (groupPos, isContentBuy, BookType),
 * HomeActivity's licence strings and shared preferences.
 */
package com.evvalor.educomp.content.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.bookstore.ui.MarketPlaceMainActivity;
import com.evvalor.educomp.content.adapter.ChapterExapListAdapter;
import com.evvalor.educomp.content.adapter.ChapterItemAdapter;
import com.evvalor.educomp.content.adapter.ChapterTopicAdapter;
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
import com.evvalor.educomp.content.model.TopicResourceListData;
import com.evvalor.educomp.content.presenter.ChapterPresenter;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.api.ChapterLevelResponse;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.home.ui.HomeActivity;
import com.evvalor.educomp.util.Constants;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as the presenter's view and as the click listener for both adapters; it passes itself to
 * each adapter when it creates them.
 */
public class ContentChapterFragment extends BaseFragment implements ChapterView,
        OnClickItems, ChapterTopicAdapter.OnTopicClick, ChapterTopicAdapter.OnChapterClick {
    public static final String SCREEN_NAME = "Select Chapter";
    /**
     * Static index of the chapter group last tapped; showChapterList and showChapterLevel apply
     * presenter results to this group, so it must be set before those responses arrive.
     */
    public static int groupPos;
    public ChapterPresenter chapterPresenter;
    String subject_id, subject_name;
    @BindView(R.id.expand_list)
    ExpandableListView expandableListView;
    @BindView(R.id.recycler_view_chapter)
    RecyclerView demoContentRecycler;
    @BindView(R.id.no_data_view)
    EmptyDataView emptyDataView;
    @BindView(R.id.content_buy_btn)
    Button content_buy_btn;
    @BindView(R.id.demo_content_layout)
    LinearLayout demoContentLayout;
    @BindView(R.id.tv_static_font1)
    TextView buyStaticTxt;
    @BindView(R.id.tv_free_content)
    TextView tvFreeContent;
    private ChapterItemAdapter chapterItemAdapter;
    private ChapterListItemData chapterData;
    private LinkedHashMap<String, List<ContentTopic>> expandableListDetail;
    private List<String> expandableListTitle;
    private ChapterExapListAdapter chapterExapListAdapter;
    private LinkedHashMap<String, String> chapterIdList;
    /**
     * Demo resource last tapped in the horizontal list; showResourceViewCdn and trackContent read
     * it later, so it holds the previous selection until a new tap replaces it.
     */
    private TopicResourceListData topicResourceListData;
    /**
     * When true, only topics tagged "free" may be opened from this account, and the buy button is
     * hidden once demo content loads.
     */
    boolean hasChildLicense;
    String classId, className, classLevelId;

    private int colorCode;
    /**
     * Static result of the last licence check; true means the content is bought, which hides the
     * demo row and changes how onTopicClick routes taps.
     */
    public static boolean isContentBuy;
    /**
     * Time of the last accepted topic tap, in SystemClock.elapsedRealtime milliseconds, used for
     * the one-second debounce.
     */
    private long mLastClickTime = 0L;

    @Override
    public int getFragmentLayout() {
        return R.layout.activity_content_chapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCurrentScreen = 102;
        chapterData = new ChapterListItemData();
        chapterIdList = new LinkedHashMap<>();
        topicResourceListData = new TopicResourceListData();
        subject_id = getArguments().getString("subject_id");
        subject_name = getArguments().getString("subject_name");
        classId = getArguments().getString("classId");
        className = getArguments().getString("className");
        colorCode = getArguments().getInt("colorCode");
        classLevelId = getArguments().getString("classLevelId");
        hasChildLicense = getArguments().getBoolean("hasChildLicense");
        // Publishes the class and subject to static fields in Constants so other screens can read
        // them without the arguments bundle.
        Constants.CLASSID = classId;
        Constants.SUBJECTNAME = subject_name;

        initItems();
        // The presenter must exist before getDataFromApi runs, because that method calls into it
        // right away.
        chapterPresenter = new ChapterPresenter(getActivity(), this);
        getDataFromApi();
    }

    /**
     * Starts every load: the chapter list, plus a licence check when the prime licence is unknown
     * and an EDAC licence check when that value is empty. It also serves as the retry path from
     * the empty view and the network callback.
     */
    private void getDataFromApi() {
        emptyDataView.setVisibility(View.GONE);
        chapterPresenter.getBookChapter(subject_id, false);
        // A null mPrimeLicense means no result is cached yet, so it is requested for the logged-in
        // user; otherwise the cached string is parsed, where anything but "true" (ignoring case)
        // counts as not bought.
        if (HomeActivity.mPrimeLicense == null) {
            if (UserAgent.getInstance().getLoggedInUser() != null) {
                chapterPresenter.getLincenceAPi(UserAgent.getInstance().getLoggedInUser().uuid, "prime");
            }
        } else {
            checkLincList(Boolean.parseBoolean(HomeActivity.mPrimeLicense));
        }
        if (DisplayUtils.isEmptyOrNull(HomeActivity.mEdacLicence)) {
            chapterPresenter.checkForUsersEDACLicense();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onNetworkUpdate(boolean networkAvailable) {
        super.onNetworkUpdate(networkAvailable);
        if (networkAvailable) {
            // Reloads only when no chapter groups are shown yet, so a reconnect does not rebuild a
            // list that already loaded.
            if (chapterExapListAdapter == null || chapterExapListAdapter.getGroupCount() == 0) {
                getDataFromApi();
            }
        }
    }


    /**
     * Sets up the demo row as a horizontal list, applies the font, wires the empty view's retry
     * text and sets the activity title; the cast assumes the host activity is
     * ContentMainClassActvity.
     */
    private void initItems() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        demoContentRecycler.setLayoutManager(linearLayoutManager);
        tvFreeContent.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        content_buy_btn.setTypeface(DisplayUtils.TYPEFACE_PROXIMA_REGULAR);
        emptyDataView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromApi();
            }
        });
        Utils.trackEvent(getActivity(), "Select chapter", "Select chapter", "Landing on Chapter", logEventRequest);
        ((ContentMainClassActvity) getActivity()).setTitle(subject_name);
    }


    @Override
    public void setSubjectData(ContentSubjectListResponse resultSet) {

    }

    @Override
    public void showChapterList(ContentChapterListResponse resultSet) {
        // Topics for a chapter arrive asynchronously and are merged into the group at groupPos,
        // i.e. the chapter tapped most recently.
        chapterExapListAdapter.updateChapterData(resultSet, groupPos);
        // A quiz chapter id in the response triggers a second request for that chapter's level,
        // which arrives in showChapterLevel.
        if (!DisplayUtils.isEmptyOrNull(resultSet.getList().getQuizChapterId())) {
            chapterPresenter.getChapterLevel(resultSet.getList().getQuizChapterId());
        }
    }

    @Override
    public void showChapterLevel(ChapterLevelResponse resultSet) {
        chapterExapListAdapter.updateChapterLevel(resultSet, groupPos);
    }

    @Override
    public void setCompletedTopics(HashMap<String, List<CompletedTopicResponse.CompletedTopics>> topicLevels) {

    }

    @Override
    public void setTopicLevels(HashMap<String, List<PracticeTopicLevelResponse.PracticeUserLevelsTopics>> topicLevels, ArrayList<PracticeTopicLevelResponse.PracticeLevelDetails> levelDetails) {

    }

    @Override
    public void showBookChapterTopicList(ArrayList<BookData> arrayList) {
        // Builds a new adapter on each call, passing this fragment as both the topic and chapter
        // click listener, so a reload replaces the whole list.
        chapterExapListAdapter = new ChapterExapListAdapter(getActivity(), arrayList, this, this);
        chapterExapListAdapter.setColorCode(colorCode);
        expandableListView.setAdapter(chapterExapListAdapter);
        if (arrayList != null && arrayList.size() > 0) {
            emptyDataView.setVisibility(View.GONE);
        }
        // Opens the first chapter by default, which matches the initial previousGroup value of 0
        // in the listener below.
        expandableListView.expandGroup(0);
        // Keep only one chapter group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Per-list state: for example, expanding group 2 while 0 is open collapses 0 and
            // stores 2, so later expanding 5 collapses 2.
            int previousGroup = 0;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup)
                    expandableListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

    }

    @Override
    public void showChapterDemoList(ArrayList<TopicResourceListData> resultSet) {
        // Only the first response creates the adapter; later demo lists are ignored while the
        // adapter exists.
        if (chapterItemAdapter == null) {
            chapterItemAdapter = new ChapterItemAdapter(resultSet, this.getActivity(), this);
            chapterItemAdapter.setColorCode(colorCode);
            demoContentRecycler.setAdapter(chapterItemAdapter);

            // The empty view is hidden only when the new list has items, so an empty response
            // leaves any error state visible.
            if (resultSet != null && resultSet.size() > 0 && emptyDataView.getVisibility() == View.VISIBLE) {
                emptyDataView.setVisibility(View.GONE);
            }

            if (hasChildLicense) {
                content_buy_btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called with the licence result: a bought licence hides the buy button, demo row and buy
     * text; otherwise demo resources are requested and those views are shown.
     */
    @Override
    public void checkLincList(boolean isBook) {
        isContentBuy = isBook;
        if (isBook) {
            content_buy_btn.setVisibility(View.GONE);
            demoContentLayout.setVisibility(View.GONE);
            buyStaticTxt.setVisibility(View.GONE);
        } else {
            chapterPresenter.getChapterDemo(subject_id);
            content_buy_btn.setVisibility(View.VISIBLE);
            demoContentLayout.setVisibility(View.VISIBLE);
            buyStaticTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the marketplace on the subscription category for this class level; the buy dialog in
     * onTopicClick also routes here.
     */
    @OnClick(R.id.content_buy_btn)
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
     * Handles a tap on a demo resource. The tapped view's tag must hold its TopicResourceListData,
     * and it is stored before tracking so the analytics event reports this resource.
     */
    @Override
    public void onClickRecyclerViewItem(View view) {
        ((ContentMainClassActvity) getActivity()).setTitle(subject_name);
        topicResourceListData = (TopicResourceListData) view.getTag();
        trackContent(true);
        String cType = topicResourceListData.getcType();
        // Resources whose cType is "3d" (ignoring case) open in an external viewer via
        // ACTION_VIEW, with request code 1013 so onActivityResult can show its status; the method
        // returns so no player or browser opens too.
        if (!DisplayUtils.isEmptyOrNull(cType) &&
                cType.equalsIgnoreCase("3d")) {
            Utils.trackEvent(getActivity(), "Select chapter", "Select chapter", "CLICKING_ON_SCHOOL_SERVICE_ICON", logEventRequest);
            Intent intent = new Intent(Intent.ACTION_VIEW, DisplayUtils.getDesignmateParsedUri(topicResourceListData.getCdnPath()));
            startActivityForResult(intent, 1013);
            return;
        }
        // A non-null isMedia value selects the media player, which gets full class, chapter and
        // resource context; anything else opens the browser view with only path, type and title.
        // Both are marked as demo.
        if (topicResourceListData.getIsMedia() != null) {
            Intent intent = new Intent(this.getActivity(), ContentFJWPlayer.class);
            intent.putExtra("cdn_path", topicResourceListData.getCdnPath());
            intent.putExtra("classId", classId);
            intent.putExtra("className", className);
            intent.putExtra("chaptorName", chapterData.getChapterName());
            intent.putExtra("chapterId", chapterData.getChapterId());
            intent.putExtra("resourceId", topicResourceListData.getResourceId());
            intent.putExtra("resourceName", topicResourceListData.getResourceName());
            intent.putExtra("subject_id", subject_id);
            intent.putExtra("subject_name", subject_name);
            intent.putExtra("contentType", topicResourceListData.getType());
            intent.putExtra("isMedia", topicResourceListData.getIsMedia());
            intent.putExtra("isDemo", "yes");
            intent.putExtra("content_name", DisplayUtils.ToString(topicResourceListData.getTitle()));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this.getActivity(), ContentBrowserViewAcivity.class);
            intent.putExtra("cdn_path", topicResourceListData.getCdnPath());
            intent.putExtra("contentType", topicResourceListData.getType());
            intent.putExtra("content_name", topicResourceListData.getTitle());
            intent.putExtra("isDemo", "yes");
            startActivity(intent);
        }

    }

    /**
     * Opens a resource from a CDN lookup response using the type and media flag of the last tapped
     * resource in topicResourceListData, and marks it as not a demo.
     */
    @Override
    public void showResourceViewCdn(ContentResourceCdnData responseData) {
        String contentType = topicResourceListData.getType();
        String isMedia = topicResourceListData.getIsMedia();
        if (isMedia != null) {
            Intent intent = new Intent(this.getActivity(), ContentFJWPlayer.class);
            intent.putExtra("cdn_path", responseData.getCdnPath());
            intent.putExtra("resourceId", topicResourceListData.getResourceId());
            intent.putExtra("subject_id", subject_id);
            intent.putExtra("contentType", contentType);
            intent.putExtra("isMedia", isMedia);
            intent.putExtra("classId", classId);
            intent.putExtra("isDemo", "No");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this.getActivity(), ContentBrowserViewAcivity.class);
            intent.putExtra("cdn_path", responseData.getCdnPath());
            intent.putExtra("resourceId", topicResourceListData.getResourceId());
            intent.putExtra("subject_id", subject_id);
            intent.putExtra("contentType", contentType);
            intent.putExtra("classId", classId);
            startActivity(intent);
        }
    }

    @Override
    public void showRecommendedTopic(RecommendedTopicResponse.RecommendedTopic resultSet) {

    }

    @Override
    public void setPracticeStatus(PracticeStatusResponse resultSet) {

    }

    @Override
    public void showMessage(String message) {
        // The full-screen empty view is used only when nothing is shown at all, neither chapter
        // groups nor demo items; otherwise the message falls through to the base class.
        if (chapterExapListAdapter == null || chapterExapListAdapter.getGroupCount() == 0) {
            if (chapterItemAdapter == null || chapterItemAdapter.getItemCount() == 0) {
                emptyDataView.setVisibility(View.VISIBLE);
                // Messages containing "network" (case-sensitive) get connection text; any other
                // failure gets the generic text.
                if (message.contains("network")) {
                    emptyDataView.setSubText("Check your internet connection and try again.");
                    emptyDataView.setMainText("Weak internet connection");
                } else {
                    emptyDataView.setSubText("This was a temporary glitch, we are working hard to improve your experience.");
                    emptyDataView.setMainText("Content could not be fetched");
                }
                return;
            }
        }
        super.showMessage(message);
    }

    @Override
    public void setRecommendedBook(RecommendedBookResponse.RecommendedBook recommendedBook) {

    }

    @Override
    public void setLastPlayedTopic(LastPlayedTopicResponse.LastPlayedTopic resultSet) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Walks every inflated menu item so the cart action is hidden and the search action shown
        // on this screen.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.action_cart) {
                item.setVisible(false);
            }
            if (item.getItemId() == R.id.action_search) {
                item.setVisible(true);
            }
        }
    }

    /**
     * Search opens SearchChapterActivity with the colour, class level and child-licence flag, so
     * results can apply the same styling and access rule.
     */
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
    public void onStop() {
        super.onStop();
        // Logs a content event when the screen stops, without the resource fields, since
        // isResource is false.
        trackContent(false);
    }

    /**
     * Fills the shared logEventRequest with class, subject and chapter fields, adds resource
     * fields only for resource taps, then sends one "Select resource" event; fields set by earlier
     * calls remain unless overwritten.
     */
    void trackContent(boolean isResource) {
        logEventRequest.levelId = classId;
        logEventRequest.className = className;
        logEventRequest.subjectId = subject_id;
        logEventRequest.subject = subject_name;
        if (chapterData != null) {
            logEventRequest.chapterId = chapterData.getChapterId();
            logEventRequest.chapterName = chapterData.getChapterName();
        }

        if (isResource && topicResourceListData != null) {
            logEventRequest.resourceId = topicResourceListData.getResourceId();
            logEventRequest.resourceName = topicResourceListData.getResourceName();
            logEventRequest.resourceType = topicResourceListData.getType();
        }
        if (topicResourceListData != null && !DisplayUtils.isEmptyOrNull(topicResourceListData.getcType()) && topicResourceListData.getcType().equalsIgnoreCase("3d"))
            Utils.trackEvent(getActivity(), "Select resource", "Select resource", "Content", logEventRequest);
        else
            Utils.trackEvent(getActivity(), "Select resource", "Select resource", "Content", logEventRequest);
    }

    /**
     * Records the tapped group for later callbacks and fetches topics only when the chapter has
     * none yet, so reopening a loaded chapter makes no request.
     */
    @Override
    public void onChapterClick(ChapterListItemData chapterListItemData, int pos) {
        groupPos = pos;
        if (chapterListItemData.getTopics() == null) {
            chapterPresenter.getBookChapterTopics(chapterListItemData.getChapterId());
        }
    }

    /**
     * Static book type read in onTopicClick; it must be non-null before a tap reaches that check
     * whenever the content is not bought.
     */
    public static String BookType;
    @Override
    public void onTopicClick(ChapterListItemData chapterListItemData, int resourceListPos) {
        // Saves the chapter context to shared preferences and then reads it back, together with
        // the stored book id and name, into the analytics request.
        PreferenceUtils.addToSharedPreferences("className", className);
        PreferenceUtils.addToSharedPreferences("sc_class_level", classId);
        PreferenceUtils.addToSharedPreferences("chapterId", chapterListItemData.getChapterId());
        PreferenceUtils.addToSharedPreferences("chapterName", chapterListItemData.getChapterName());

        logEventRequest.sc_book_id = PreferenceUtils.getFromSharedPreferences("sc_book_id");
        logEventRequest.sc_book_name = PreferenceUtils.getFromSharedPreferences("sc_book_name");
        logEventRequest.chapterId = PreferenceUtils.getFromSharedPreferences("chapterId");
        logEventRequest.chapterName = PreferenceUtils.getFromSharedPreferences("chapterName");
        logEventRequest.className = PreferenceUtils.getFromSharedPreferences("className");
        logEventRequest.sc_class_level = PreferenceUtils.getFromSharedPreferences("sc_class_level");

        Utils.trackEvent(getActivity(), "Select chapter", "Select chapter", "Clicking on Chapter", logEventRequest);
        demoContentRecycler.scrollToPosition(resourceListPos);

        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // elapsedRealtime counts from boot and ignores wall-clock changes, so a taps 400 ms apart
        // are dropped while one 1200 ms later is accepted.
        mLastClickTime = SystemClock.elapsedRealtime();
        // With a child licence, a topic with no tag, an empty tag key or a key other than "free"
        // is refused here; the topic list must already be loaded and resourceListPos within it.
        if (hasChildLicense && (chapterListItemData.getTopics().get(resourceListPos).getTag() == null ||
                DisplayUtils.isEmptyOrNull(chapterListItemData.getTopics().get(resourceListPos).getTag().getTagKey()) ||
                !chapterListItemData.getTopics().get(resourceListPos).getTag().getTagKey().equals("free"))) {
            showMessage("Please access the content from your child's account");
        } else {
            // Not bought, an EDAC book and an EDAC licence of "true": parents (role code "PAR",
            // ignoring case) are refused, others open the topic; mEdacLicence must be non-null
            // here.
            if (!isContentBuy && BookType.equals("EDAC") && HomeActivity.mEdacLicence.equals("true")) {
                if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")) {
                    showMessage("You are not authorised to view this content");
                } else {
                    moveToResourceScreen(chapterListItemData, resourceListPos);
                }
            } else if (!isContentBuy) {
                // Not bought and not covered by EDAC: topics tagged "free" open, any other topic
                // shows the purchase dialog.
                if (chapterListItemData.getTopics().get(resourceListPos).getTag() != null && !DisplayUtils.isEmptyOrNull(chapterListItemData.getTopics().get(resourceListPos).getTag().getTagKey()) && chapterListItemData.getTopics().get(resourceListPos).getTag().getTagKey().equals("free")) {
                    moveToResourceScreen(chapterListItemData, resourceListPos);
                } else {
                    // The dialog's close icon only dismisses it; its buy button logs the event,
                    // opens the marketplace and then dismisses it.
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.content_buy_notification);
                    dialog.show();
                    ImageView closeBtn = (ImageView) dialog.findViewById(R.id.btn_notification);
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    Button buySubscriptionBtn = (Button) dialog.findViewById(R.id.btn_Buy_subscription);
                    buySubscriptionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSendReportToGoogle.trackGAEvent(getActivity(), "Purchase Flow", "Click", "Buy Button - Pop up");
                            onBuyContentClick();
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                // Bought content: the same parent-role check applies before the topic opens.
                if (UserAgent.getInstance().getUserRole() != null && UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR")) {
                    showMessage("You are not authorised to view this content");
                } else {
                    moveToResourceScreen(chapterListItemData, resourceListPos);
                }
            }
        }
    }

    /**
     * Builds the arguments for ContentResourceFragment from the tapped topic and this screen's
     * class and subject context, then pushes it onto the back stack.
     */
    private void moveToResourceScreen(ChapterListItemData chapterListItemData, int resourceListPos) {

        ContentResourceFragment contentResourceFragment = new ContentResourceFragment();
        Bundle bndl = new Bundle();
        bndl.putString("topicId", chapterListItemData.getTopics().get(resourceListPos).getTopicId());
        bndl.putString("topicName", chapterListItemData.getTopics().get(resourceListPos).getTopicName());
        bndl.putString("topicIndex", chapterListItemData.getTopics().get(resourceListPos).getTopicIndex());
        // tagKey is added only when the topic has a tag, so the receiving fragment may find it
        // missing.
        if (chapterListItemData.getTopics().get(resourceListPos).getTag() != null)
            bndl.putString("tagKey", chapterListItemData.getTopics().get(resourceListPos).getTag().getTagKey());
        bndl.putString("classId", classId);
        bndl.putString("classLevelId", classLevelId);
        bndl.putString("className", className);
        bndl.putString("subject_name", subject_name);
        bndl.putString("subject_id", subject_id);
        bndl.putString("chaptorName", chapterListItemData.getChapterName());
        bndl.putString("subject_name", subject_name);
        // chapterId comes from the chapterData field, while chaptorName comes from the chapter
        // that was tapped.
        bndl.putString("chapterId", chapterData.getChapterId());
        bndl.putInt("colorCode", colorCode);
        contentResourceFragment.setArguments(bndl);
        addFragmentToStack(contentResourceFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 101 from the external viewer launched with 1013 shows a message: its
        // "StatusMsg" extra, or a generic error string when no data is returned.
        if (requestCode == 1013) {
            if (resultCode == 101) {
                showMessage(data != null ? data.getStringExtra("StatusMsg") : getString(R.string.some_problem_occured));
            }
        }
    }


}
