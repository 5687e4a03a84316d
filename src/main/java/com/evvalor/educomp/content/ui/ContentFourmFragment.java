/*
 * Shows a paged list of doubt-forum posts in one of two modes: the normal list, with sort/filter,
 * an optional my-doubts or posts-for-me selection and an ask-doubt camera button, or a
 * similar-doubts list built from a photo just taken. Arguments are read in onActivityCreated, then
 * init wires the views and an empty adapter, and onResume loads page 1. Every load goes through
 * getDataFromApi to the presenter, which was given this fragment as its ForumView, and results
 * arrive in showForumData or showMessage. A null mForumAdapter marks that the next result replaces
 * the list instead of appending, and several static fields carry camera and dialog state across
 * instances.
 */
package com.evvalor.educomp.content.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvalor.educomp.R;
import com.evvalor.educomp.content.adapter.ForumAdapter;
import com.evvalor.educomp.content.model.ChapterSubjectResponse;
import com.evvalor.educomp.content.model.ForumView;
import com.evvalor.educomp.content.model.TabResponse;
import com.evvalor.educomp.content.presenter.ForumPresenter;
import com.evvalor.educomp.core.UserAgent;
import com.evvalor.educomp.core.commonutilities.EmptyDataView;
import com.evvalor.educomp.gamification.utility.utils.EndlessRecyclerViewScrollListener;
import com.evvalor.educomp.core.model.Message;
import com.evvalor.educomp.core.model.io.response.CoachMarksResponse;
import com.evvalor.educomp.core.model.io.response.MessageResponse;
import com.evvalor.educomp.core.ui.BaseFragment;
import com.evvalor.educomp.diary.model.OnClickItems;
import com.evvalor.educomp.util.DisplayUtils;
import com.evvalor.educomp.util.RunTimePermission;
import com.evvalor.educomp.util.Utils;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContentFourmFragment extends BaseFragment implements ForumView, OnApplyFilterListener, SwipeRefreshLayout.OnRefreshListener, OnClickItems {
    /**
     * Request code shared by all three camera launches; onActivityResult reacts only to this code
     * together with RESULT_OK.
     */
    private static final int OPEN_CAMERA_ACTIVITY_CODE = 1010;
    @BindView(R.id.refresh_forum)
    SwipeRefreshLayout mforumRefresh;
    @BindView(R.id.recycler_forum)
    RecyclerView mRecyclerView;
    @BindView(R.id.cancel_post)
    TextView cancelPostText;
    @BindView(R.id.post_text)
    TextView postText;
    @BindView(R.id.cancel_post_layout)
    LinearLayout cancelPostLayout;
    @BindView(R.id.no_data_view)
    EmptyDataView noDataView;
    @BindView(R.id.sort_filter_strip)
    RelativeLayout sortFilterStrip;
    @BindView(R.id.ask_doubt)
    Button askDoubtButton;
    @BindView(R.id.filter)
    TextView filter;
    @BindView(R.id.switch_layout)
    RelativeLayout switchLayout;
    @BindView(R.id.mode_switch)
    SwitchCompat modeSwitch;
    /**
     * Static, so one value is shared by every instance and outlives this fragment; the dialog's
     * post button sets it true, which lets a zero latex flag still load similar doubts and makes
     * onResume use the title "Doubt".
     */
    public static Boolean isProceedClicked = false;
    private boolean isSimilarDoubts;
    private ForumPresenter mPresenter;
    private ForumAdapter mForumAdapter;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private String postedBy;
    /**
     * Static copy of the last camera result that carried data, kept so the dialog's post button
     * can resend its extras later.
     */
    private static Intent dataFromCamera = null;
    private String filterKey = "#doubt_forum";
    private String sortByKey = "";
    private Map<String, List<ChapterSubjectResponse.ChaptersSubjectResponse>> filteredChaptersMap;
    private ArrayList<Integer> filteredSubjects;
    private String assetCode = "";
    /**
     * Stays -1 until arguments are read in similarity mode; getDataFromApi treats 1 and 0
     * differently and requests nothing for any other value.
     */
    private static int latexFetched = -1;
    private static String latexWarning = null;
    /**
     * Set to 1 only when the filter key is exactly "myDoubt", otherwise 0; it is sent with every
     * normal-list request and picks the logged tab.
     */
    private int myDoubt;
    /**
     * Set to 1 only for the "postForMe" key; it also makes the mode switch visible and lets its
     * checked state reach the request.
     */
    private int postForMe;
    /**
     * True while a retake started from the dialog is pending, which stops showMessage from
     * replacing this screen with the post fragment; the ask-doubt click and each similarity load
     * set it back to false.
     */
    private static Boolean isRedirectClicked = false;

    @Override
    public int getFragmentLayout() {
        return R.layout.forum_post;
    }

    /**
     * The presenter and the myDoubt and postForMe flags must be set before init, because init
     * reads both flags for visibility and logging. A filter key of exactly "myDoubt" or
     * "postForMe" sets the matching flag to 1.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new ForumPresenter(this, getActivity());

        if (getArguments() != null) {
            isSimilarDoubts = getArguments().getBoolean("isSimilarDoubts", false);
            filterKey = getArguments().getString("filterkey");
        }
        postedBy = UserAgent.getInstance().getLoggedInUser().uuid;
        if (!DisplayUtils.isEmptyOrNull(filterKey)) {
            if (filterKey.equals("myDoubt")) {
                myDoubt = 1;
            }
            if (filterKey.equals("postForMe")) {
                postForMe = 1;
            }
        }
        init();
    }

    /**
     * Dropping the adapter makes the next result replace the list; the scroll listener's state is
     * reset before page 1 is requested without the extra loader.
     */
    @Override
    public void onRefresh() {
        mForumAdapter = null;
        mScrollListener.resetState();
        getDataFromApi(1, false);
    }

    /**
     * Clears the redirect flag because this is a fresh ask, not a retake from the dialog; without
     * camera permission it requests it with code 111, and onRequestPermissionsResult opens the
     * camera once the permission is granted.
     */
    @OnClick(R.id.ask_doubt)
    public void onAskDoubtClick() {
        if (getActivity() != null) {
            isRedirectClicked = false;
            if (RunTimePermission.checkCameraPermissions(getActivity())) {
                Intent intent = new Intent(getActivity(), ForumCameraActivity.class);
                intent.putExtra("show_search_text", true);
                startActivityForResult(intent, OPEN_CAMERA_ACTIVITY_CODE);
                Utils.trackEvent(getActivity(), "Doubt Forum", "Doubts tab", "Ask your doubt", null);

            } else {
                requestPermissions(RunTimePermission.getCameraPermissionStrings(), 111);
            }

        }
    }

    /**
     * Same launch as onAskDoubtClick, but it marks the redirect first, so a message arriving
     * during the retake does not push the post fragment; it also requires the fragment to still be
     * added, since dialog buttons call it.
     */
    public void redirectCameraActivityClick() {
        isRedirectClicked = true;
        if (getActivity() != null && isAdded()) {
            if (RunTimePermission.checkCameraPermissions(getActivity())) {
                Intent intent = new Intent(getActivity(), ForumCameraActivity.class);
                intent.putExtra("show_search_text", true);
                startActivityForResult(intent, OPEN_CAMERA_ACTIVITY_CODE);
                Utils.trackEvent(getActivity(), "Doubt Forum", "Doubts tab", "Ask your doubt", null);

            } else {
                requestPermissions(RunTimePermission.getCameraPermissionStrings(), 111);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            // An empty result array, as when the request is interrupted, counts as denied;
            // otherwise the value starts true.
            boolean validated = grantResults.length > 0;
            for (int grantResult : grantResults) {
                // Any other result blocks the camera and shows the settings toast.
                if (grantResult != PackageManager.PERMISSION_GRANTED)
                    validated = false;
            }
            if (validated) {
                Intent intent = new Intent(getActivity(), ForumCameraActivity.class);
                intent.putExtra("show_search_text", true);
                startActivityForResult(intent, OPEN_CAMERA_ACTIVITY_CODE);
                Utils.trackEvent(getActivity(), "Doubt Forum", "Doubts tab", "Ask your doubt", null);
            } else {
                DisplayUtils.showToast(getActivity(), getString(R.string.get_permissions_from_settings));
            }

        }
    }

    /**
     * A camera result with data is stored in dataFromCamera and all its extras are forwarded to
     * the post-creation screen with isSimilarDoubts true; cancelled results or null data do
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_CAMERA_ACTIVITY_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                dataFromCamera = data;
                Intent intent = new Intent(getActivity(), ForumPostCreateActivity.class);
                intent.putExtra("isSimilarDoubts", true);
                intent.putExtras(data);
                startActivity(intent);
            }

        }
    }

    /**
     * Opened when a photo's latex flag is 0 and a warning text exists, and that warning replaces
     * the layout's default second message. The close icon and the reclick button both delete the
     * uploaded attachment and reopen the camera, but only when assetCode is non-empty; otherwise
     * they just dismiss. The post button reopens post creation with the saved camera extras.
     */
    public void showDoubtOptionsDialog() {
        logEventRequest.refId = assetCode;
        Utils.trackEvent(getActivity(), "Doubt Forum", "similar_doubts", "Oops popup displayed", logEventRequest);
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.forum_doubt_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        ImageView imgHourglass = (ImageView) dialog.findViewById(R.id.btn_notification);
        TextView textViewMsg2 = (TextView) dialog.findViewById(R.id.tv_ErrorMsg2);
        if (!DisplayUtils.isEmptyOrNull(latexWarning)) {
            textViewMsg2.setText(latexWarning);
        }
        Button btnReclickTheImage = (Button) dialog.findViewById(R.id.btnReclickTheImage);
        Button btnPostDoubt = (Button) dialog.findViewById(R.id.btnPostDoubt);

        imgHourglass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!DisplayUtils.isEmptyOrNull(assetCode)) {
                    //delete from backend
                    mPresenter.hitDeleteAttachmentApi(assetCode);
                    redirectCameraActivityClick();

                }
            }
        });
        btnReclickTheImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEventRequest.refId = assetCode;
                Utils.trackEvent(getActivity(), "Doubt Forum", "similar_doubts", "Oops reclick button clicked", logEventRequest);
                dialog.dismiss();
                if (!DisplayUtils.isEmptyOrNull(assetCode)) {
                    //delete from backend
                    mPresenter.hitDeleteAttachmentApi(assetCode);
                    redirectCameraActivityClick();
                }
            }
        });
        btnPostDoubt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logEventRequest.refId = assetCode;
                Utils.trackEvent(getActivity(), "Doubt Forum", "similar_doubts", "Oops post doubt button clicked", logEventRequest);
                dialog.dismiss();
                // Set before the null check, so the next load goes to the presenter even if no
                // camera data was saved.
                isProceedClicked = true;
                if (dataFromCamera != null && getActivity() != null && isAdded()) {

                    Intent intent = new Intent(getActivity(), ForumPostCreateActivity.class);
                    intent.putExtra("isSimilarDoubts", true);
                    intent.putExtras(dataFromCamera);
                    startActivity(intent);
                }

            }
        });
    }

    @OnClick(R.id.cancel_post_layout)
    public void onPostCancelClick() {
        if (getActivity() != null && isAdded()) {
            getActivity().finish();
        }

    }

    @OnClick(R.id.post_text)
    public void onPostTextClick() {
        if (getActivity() != null && isAdded()) {
            ForumPostFragment forumPostFragment = new ForumPostFragment();
            forumPostFragment.setArguments(getArguments());
            addFragmentToStack(forumPostFragment);
        }
    }

    /**
     * Publishes the filter and ask-doubt views through static fields of ContentFourmActivity, then
     * sets visibility: similarity mode shows only the cancel bar, while the normal list shows the
     * filter strip and the ask button. The list starts with an empty adapter so the recycler has
     * one before any response arrives.
     */
    public void init() {
        ContentFourmActivity.sortAndFilterButton = filter;
        ContentFourmActivity.askDoubtButton = askDoubtButton;
        hitLogEvents();
        if (isSimilarDoubts) {
            cancelPostLayout.setVisibility(View.VISIBLE);
            askDoubtButton.setVisibility(View.GONE);
            sortFilterStrip.setVisibility(View.GONE);


        } else {
            cancelPostLayout.setVisibility(View.GONE);
            sortFilterStrip.setVisibility(View.VISIBLE);
            askDoubtButton.setVisibility(View.VISIBLE);
        }
        if (postForMe == 1) {
            switchLayout.setVisibility(View.VISIBLE);
            modeSwitch.setChecked(false);
            // Flipping the switch discards the current list and reloads page 1; its checked state
            // reaches the request only while postForMe is 1.
            modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mForumAdapter = null;
                    getDataFromApi(1, false);
                }
            });
        } else {
            switchLayout.setVisibility(View.GONE);
        }

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.trackEvent(getActivity(), "Doubt Forum", "My Doubts tab", "Sort filter clicked", logEventRequest);
                BottomSheetFilter bottomSheetFilter = new BottomSheetFilter();
                bottomSheetFilter.setOnApplyListener(ContentFourmFragment.this);
                // Passes the current sort key and selections so the sheet opens with them; the
                // user's choice comes back through callBackFilter.
                bottomSheetFilter.setFilteredData(sortByKey, filteredChaptersMap, filteredSubjects);
                bottomSheetFilter.show(getChildFragmentManager(), "Sort/Filter");
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds 140 raw pixels, not density-scaled, below the last item only, so the final post
        // does not sit flush with the bottom edge.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = 140;
                }
            }
        });

        // Each further page the listener reports is requested without the loader and then appended
        // by showForumData.
        mScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                getDataFromApi(page, false);
            }
        };

        // Tapping the empty view's clickable text reloads page 1 with the loader shown.
        noDataView.setTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromApi(1, true);
            }
        });
        mRecyclerView.addOnScrollListener(mScrollListener);
        mforumRefresh.setOnRefreshListener(this);
        createWallAdapter(new ArrayList<Message>());
    }

    /**
     * Page 1 always clears the adapter so the result replaces the list. In similarity mode the
     * asset code, search text and latex flag are reread from the arguments on every call. Example:
     * with empty search text and a latex flag of 0 before proceed, the loader is hidden and the
     * dialog opens only if a warning is given, so no request is sent; after proceed, with flag 1,
     * or with any search text, similar doubts are requested.
     */
    private void getDataFromApi(int page, boolean showLoader) {
        if (isSimilarDoubts) {
            isRedirectClicked = false;
            if (page == 1) {
                mForumAdapter = null;
            }
            String searchText = "";
            if (getArguments() != null) {
                assetCode = getArguments().getString("asset_set_code");
                searchText = getArguments().getString("search_text");
                // Bundle.getInt returns 0 for a missing key, so an absent flag takes the warning
                // branch.
                latexFetched = getArguments().getInt("latex_fetched");
            }

            if (!DisplayUtils.isEmptyOrNull(searchText)) {
                mPresenter.getSimilarData(page, "#doubt_forum", false, assetCode, searchText);
            } else {
                if (latexFetched == 1) {
                    mPresenter.getSimilarData(page, "#doubt_forum", false, assetCode, searchText);
                } else if (latexFetched == 0) {
                    if (!isProceedClicked) {
                        hideLoader();
                        if (!DisplayUtils.isEmptyOrNull(getArguments().getString("latex_fetched_warning"))) {
                            latexWarning = getArguments().getString("latex_fetched_warning");
                            showDoubtOptionsDialog();
                        }
                    } else {
                        mPresenter.getSimilarData(page, "#doubt_forum", false, assetCode, searchText);
                    }
                }
            }
        } else {
            if (page == 1) {
                mForumAdapter = null;
            }

            // The normal list always sends the fixed forum tag, the user's uuid, the current sort
            // and filter selections and both tab flags; the switch value counts only on the
            // posts-for-me tab.
            mPresenter.getMessageFilterList(showLoader, page, "#doubt_forum", postedBy, filteredChaptersMap, filteredSubjects, sortByKey, myDoubt, postForMe, postForMe == 1 && modeSwitch.isChecked());

        }

    }

    /**
     * When connectivity returns, reloads page 1 only if there is no recycler, no adapter or no
     * items, so a populated list is not reset.
     */
    @Override
    public void onNetworkUpdate(boolean isAvailable) {
        super.onNetworkUpdate(isAvailable);
        if (isAvailable && mPresenter != null && (mRecyclerView == null || mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getItemCount() == 0))
            getDataFromApi(1, false);
    }


    /**
     * With no adapter the response becomes a new list; otherwise it is appended only while fewer
     * items are shown than messageCount. Example: 20 shown with a count of 25 appends the batch,
     * while 25 shown with a count of 25 ignores it. An empty result in similarity mode hands over
     * to the post fragment with the same arguments.
     */
    @Override
    public void showForumData(MessageResponse messageResponse) {
        ArrayList<Message> msgData = messageResponse.message;
        if (mForumAdapter == null) {

            createWallAdapter(msgData);
        } else {
            if (mForumAdapter.getAdapterData().size() < messageResponse.messageCount) {
                mForumAdapter.getAdapterData().addAll(msgData);
                mForumAdapter.notifyDataSetChanged();
            }
        }

        if (mForumAdapter.getAdapterData().size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            if (isSimilarDoubts && getActivity() != null && isAdded()) {
                ForumPostFragment forumPostFragment = new ForumPostFragment();
                forumPostFragment.setArguments(getArguments());
                addFragment(forumPostFragment);
            }

        }
    }

    @Override
    public void showTabData(TabResponse tabData) {

    }

    @Override
    public void showLoader() {
        mforumRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoader() {
        mforumRefresh.setRefreshing(false);
    }

    /**
     * Reloads page 1 on every resume, which also gives the first load after init; the title is
     * "Similar Doubts Found" only in similarity mode before proceed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isSimilarDoubts && !isProceedClicked) {
            setTitle("Similar Doubts Found");
        } else {

            setTitle("Doubt");
        }
        getDataFromApi(1, false);
    }

    /**
     * Replacing the recycler's adapter discards the old rows; item clicks are routed back to this
     * fragment.
     */
    private void createWallAdapter(ArrayList<Message> msgData) {
        mForumAdapter = new ForumAdapter(msgData, getActivity());
        mForumAdapter.setOnGalleryClickListener(this);
        mRecyclerView.setAdapter(mForumAdapter);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * In similarity mode any message hands over to the post fragment unless a retake is pending.
     * Otherwise a non-empty list just hides the empty view, while an empty one shows the no-doubts
     * text with a fresh empty adapter, and a message containing "network" switches that text to a
     * retry prompt.
     */
    @Override
    public void showMessage(String message) {
        if (isSimilarDoubts && !isRedirectClicked) {

            if (getActivity() != null && isAdded()) {
                ForumPostFragment forumPostFragment = new ForumPostFragment();
                forumPostFragment.setArguments(getArguments());
                addFragment(forumPostFragment);
            }
        } else {
            if (mRecyclerView != null && mForumAdapter != null
                    && mRecyclerView.getAdapter().getItemCount() != 0) {

                noDataView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setSubText("");
                noDataView.setClickableText("");
                noDataView.setMainText("You have no doubts to show");
                createWallAdapter(new ArrayList<Message>());

            }
            if (!DisplayUtils.isEmptyOrNull(message) && message.contains("network")) {
                noDataView.setClickableText("Tap to retry");
                noDataView.setSubText("Check your internet connection and try again.");
                noDataView.setMainText("Weak internet connection");
            }

        }

    }

    /**
     * The button is highlighted when a sort key is set or any subject or chapter is selected, and
     * returns to its plain look when all three are empty; the new selections then reload page 1.
     */
    @Override
    public void callBackFilter(String sortBy, Map<String, List<ChapterSubjectResponse.ChaptersSubjectResponse>> selectedChapterSubjects, ArrayList<Integer> selectedSubjects) {

        this.sortByKey = sortBy;
        this.filteredChaptersMap = selectedChapterSubjects;
        this.filteredSubjects = selectedSubjects;
        if (DisplayUtils.isEmptyOrNull(sortBy)) {
            if (filteredSubjects != null && filteredSubjects.size() > 0) {
                filter.setTextColor(getResources().getColor(R.color.white));
                filter.setBackground(getResources().getDrawable(R.drawable.round_forum_purple));
                filter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_apply, 0, 0, 0);
            } else if (filteredChaptersMap != null && filteredChaptersMap.size() > 0) {
                filter.setTextColor(getResources().getColor(R.color.white));
                filter.setBackground(getResources().getDrawable(R.drawable.round_forum_purple));
                filter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_apply, 0, 0, 0);
            } else {
                filter.setTextColor(getResources().getColor(R.color.color_purple));
                filter.setBackground(getResources().getDrawable(R.drawable.round_forum));
                filter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_filter, 0, 0, 0);
            }
        } else {
            filter.setTextColor(getResources().getColor(R.color.white));
            filter.setBackground(getResources().getDrawable(R.drawable.round_forum_purple));
            filter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_apply, 0, 0, 0);
        }
        callFilter();
    }

    private void callFilter() {
        mForumAdapter = null;
        getDataFromApi(1, false);
    }

    @Override
    public void onClickRecyclerViewItem(View view) {

    }

    /**
     * postForMe takes priority over myDoubt when both are set; when neither is set the general
     * doubts tab is logged.
     */
    private void hitLogEvents() {
        if (postForMe == 1) {
            Utils.trackEvent(getActivity(), "Doubt Forum", "Posts for you tab", "Landing", logEventRequest);

        } else if (myDoubt == 1) {
            Utils.trackEvent(getActivity(), "Doubt Forum", "My Doubts tab", "Landing", logEventRequest);
        } else {
            Utils.trackEvent(getActivity(), "Doubt Forum", "Doubts tab", "Landing", logEventRequest);
        }
    }

    /**
     * Page key under which coach marks for this screen are looked up.
     */
    @Override
    public String getPageNameForCoachMarks() {
        return "/home/doubt-forum";
    }

    /**
     * Maps coach-mark element ids, compared ignoring case, to the filter and ask-doubt views; any
     * other id, or an empty one, falls back to the base class.
     */
    @Override
    public Target getElementTarget(CoachMarksResponse.CtaList ctaData) {
        if (!DisplayUtils.isEmptyOrNull(ctaData.elementId) && ctaData.elementId.equalsIgnoreCase("#sortAndFilterButton")) {

            return new ViewTarget(filter.getId(), getActivity());
        } else if (!DisplayUtils.isEmptyOrNull(ctaData.elementId) && ctaData.elementId.equalsIgnoreCase(".btnFixedButton .btn-animation")) {

            return new ViewTarget(askDoubtButton.getId(), getActivity());
        } else {
            return super.getElementTarget(ctaData);
        }
    }

}
