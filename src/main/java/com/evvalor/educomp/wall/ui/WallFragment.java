/*
 * Shows a paged feed of wall posts in a RecyclerView and keeps it in step with WallPresenter,
 * which answers through the WallView callbacks (showWallData, showMessage, showCommentsList,
 * showSchoolDetail). The filter state lives in fields shared by every load: the pipe-joined filter
 * names, the display tags, the posted-by-me and posted-by-others flags, and allPosts. The filter
 * screen receives that state and returns it through onActivityResult. Page 1 is requested by
 * swipe-to-refresh, by a timer two seconds after each resume, and on return from edit and detail
 * screens; later pages come from the endless scroll listener. setWallData must run before
 * onActivityCreated for the first request to use its filter and wall type.
 */
package com.evvalor.educomp.wall.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.gamification.utility.utils.EndlessRecyclerViewScrollListener;
import com.evvalor.educomp.core.model.CommentsParentClass;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.core.model.io.MessageDetails;
import com.evvalor.educomp.core.model.io.response.MenuDetailResponse;
import com.evvalor.educomp.core.model.io.response.MessageResponse;
import com.evvalor.educomp.core.model.io.response.SchoolDetailResponse;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.login.model.UserRole;
import com.evvalor.educomp.tags.model.CommentListResponse;
import com.evvalor.educomp.tags.ui.TagsCommonActivity;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.NetworkUtils;
import com.evvalor.educomp.util.PreferenceUtils;
import com.evvalor.educomp.util.Utils;
import com.evvalor.educomp.wall.adapters.WallAdapter;
import com.evvalor.educomp.wall.presenter.WallPresenter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class WallFragment extends BaseFragment implements WallView, SwipeRefreshLayout.OnRefreshListener,
        OnGalleryItemClickListener, OnAnnouncementClickListener, OnHomeworkClickListener, WallAdapter.commentSingle {

    /**
     * Built from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getName();
    public static final String EXTRA_FILTER_CHANGED = "filter_changed";
    public static final String EXTRA_FILTERED_TAGS = "filter_tags";
    public static final String EXTRA_SELECTED_TAGS = "selected_tags";
    public static final String EXTRA_FILTERED_POSTED_BY_ME = "filter_posted_by_me";
    public static final String EXTRA_FILTERED_POSTED_BY_OTHERS = "filter_posted_by_others";
    public static final String EXTRA_FILTER_All_POSTS = "filter_all_posts";
    /**
     * These request codes are how onActivityResult tells filter results (102) apart from edit
     * (101) and detail (103) results.
     */
    public static final int EXTRA_FILTER_SELECT = 102;
    public static final int EXTRA_POST_EDIT_CODE = 101;
    public static final int EXTRA_POST_DETAILS_CODE = 103;
    public static final String EXTRA_MESSAGE_TYPE = "message_type";
    @BindView(R.id.recycler_wall)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_wall)
    SwipeRefreshLayout mWallRefresh;
    @BindView(R.id.wall_bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.filter_fab)
    FloatingActionButton filterFab;
    @BindView(R.id.no_data_view)
    EmptyDataView noDataView;
    private WallPresenter mPresenter;
    private WallAdapter mWallAdapter;
    /**
     * Pipe-joined filter names, such as "#album|#homework", sent as the filter argument of every
     * getWallData call and to the filter screen; onActivityResult replaces the whole builder.
     */
    private StringBuilder selectedFilter = new StringBuilder();
    /**
     * These two flags are never sent to the presenter; they are applied on the device in
     * refineWallDataList to each page as it arrives.
     */
    private boolean postedByMe = true;
    private boolean postedByOthers = true;
    /**
     * Each entry has the form "displayName|filterName" and is handed to the filter screen as the
     * list of available tags.
     */
    private ArrayList<String> filterTags = new ArrayList<>();
    private boolean allPosts;
    private EndlessRecyclerViewScrollListener mScrollListener;
    /**
     * Compared with "home_wall" to pick the analytics category, and with "fliplearn_wall" to hide
     * the bottom controls and the tags in the adapter; initViews can overwrite it.
     */
    private String wallType = "home_wall";
    /**
     * Points at the list handed to the most recent adapter, so showCommentsList can find a post's
     * position by its message code.
     */
    ArrayList<Message> messageArrayList;
    /**
     * The runnable is posted two seconds after each resume and removed on pause, so a pending
     * refresh does not run while the fragment is paused.
     */
    private final Handler mRefreshHandler = new Handler();
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            onRefresh();
        }
    };

    /**
     * After connectivity returns, page 1 is reloaded only when nothing is shown yet (no recycler,
     * no adapter or zero items), so a populated list is not thrown away.
     */
    @Override
    public void onNetworkUpdate(boolean isNetworkConnected) {
        super.onNetworkUpdate(isNetworkConnected);
        if (isNetworkConnected && mPresenter != null && (mRecyclerView == null || mRecyclerView.getAdapter() == null ||
                mRecyclerView.getAdapter().getItemCount() == 0))
            mPresenter.getWallData(1, selectedFilter.toString(), allPosts, true);
    }

    /**
     * initViews must run first, because it creates the adapter and scroll listener that onRefresh
     * and the presenter callbacks use. The presenter must exist before onRefresh is called. When
     * offline, an extra page-1 request with the fourth argument true is made before the normal
     * refresh.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        mPresenter = new WallPresenter(this, getActivity());
        if (!NetworkUtils.isConnected(getActivity()))
            mPresenter.getWallData(1, selectedFilter.toString(), allPosts, true);
        if(wallType.equals("home_wall")) {
            Utils.trackEvent(getActivity(), "Noticeboard", "Noticeboard", "View", logEventRequest);
        }
        else{
            Utils.trackEvent(getActivity(), "Fliplearn_wall", "Fliplearn Wall", "View", logEventRequest);
        }
        onRefresh();
    }


    /**
     * Fills both filter fields from the tab's filter list, appending to whatever they already
     * hold. For example, filters (Album, #album) and (Homework, #homework) give filterTags
     * ["Album|#album", "Homework|#homework"] and selectedFilter "#album|#homework". A null filter
     * list leaves both unchanged.
     */
    public void setWallData(MenuDetailResponse.TabDetails data) {
        wallType = data.menuKey;
        if (data.filter != null) {
            for (int i = 0; i < data.filter.size(); i++) {
                String tag = data.filter.get(i).displayName + "|" + data.filter.get(i).filterName;
                filterTags.add(tag);
                selectedFilter.append(data.filter.get(i).filterName);

                // The separator goes between names only, so no trailing pipe is left after the
                // last one.
                if (i != data.filter.size() - 1) {
                    selectedFilter.append("|");
                }
            }
        }
    }

    /**
     * Appends the given pipe-joined filter string as is and rebuilds display tags from it. For
     * example, "#album|#homework" adds "Album|#album" and "Homework|#homework". Matching ignores
     * case but keeps the original text after the pipe, and an unrecognised value such as "#news"
     * still adds an empty string.
     */
    public void setWallData(String wallType, String selectedFilter) {

        this.wallType = wallType;

        this.selectedFilter.append(selectedFilter);

        // split takes a regex, so the pipe must be escaped; a bare "|" would be an alternation of
        // empty patterns and split between every character.
        String[] values = selectedFilter.split("\\|");


        for (String value : values) {

            value = value.equalsIgnoreCase("#album") ? "Album" + "|" + value :
                    value.equalsIgnoreCase("#announcement") ? "Announcement" + "|" + value :
                            value.equalsIgnoreCase("#homework") ? "Homework" + "|" + value :
                                    value.equalsIgnoreCase("#flipSchool") ? "Fliplearn" + "|" + value : "";

            filterTags.add(value);
        }
    }

    private void initViews() {

        mCurrentScreen = 41;

        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(manager);

        // Adds 140 raw pixels below the last adapter item only; every other item keeps its default
        // offsets.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1)
                    outRect.bottom = 140;
            }
        });
        // Paging and the show/hide of the bottom controls are both driven by scrolling. Each extra
        // page is requested with the current filter and the fourth argument false.
        mScrollListener = new EndlessRecyclerBottomScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                mPresenter.getWallData(page, selectedFilter.toString(), allPosts, false);
            }

            @Override
            public void showBottomLayout() {
                // Slides the bar back to its resting place. The filter button reappears only for
                // PAR or STU roles, and the fliplearn wall then hides both controls whatever the
                // role.
                bottomLayout.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();

                UserRole role = UserAgent.getInstance().getUserRole();
                if (role != null && (role.schoolRoleCode.equalsIgnoreCase("PAR") || role.schoolRoleCode.equalsIgnoreCase("STU")))
                    filterFab.show();

                if (wallType.equalsIgnoreCase("fliplearn_wall")) {
                    bottomLayout.setVisibility(View.GONE);
                    filterFab.setVisibility(View.GONE);
                }

            }

            @Override
            public void hideBottomLayout() {
                // Moves the bar down by its own height so it slides out of view, and hides the
                // filter button with it.
                bottomLayout.animate().translationY(bottomLayout.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
                filterFab.hide();
            }
        };
        // The clickable text of the empty view retries page 1; showMessage sets it to "Tap to
        // retry" for network errors.
        noDataView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getWallData(1, selectedFilter.toString(), allPosts, true);
            }
        });
        mRecyclerView.addOnScrollListener(mScrollListener);
        mWallRefresh.setOnRefreshListener(this);
        mWallRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // PAR and STU roles get the filter button instead of the bottom bar, and other roles get
        // the reverse. With no role at all the wall is forced to "fliplearn_wall", which overrides
        // any type passed to setWallData and hides both controls below.
        if (UserAgent.getInstance().getUserRole() != null) {
            if (UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("PAR") || UserAgent.getInstance().getUserRole().schoolRoleCode.equalsIgnoreCase("STU")) {
                bottomLayout.setVisibility(View.GONE);
                filterFab.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                filterFab.setVisibility(View.GONE);
            }
        } else {
            wallType = "fliplearn_wall";
        }
        if (wallType.equalsIgnoreCase("fliplearn_wall")) {
            bottomLayout.setVisibility(View.GONE);
            filterFab.setVisibility(View.GONE);
        }

        // An empty adapter is attached at once, so the recycler always has an adapter and
        // onNetworkUpdate can read its item count.
        createWallAdapter(new ArrayList<>());
    }

    /**
     * Replaces both the adapter and messageArrayList, so earlier positions stop mattering. Tags
     * are shown on every wall except the fliplearn wall.
     */
    private void createWallAdapter(ArrayList<Message> data) {
        messageArrayList = data;
        mWallAdapter = new WallAdapter(data, getActivity(),this);
        mWallAdapter.setOnGalleryClickListener(this);

        mWallAdapter.setShowTags(!wallType.equalsIgnoreCase("fliplearn_wall"));

        mRecyclerView.setAdapter(mWallAdapter);
        mRecyclerView.setItemViewCacheSize(10);
    }


    @Override
    public void showLoader() {
        mWallRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoader() {
        mWallRefresh.setRefreshing(false);
    }

    /**
     * Each page is first filtered by the posted-by flags. A null adapter, which onRefresh leaves
     * behind, means a fresh adapter replaces the list; otherwise the page is appended. If
     * filtering drops every post, the empty view can show even though the server returned items.
     */
    @Override
    public void showWallData(MessageResponse response) {
        Log.i(TAG, "--showWallData: " + response.message.size());
        ArrayList<Message> messageList = refineWallDataList(response.message);
        if (mWallAdapter == null)
            createWallAdapter(messageList);
        else {
            mWallAdapter.getAdapterData().addAll(messageList);
            mWallAdapter.notifyDataSetChanged();
        }
        if (mWallAdapter.getAdapterData().size() > 0)
            noDataView.setVisibility(View.GONE);
        else
            noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * A list that already has items is kept and the empty view hidden. An empty list gets the "no
     * posts" text and a new empty adapter, which also makes later pages append to it. Any message
     * containing "network" (case-sensitive) then swaps in the connection-error text and the retry
     * link.
     */
    @Override
    public void showMessage(String message) {
        if (mRecyclerView != null && mRecyclerView.getAdapter().getItemCount() != 0)
            noDataView.setVisibility(View.GONE);
        else {
            // Update no data view
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setSubText("");
            noDataView.setClickableText("");
            noDataView.setMainText("You have no posts to show");
            createWallAdapter(new ArrayList<>());
        }


        if (message.contains("network")) {
            noDataView.setClickableText("Tap to retry");
            noDataView.setSubText("Check your internet connection and try again.");
            noDataView.setMainText("Weak internet connection");
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_wall;
    }

    @Override
    public void refreshData() {
        onRefresh();
    }

    /**
     * Each status is stored only when non-empty, so a blank value from the server leaves the
     * previously saved preference in place.
     */
    @Override
    public void showSchoolDetail(SchoolDetailResponse response) {
        if (response.school != null && response.school.details != null) {
            if (!DisplayUtils.isEmptyOrNull(response.school.details.smsStatus))
                PreferenceUtils.addToSharedPreferences("is_sms_enable", response.school.details.smsStatus);
            if (!DisplayUtils.isEmptyOrNull(response.school.details.emailStatus))
                PreferenceUtils.addToSharedPreferences("is_email_enable", response.school.details.emailStatus);
        }
    }

    /**
     * Clearing the adapter reference makes the next showWallData replace the list instead of
     * appending to it. Resetting the scroll listener restarts paging from page 1. This needs the
     * presenter and scroll listener from onActivityCreated.
     */
    @Override
    public void onRefresh() {
        this.mWallAdapter = null;
        mScrollListener.resetState();
        mPresenter.getWallData(1, selectedFilter.toString(), allPosts, false);
    }

    /**
     * Comment setting and count are read from the first comment entry, defaulting to "" and 0 when
     * there is none. Tag type 1 and types 4 to 6 open album editing, 2 opens announcement editing
     * and 3 opens homework editing; any other value sends no fragment_type.
     */
    @Override
    public void onGalleryEditClick(Message item) {
        Intent intent = new Intent(getActivity(), TagsCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("message", item);
        bundle.putString("messageCode", item.messageCode);
        bundle.putString("comment_setting",
                item.comments != null && item.comments.size() > 0 ? item.comments.get(0).commentSetting : "");
        bundle.putInt("comment_count",
                item.comments != null && item.comments.size() > 0 ? item.comments.get(0).commentCount : 0);
        bundle.putBoolean("comment_click", false);
        bundle.putBoolean("like_setting", item.likeSetting);
        switch (item.getTagType()) {
            case 1:
                bundle.putInt("fragment_type", TagsCommonActivity.TYPE_EDIT_ALBUM);
                break;
            case 2:
                bundle.putInt("fragment_type", TagsCommonActivity.TYPE_EDIT_ANNOUNCEMENT);
                break;
            case 3:
                bundle.putInt("fragment_type", TagsCommonActivity.TYPE_EDIT_HOMEWORK);
                break;
            case 4:
            case 5:
            case 6:
                bundle.putInt("fragment_type", TagsCommonActivity.TYPE_EDIT_ALBUM);
                break;
        }

        intent.putExtras(bundle);
        startActivityForResult(intent, EXTRA_POST_EDIT_CODE);
    }
    /**
     * The presenter sends the comment; nothing on screen changes here.
     */
    @Override
    public void onCommentSendClick(Message item, String comment_text) {
        mPresenter.hitCreateCommentApi(item, comment_text);
    }

    /**
     * Flips the like state on the item itself, adjusting likedCount by one, before the matching
     * like or unlike request is sent. Here the wall type is compared with "home_wall"
     * case-sensitively, unlike the case-insensitive checks elsewhere.
     */
    @Override
    public void onGalleryLikeClick(Message item) {
        if (item.selfLiked) {
            item.selfLiked = false;
            item.likedCount--;
            mPresenter.hitGalleryUnLikeService(item);
            if(wallType.equals("home_wall")) {
                Utils.trackEvent(getActivity(), "Noticeboard", "Noticeboard", "Unlike", logEventRequest);
            }
            else{
                Utils.trackEvent(getActivity(), "Fliplearn_wall", "Fliplearn Wall", "Unlike", logEventRequest);
            }

        } else {
            item.selfLiked = true;
            item.likedCount++;
            mPresenter.hitGalleryLikeService(item);
            if(wallType.equals("home_wall")) {
                Utils.trackEvent(getActivity(), "Noticeboard", "Noticeboard", "Like", logEventRequest);
            }
            else{
                Utils.trackEvent(getActivity(), "Fliplearn_wall", "Fliplearn Wall", "Like", logEventRequest);
            }

        }
    }

    /**
     * Only records the photo event; opening the image is left to the caller.
     */
    @Override
    public void onGalleryImageClick(String imageUrl) {
        if(wallType.equals("home_wall")) {
            Utils.trackEvent(getActivity(), "Noticeboard", "Noticeboard", "Photo", logEventRequest);
        }
        else{
            Utils.trackEvent(getActivity(), "Fliplearn_wall", "Fliplearn Wall", "Photo", logEventRequest);
        }
    }

    /**
     * Uses the same tag-type mapping as onGalleryEditClick, but to detail screens, and also passes
     * the post type and whether the comment area was tapped. A null message code shows the network
     * error snackbar instead. The analytics event is logged in both cases.
     */
    @Override
    public void onGalleryDetailsClick(Message item, boolean comment_click) {
        String messageCode = item.messageCode;
        if (messageCode != null) {
            Intent intent = new Intent(getActivity(), TagsCommonActivity.class);
            Bundle bundle = new Bundle();
            switch (item.getTagType()) {
                case 1:
                    bundle.putInt("fragment_type", TagsCommonActivity.TYPE_ALBUM_DETAIL);
                    break;
                case 2:
                    bundle.putInt("fragment_type", TagsCommonActivity.TYPE_ANNOUNCEMENT_DETAIL);
                    break;
                case 3:
                    bundle.putInt("fragment_type", TagsCommonActivity.TYPE_HOMEWORK_DETAIL);
                    break;
                case 4:
                case 5:
                case 6:
                    bundle.putInt("fragment_type", TagsCommonActivity.TYPE_ALBUM_DETAIL);
                    break;
            }


            bundle.putString(EXTRA_MESSAGE_TYPE, item.type);
            bundle.putString("messageCode", messageCode);
            bundle.putString("comment_setting",
                    item.comments != null && item.comments.size() > 0 ? item.comments.get(0).commentSetting : "");
            bundle.putInt("comment_count",
                    item.comments != null && item.comments.size() > 0 ? item.comments.get(0).commentCount : 0);
            bundle.putBoolean("comment_click", comment_click);
            bundle.putBoolean("like_setting", item.likeSetting);
            intent.putExtras(bundle);
            startActivityForResult(intent, EXTRA_POST_DETAILS_CODE);
        } else {
            DisplayUtils.showSnackBar(getView(), getResources().getString(R.string.network_error));
        }
        if(wallType.equals("home_wall")) {
            Utils.trackEvent(getActivity(), "Noticeboard", "Noticeboard", "Detail", logEventRequest);
        }
        else{
            Utils.trackEvent(getActivity(), "Fliplearn_wall", "Fliplearn Wall", "Detail", logEventRequest);
        }

    }

    /**
     * Opens the edit screen with the whole message; a RESULT_OK return can trigger a delete and
     * then a refresh in onActivityResult.
     */
    @Override
    public void onAnnouncementEditClick(Message item) {
        Intent intent = new Intent(getActivity(), TagsCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", TagsCommonActivity.TYPE_EDIT_ANNOUNCEMENT);
        bundle.putParcelable("message", item);
        bundle.putString("messageCode", item.messageCode);
        intent.putExtras(bundle);
        startActivityForResult(intent, EXTRA_POST_EDIT_CODE);
    }

    /**
     * Opens only by message code, and shows the network error snackbar when the code is null.
     */
    @Override
    public void onAnnouncementClick(Message item) {
        String messageCode = item.messageCode;
        if (messageCode != null) {
            Intent intent = new Intent(getActivity(), TagsCommonActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_type", TagsCommonActivity.TYPE_ANNOUNCEMENT_DETAIL);
            bundle.putString("messageCode", messageCode);
            intent.putExtras(bundle);
            startActivityForResult(intent, EXTRA_POST_DETAILS_CODE);
        } else {
            DisplayUtils.showSnackBar(getView(), getResources().getString(R.string.network_error));
        }
    }

    @Override
    public void onHomeworkItemClick(Message item) {
        String messageCode = item.messageCode;
        if (messageCode != null) {
            Intent intent = new Intent(getActivity(), TagsCommonActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_type", TagsCommonActivity.TYPE_HOMEWORK_DETAIL);
            bundle.putString("messageCode", messageCode);
            intent.putExtras(bundle);
            startActivityForResult(intent, EXTRA_POST_DETAILS_CODE);
        } else {
            DisplayUtils.showSnackBar(getView(), getResources().getString(R.string.network_error));
        }
    }

    /**
     * Same flow as announcement editing, but with the homework edit type.
     */
    @Override
    public void onHomeworkEditClick(Message item) {
        Intent intent = new Intent(getActivity(), TagsCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", TagsCommonActivity.TYPE_EDIT_HOMEWORK);
        bundle.putParcelable("message", item);
        bundle.putString("messageCode", item.messageCode);
        intent.putExtras(bundle);
        startActivityForResult(intent, EXTRA_POST_EDIT_CODE);
    }

    /**
     * Sends the current filter state to the filter screen; its answer comes back under
     * EXTRA_FILTER_SELECT.
     */
    @OnClick({R.id.filter_fab, R.id.filter_btn})
    protected void onFilterClick() {

        if(wallType.equals("home_wall")) {
            Utils.trackEvent(getActivity(), "Noticeboard", "Noticeboard", "Apply Filter", logEventRequest);
        }
        else{
            Utils.trackEvent(getActivity(), "Fliplearn_wall", "Fliplearn Wall", "Apply Filter", logEventRequest);
        }
        Intent filterIntent = new Intent(getActivity(), WallFilterActivity.class);
        filterIntent.putStringArrayListExtra(EXTRA_FILTERED_TAGS, filterTags);
        filterIntent.putExtra(EXTRA_SELECTED_TAGS, selectedFilter.toString());
        filterIntent.putExtra(EXTRA_FILTERED_POSTED_BY_ME, postedByMe);
        filterIntent.putExtra(EXTRA_FILTERED_POSTED_BY_OTHERS, postedByOthers);
        filterIntent.putExtra(EXTRA_FILTER_All_POSTS, allPosts);
        startActivityForResult(filterIntent, EXTRA_FILTER_SELECT);
    }

    /**
     * Fetches school details when a role exists; showSchoolDetail then stores the SMS and email
     * flags. The dialog is shown only when a role exists, though its listeners are attached either
     * way. The create screens are started without a result, so the list updates through the
     * two-second resume refresh when they close.
     */
    @OnClick(R.id.add_post_fab)
    protected void onPostClick() {

        if (UserAgent.getInstance().getUserRole() != null)
            mPresenter.getSchoolDetail(UserAgent.getInstance().getUserRole().schoolCode);

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_wall_post);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // A transparent background, full width and gravity at the bottom make the chooser
            // appear as a sheet along the lower edge.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        if (UserAgent.getInstance().getUserRole() != null) {
            dialog.findViewById(R.id.filter_homework).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.filter_album).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.filter_announcement).setVisibility(View.VISIBLE);
            dialog.show();
        }

        dialog.findViewById(R.id.filter_announcement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openCreatePostFragment(TagsCommonActivity.TYPE_CREATE_ANNOUNCEMENT);
            }
        });

        dialog.findViewById(R.id.filter_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = Utils.openCreatePostFragment(TagsCommonActivity.TYPE_CREATE_ALBUM,getActivity());
                startActivity(intent);
            }
        });

        dialog.findViewById(R.id.filter_homework).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = Utils.openCreatePostFragment(TagsCommonActivity.TYPE_CREATE_HOMEWORK,getActivity());
                startActivity(intent);
            }
        });

    }


    /**
     * Each resume schedules a fresh refresh, including the return from screens started for a
     * result, which also refresh in onActivityResult.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRefreshHandler.postDelayed(mRefreshRunnable, 2000);
    }

    @Override
    public void onPause() {
        mRefreshHandler.removeCallbacks(mRefreshRunnable);
        super.onPause();
    }

    /**
     * A filter result refreshes only when filter_changed is true; otherwise the new flags and
     * filter names take effect at the next load. Edit and detail results always refresh, after
     * asking the presenter to delete the post when delete_post is set. Other request codes go to
     * the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EXTRA_FILTER_SELECT && resultCode == Activity.RESULT_OK) {
            if (data == null)
                return;

            selectedFilter = new StringBuilder(data.getStringExtra(EXTRA_SELECTED_TAGS));
            postedByMe = data.getBooleanExtra(EXTRA_FILTERED_POSTED_BY_ME, true);
            postedByOthers = data.getBooleanExtra(EXTRA_FILTERED_POSTED_BY_OTHERS, true);
            allPosts = data.getBooleanExtra(EXTRA_FILTER_All_POSTS, false);
            boolean filterChange = data.getBooleanExtra(EXTRA_FILTER_CHANGED, false);
            if (filterChange)
                onRefresh();

        } else if ((requestCode == EXTRA_POST_EDIT_CODE || requestCode == EXTRA_POST_DETAILS_CODE) && resultCode == Activity.RESULT_OK) {
            if (data != null && mPresenter != null) {
                boolean isDeleted = data.getBooleanExtra("delete_post", false);
                if (isDeleted) {
                    MessageDetails messageDetails = data.getParcelableExtra("message");
                    mPresenter.hitPostDeleteService(messageDetails);
                }
            }
            onRefresh();
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Started through the host activity rather than startActivityForResult, so no result returns
     * to onActivityResult.
     */
    private void openCreatePostFragment(int fragmentType) {
        Intent intent = new Intent(getActivity(), TagsCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", fragmentType);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    // This method refines the message data as per post_by_me and post_by_others filter
    private ArrayList<Message> refineWallDataList(ArrayList<Message> data) {
        // With no logged-in user an empty list is returned, so every post is hidden. When
        // postedByMe is false only others' posts are kept and postedByOthers is not consulted;
        // both flags true keep everything. User ids are compared ignoring case.
        ArrayList<Message> refinedData = new ArrayList<>();

        if (UserAgent.getInstance().getLoggedInUser() != null) {
            for (Message message : data) {
                if (!postedByMe) {
                    if (!message.postedByUuid.equalsIgnoreCase(UserAgent.getInstance().getLoggedInUser().uuid))
                        refinedData.add(message);
                } else {
                    if (!postedByOthers) {
                        if (message.postedByUuid.equalsIgnoreCase(UserAgent.getInstance().getLoggedInUser().uuid))
                            refinedData.add(message);
                    } else {
                        refinedData.add(message);
                    }
                }
            }
        }

        return refinedData;
    }

    /**
     * Finds the first post whose message code equals the request code of the response's first
     * comment. That post's comments become a one-element list built from that comment, its type is
     * updated, and only its row is redrawn. Only the first comment entry is used, and positions
     * are assumed to match the adapter's list.
     */
    @Override
    public void showCommentsList(CommentListResponse commentListResponse) {
        Log.e("","");
        for(int i=0;i<messageArrayList.size();i++){
            if(commentListResponse!=null && messageArrayList.get(i).messageCode != null && messageArrayList.get(i).messageCode.equals(DisplayUtils.ToString(commentListResponse.comments.get(0).requestMessageCode))){

                List<CommentsParentClass> parentClassList = new ArrayList<>();
                CommentsParentClass parentClass = new CommentsParentClass();
                parentClass.comment = commentListResponse.comments.get(0).comment;
                parentClass.commentCount = commentListResponse.comments.get(0).commentCount;
                parentClass.commentSetting = commentListResponse.comments.get(0).commentSetting;
                parentClass.type = commentListResponse.comments.get(0).type;
                parentClassList.add(parentClass);
                messageArrayList.get(i).type = commentListResponse.comments.get(0).type;
                messageArrayList.get(i).comments = parentClassList;
                messageArrayList.set(i,messageArrayList.get(i));
                mRecyclerView.getAdapter().notifyItemChanged(i);
                return;
            }
        }



    }

    /**
     * Called from the adapter to load comments for one post; the answer arrives in
     * showCommentsList.
     */
    @Override
    public void commentApi(String messageCode,int commentCount) {
        mPresenter.getCommentsList(messageCode,commentCount);

    }
}
